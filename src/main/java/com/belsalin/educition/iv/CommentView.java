/*
 * Callbacks for comment submission, which report only the response code, plus token-refresh
 * completion.
 */
package com.belsalin.educition.iv;

import com.belsalin.educition.base.IBaseView;

public interface CommentView extends IBaseView {

    void addClassComment(String code);
    void refreshToken(int tag);
}

/*
 * Callbacks that deliver a comment list bean with its response code, and token-refresh completion.
 */
package com.belsalin.educition.iv;

import com.belsalin.educition.base.IBaseView;
import com.belsalin.educition.bean.CommentBean;

public interface RemarkView extends IBaseView {

    void getRemarkList(CommentBean bean, String code);

    void refreshToken(int tag);
}

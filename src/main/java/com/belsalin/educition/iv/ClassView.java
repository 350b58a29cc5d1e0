/*
 * Callbacks a live-class screen receives: the class-entry result with its response code, and
 * token-refresh completion.
 */
package com.belsalin.educition.iv;

import com.belsalin.educition.base.IBaseView;
import com.belsalin.educition.bean.LiveInNewBean;

public interface ClassView extends IBaseView {

    void liveIn(LiveInNewBean message,String code);
    void refreshToken(int tag);

}

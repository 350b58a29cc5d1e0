/*
 * Callbacks for joining a live class: the entry result, the student's class time, an RTM token
 * string, and token-refresh completion; the first two also carry the response code.
 */
package com.belsalin.educition.iv;

import com.belsalin.educition.base.IBaseView;
import com.belsalin.educition.bean.ClassDetailsTimeBean;
import com.belsalin.educition.bean.LiveInBean;

public interface LiveInView extends IBaseView{

    void liveToIn(LiveInBean bean,String code);
    void getStudentClassTime(ClassDetailsTimeBean.MsgBean bean,String code);
    void getRTMToken(String token);
    void refreshToken(int tag);
}

/*
 * Callbacks for the teachers available at a chosen date and time and for the booking result, each
 * with the response code, plus token refresh.
 */
package com.belsalin.educition.iv;

import com.belsalin.educition.base.IBaseView;
import com.belsalin.educition.bean.SelectTeacherBean;

import java.util.List;

public interface SelectTeacherView extends IBaseView {
    void getDateTeachers(List<SelectTeacherBean.MsgBean> list, String code);
    void subTeacher(String msg,String code);
    void refreshToken(int tag);
}

/*
 * Callbacks for a teacher's dated class list, which may arrive as null, and for booking, each with
 * the response code, plus token refresh.
 */
package com.belsalin.educition.iv;

import com.belsalin.educition.base.IBaseView;
import com.belsalin.educition.bean.CourseTeacherBean;

import java.util.List;

public interface CourseTeacherView extends IBaseView {

    void getDataTeacherList(List<CourseTeacherBean.MsgBean> list,String code);
    void subTeacher(String msg,String code);
    void refreshToken(int tag);
}

/*
 * Callbacks for a day's course list, the teachers free at a date and time, and token-refresh
 * completion.
 */
package com.belsalin.educition.iv;

import com.belsalin.educition.base.IBaseView;
import com.belsalin.educition.bean.CourseClassBean;
import com.belsalin.educition.bean.SelectTeacherBean;

import java.util.ArrayList;
import java.util.List;

public interface CourseView extends IBaseView {

    void getCourseList(List<CourseClassBean.MsgBean> list,String code);
    /**
     * Called only for code "41005", after a toast, in place of getCourseList.
     */
    void getCourseListError(String code);
    void getDateTeachers(ArrayList<SelectTeacherBean.MsgBean> list,String code);
    void refreshToken(int tag);
}

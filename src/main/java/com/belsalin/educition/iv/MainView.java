/*
 * Callbacks for the home screen: an app update notice, full and recent teacher lists, class
 * courses in two shapes, and cancelling a teacher booking, each with the response code, plus
 * token-refresh completion.
 */
package com.belsalin.educition.iv;

import com.belsalin.educition.base.IBaseView;
import com.belsalin.educition.bean.ClassCourseBean;
import com.belsalin.educition.bean.ClassNewCourseBean;
import com.belsalin.educition.bean.TeacherAllBean;

import java.util.List;

public interface MainView extends IBaseView {

    void appUpdate(String msg,String code);
    void getTeacherList(List<TeacherAllBean.MsgBean> list,String code);
    void getRecentlyTeacher(List<TeacherAllBean.MsgBean> list,String code);
    void getClassCourse(List<ClassCourseBean.MsgBean> list,String code);
    /**
     * Unlike getClassCourse, receives the whole bean rather than an extracted list.
     */
    void getNewClassCourse(ClassNewCourseBean bean,String code);
    void cancelSubTeacher(String msg,String code);
    void refreshToken(int tag);
}

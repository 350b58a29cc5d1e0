/*
 * Callbacks for a teacher detail screen: the student's class data and child comments, each with
 * the server response code, plus token-refresh completion.
 */
package com.belsalin.educition.iv;

import com.belsalin.educition.base.IBaseView;
import com.belsalin.educition.bean.ChildCommentBean;
import com.belsalin.educition.bean.TeacherDetailsBean;

public interface TeacherDetailsView extends IBaseView {

    void getStudentClass(TeacherDetailsBean bean,String code);
    void getChildComment(ChildCommentBean bean,String code);
    void refreshToken(int tag);
}

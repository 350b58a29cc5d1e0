/*
 * Pairs a classroom id with a teacher uid in two public mutable fields.
 */
package com.belsalin.educition.bean;

public class EventCommentBean {
    public String classRoom;//课程id
    public String teacherUid;// 教师的uid
}

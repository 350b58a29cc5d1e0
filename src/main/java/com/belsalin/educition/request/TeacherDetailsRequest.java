/*
 * Body for getStudentClass with a stu_id string and an int p.
 */
package com.belsalin.educition.request;

public class TeacherDetailsRequest {
    public String  stu_id;
    public int p;
}

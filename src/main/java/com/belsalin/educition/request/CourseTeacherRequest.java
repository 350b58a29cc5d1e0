/*
 * Request body pairing a teacher uid with a date, both strings.
 */
package com.belsalin.educition.request;

public class CourseTeacherRequest {
    public String tec_uid;
    public String date;
}

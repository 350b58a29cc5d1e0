/*
 * Body for getDateTeachers; the presenter fills date and time, never oid.
 */
package com.belsalin.educition.request;

public class SelectTeacherRequest {
    public String date;
    public String oid;
    public String time;
}

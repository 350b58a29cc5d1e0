/*
 * Request body selecting courses by the date, oid and child_id strings.
 */
package com.belsalin.educition.request;

public class CourseRequest {
    public String date;
    public String oid;
    public String child_id;
}

/*
 * Request body pairing a child_id with a uid, both as strings.
 */
package com.belsalin.educition.request;

public class ClassCourseRequest {
    public String child_id;

    public String uid;
}

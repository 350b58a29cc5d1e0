/*
 * Request body carrying a single oid string.
 */
package com.belsalin.educition.request;

public class TeacherRequest {
    public String oid;
}

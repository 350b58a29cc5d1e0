/*
 * Request body with course_info_id and an ext string.
 */
package com.belsalin.educition.request;

public class LiveInRequest {
    public String course_info_id;
    public String ext;
}

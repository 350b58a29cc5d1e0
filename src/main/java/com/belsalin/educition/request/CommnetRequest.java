/*
 * Request body with course_info_id, comment content and total, all strings.
 */
package com.belsalin.educition.request;

public class CommnetRequest {
    public String course_info_id;
    public String content;
    public String total;
}

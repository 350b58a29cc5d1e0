/*
 * Five public string fields, such as content and total, form one request body.
 */
package com.belsalin.educition.request;

public class AddCommentRequest {
    public String uid;
    public String octec_id;
    public String teacher_uid;
    public String content;
    public String total;
}

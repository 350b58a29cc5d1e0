/*
 * Request body with an int p and the string fields to_uid and type.
 */
package com.belsalin.educition.request;

public class CommentRequest {
    public int p;
    public String to_uid;
    public String type;
}

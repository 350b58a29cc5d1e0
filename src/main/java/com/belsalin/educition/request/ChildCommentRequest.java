/*
 * Request body for getChildComment, naming a child, a user and a classroom.
 */
package com.belsalin.educition.request;

public class ChildCommentRequest {
    public String child_id;
    public String uid;
    public String classroom;
}

/*
 * Request body with a child's name, gender and age, plus a uid; all strings.
 */
package com.belsalin.educition.request;

public class ChildRequest {
    public String name;
    public String gender;
    public String uid;
    public String age;
}

/*
 * Request body carrying phone, password and type as plain strings.
 */
package com.belsalin.educition.request;

public class LoginRequest {
    public String phone;
    public String password;
    public String type;
}

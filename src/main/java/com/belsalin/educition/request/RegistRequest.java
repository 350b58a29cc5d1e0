/*
 * Request body with phone, vcode, password twice and realname.
 */
package com.belsalin.educition.request;

public class RegistRequest {
    public String phone;
    public String vcode;
    public String password;
    public String password_again;
    public String realname;
}

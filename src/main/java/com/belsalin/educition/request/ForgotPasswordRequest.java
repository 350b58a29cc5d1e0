/*
 * Request body with phone, vcode and the new password entered twice.
 */
package com.belsalin.educition.request;

public class ForgotPasswordRequest {
    public String phone;
    public String vcode;
    public String password;
    public String password_again;
}

/*
 * Request body with the phone, vcode, uid and password strings.
 */
package com.belsalin.educition.request;

public class ModifyPhoneRequest {
    public String phone;
    public String vcode;
    public String uid;
    public String password;
}

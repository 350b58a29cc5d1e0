/*
 * Request body with a password entered twice and the user's uid.
 */
package com.belsalin.educition.request;

public class SetPasswordRequest {
    public String password;
    public String password_again;
    public String uid;
}

/*
 * Request body with old_pws, the new password twice, and the uid.
 */
package com.belsalin.educition.request;

public class ModifyPasswordRequest {
    public String password;
    public String password_again;
    public String old_pws;
    public String uid;
}

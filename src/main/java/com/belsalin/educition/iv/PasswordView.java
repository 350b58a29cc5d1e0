/*
 * Callbacks for setting, changing and recovering a password and for phone verification and phone
 * change, each reporting only the response code.
 */
package com.belsalin.educition.iv;

import com.belsalin.educition.base.IBaseView;

public interface PasswordView extends IBaseView {

    void setPassword(String code);
    void modifyPassword(String code);
    void phoneVerifyCode(String code);
    void modifyPhone(String code);
    void forgotPassword(String code);
    void refreshToken(int tag);
}

package com.belsalin.educition.iv;

import com.belsalin.educition.base.IBaseView;

/**
 * Password and phone change callbacks. Each passes one string and no separate code.
 */
public interface PasswordView extends IBaseView {

    void setPassword(String setPassword);
    void modifyPassword(String modifyPassword);
    void phoneVerifyCode(String phoneVerifyCode);
    void modifyPhone(String modifyPhone);
    void forgotPassword(String forgotPassword);
    void refreshToken(int tag);
}

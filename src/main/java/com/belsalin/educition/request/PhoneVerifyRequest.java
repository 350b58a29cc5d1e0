/*
 * Request body holding only a phone; SettingPresenter.getAddress also sends it.
 */
package com.belsalin.educition.request;

public class PhoneVerifyRequest {
    public String phone;
}

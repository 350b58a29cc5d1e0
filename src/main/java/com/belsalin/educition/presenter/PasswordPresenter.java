/*
 * Handles account credential changes: changing a password, setting one, changing the phone,
 * resetting a forgotten password and requesting a phone code. Each method copies its arguments
 * into a request bean and adds BaseApp.getUserId_2() as uid where the user is known. It then sends
 * the bean with BaseApp.getToken(). Only the reply code reaches PasswordView; no reply body is
 * read. Passwords and their confirmations are both sent as given, with no comparison here.
 * refreshToken rewrites the cached TOKENINFO and then returns the caller's tag to the view.
 */
package com.belsalin.educition.presenter;

import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.base.BaseModel;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.bean.Token2Bean;
import com.belsalin.educition.bean.TokenBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.http.ApiCallBack;
import com.belsalin.educition.iv.PasswordView;
import com.belsalin.educition.request.ForgotPasswordRequest;
import com.belsalin.educition.request.ModifyPasswordRequest;
import com.belsalin.educition.request.ModifyPhoneRequest;
import com.belsalin.educition.request.PhoneVerifyRequest;
import com.belsalin.educition.request.RefreshResquest;
import com.belsalin.educition.request.SetPasswordRequest;
import com.belsalin.educition.utils.CacheUtils;

public class PasswordPresenter extends BasePresenter<PasswordView> {

    public PasswordPresenter(PasswordView view) {
        attachView(view);
    }


    /**
     * uid comes from BaseApp, so the caller supplies only the old, new and repeated password.
     */
    public void modifyPassword(String old_pws, String password, String password_again) {
        final ModifyPasswordRequest modifyPasswordRequest = new ModifyPasswordRequest();
        modifyPasswordRequest.uid = BaseApp.getUserId_2();
        modifyPasswordRequest.old_pws = old_pws;
        modifyPasswordRequest.password = password;
        modifyPasswordRequest.password_again = password_again;
        subscribe(apiService.modifyPassword(modifyPasswordRequest, BaseApp.getToken()), new ApiCallBack<BaseModel>(view) {
            @Override
            public void onSuccess(BaseModel baseModel) {

                // The view receives only the code and must decide success or failure from it.
                view.modifyPassword(baseModel.code);

            }

        });
    }

    /**
     * Sets a password without an old one; uid again comes from BaseApp.
     */
    public void setPassword(String password, String password_again) {
        final SetPasswordRequest setPasswordRequest = new SetPasswordRequest();
        setPasswordRequest.uid = BaseApp.getUserId_2();
        setPasswordRequest.password = password;
        setPasswordRequest.password_again = password_again;
        subscribe(apiService.setPassword(setPasswordRequest, BaseApp.getToken()), new ApiCallBack<BaseModel>(view) {
            @Override
            public void onSuccess(BaseModel baseModel) {

                view.setPassword(baseModel.code);

            }

        });
    }


    /**
     * The new phone is sent together with the password and a verification code, both supplied by
     * the caller.
     */
    public void modifyPhone(String phone, String password, String vcode) {
        final ModifyPhoneRequest modifyPhoneRequest = new ModifyPhoneRequest();
        modifyPhoneRequest.uid = BaseApp.getUserId_2();
        modifyPhoneRequest.phone = phone;
        modifyPhoneRequest.password = password;
        modifyPhoneRequest.vcode = vcode;
        subscribe(apiService.modifyPhone(modifyPhoneRequest, BaseApp.getToken()), new ApiCallBack<BaseModel>(view) {
            @Override
            public void onSuccess(BaseModel baseModel) {

                view.modifyPhone(baseModel.code);

            }

        });
    }

    /**
     * No uid is set, so the account is identified only by phone in this request.
     */
    public void forgotPassword(String phone, String vcode, String password, String password_again) {
        final ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest();
        forgotPasswordRequest.password_again = password_again;
        forgotPasswordRequest.phone = phone;
        forgotPasswordRequest.password = password;
        forgotPasswordRequest.vcode = vcode;
        subscribe(apiService.forgotPassword(forgotPasswordRequest, BaseApp.getToken()), new ApiCallBack<BaseModel>(view) {
            @Override
            public void onSuccess(BaseModel baseModel) {

                view.forgotPassword(baseModel.code);

            }

        });
    }

    /**
     * Only the reply code is returned. LoginPresenter.getPhoneVerify, by contrast, also passes an
     * empty string.
     */
    public void phoneVerifyCode(String phone) {
        final PhoneVerifyRequest phoneVerifyRequest = new PhoneVerifyRequest();
        phoneVerifyRequest.phone = phone;
        subscribe(apiService.phoneVerifyCode(phoneVerifyRequest, BaseApp.getToken()), new ApiCallBack<BaseModel>(view) {
            @Override
            public void onSuccess(BaseModel baseModel) {

                view.phoneVerifyCode(baseModel.code);

            }

        });
    }

    /**
     * Builds a TokenBean from the current refresh token and the new access token, caches it under
     * TOKENINFO, then returns tag unchanged.
     */
    public void refreshToken(final int tag) {
        RefreshResquest refreshResquest = new RefreshResquest();
        refreshResquest.refresh = BaseApp.getRefreshToken();

        subscribe(apiService.refreshToken(refreshResquest), new ApiCallBack<BaseModel<Token2Bean>>(view) {
            @Override
            public void onSuccess(BaseModel<Token2Bean> baseModel) {
                TokenBean tokenBean = new TokenBean();
                tokenBean.refresh_token = BaseApp.getRefreshToken();
                tokenBean.token = baseModel.message.getMsg().getToken();
                CacheUtils.put(Constants.TOKENINFO, tokenBean);
                view.refreshToken(tag);
            }
        });

    }
}

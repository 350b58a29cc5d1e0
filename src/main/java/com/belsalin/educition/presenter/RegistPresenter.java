/*
 * Requests registration verification codes and refreshes the access token for RegistView.
 * getRegistVerify sends the phone with BaseApp.getToken() and reports only the reply code.
 * refreshToken caches the new token pair before notifying the view.
 */
package com.belsalin.educition.presenter;

import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.base.BaseModel;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.bean.Token2Bean;
import com.belsalin.educition.bean.TokenBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.http.ApiCallBack;
import com.belsalin.educition.iv.RegistView;
import com.belsalin.educition.request.PhoneVerifyRequest;
import com.belsalin.educition.request.RefreshResquest;
import com.belsalin.educition.utils.CacheUtils;

public class RegistPresenter extends BasePresenter<RegistView> {

    public RegistPresenter(RegistView view) {
        attachView(view);
    }

    public void getRegistVerify(String phone) {
        final PhoneVerifyRequest phoneVerifyRequest = new PhoneVerifyRequest();
        phoneVerifyRequest.phone = phone;
        subscribe(apiService.getRegistVerify(phoneVerifyRequest, BaseApp.getToken()), new ApiCallBack<BaseModel>(view) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // The reply body is ignored; the view gets an empty string and the code.
                view.getRegistVerify("", baseModel.code);
            }

        });
    }

    /**
     * Only the refresh token is sent. On success, TOKENINFO keeps that refresh token with the new
     * access token, and tag returns to the view unchanged.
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

/*
 * Drives the login screen's server calls: app token, verification code, login, child binding,
 * registration, chat tokens and token refresh. Each method builds or takes a request bean,
 * attaches BaseApp.getToken() where the endpoint takes it, and forwards the reply to a LoginView
 * method. login and bindChild share the view's loginSuccess path and the same null handling, so
 * the view gets both results in one shape. getRtmToken and refreshToken write into CacheUtils, and
 * getRtmToken calls no view method at all.
 */
package com.belsalin.educition.presenter;

import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.base.BaseModel;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.bean.Login2Bean;
import com.belsalin.educition.bean.NimToken2Bean;
import com.belsalin.educition.bean.RegisterBean;
import com.belsalin.educition.bean.RtmTokenBean;
import com.belsalin.educition.bean.Token2Bean;
import com.belsalin.educition.bean.TokenBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.http.ApiCallBack;
import com.belsalin.educition.iv.LoginView;
import com.belsalin.educition.request.ChildRequest;
import com.belsalin.educition.request.LoginRequest;
import com.belsalin.educition.request.PhoneVerifyRequest;
import com.belsalin.educition.request.RefreshResquest;
import com.belsalin.educition.request.RegistRequest;
import com.belsalin.educition.request.RtmTokenRequest;
import com.belsalin.educition.request.TokenRequest;
import com.belsalin.educition.utils.CacheUtils;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LoginView view) {
        attachView(view);
    }

    /**
     * Unlike the other calls here, the request bean comes from the caller and no token is
     * attached. The view receives the whole Token2Bean message rather than its msg.
     */
    public void getToken(TokenRequest tokenRequest) {
        subscribe(apiService.getToken(tokenRequest), new ApiCallBack<BaseModel<Token2Bean>>(view) {
            @Override
            public void onSuccess(BaseModel<Token2Bean> baseModel) {
                view.getToken(baseModel.message);
            }

        });
    }

    public void getPhoneVerify(PhoneVerifyRequest verifyRequest) {
        subscribe(apiService.getPhoneVerify(verifyRequest, BaseApp.getToken()), new ApiCallBack<BaseModel>(view) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // This endpoint's reply body is not read; the view gets an empty string and only
                // the code.
                view.getPhoneVerify("", baseModel.code);
            }

        });
    }

    public void login(LoginRequest loginRequest) {
        subscribe(apiService.login(loginRequest, BaseApp.getToken()), new ApiCallBack<BaseModel<Login2Bean>>(view) {
            @Override
            public void onSuccess(BaseModel<Login2Bean> baseModel) {

                // If message or its msg is missing, the view is still called, with null data and
                // the reply code.
                if (baseModel!=null&&baseModel.message!=null&&baseModel.message.msg!=null) {
                    view.loginSuccess(baseModel.message.msg, baseModel.code);
                }
                else {
                    view.loginSuccess(null, baseModel.code);
                }
            }

        });
    }

    public void getNimToken(PhoneVerifyRequest verifyRequest) {
        subscribe(apiService.getNimToken(verifyRequest, BaseApp.getToken()), new ApiCallBack<BaseModel<NimToken2Bean>>(view) {
            @Override
            public void onSuccess(BaseModel<NimToken2Bean> baseModel) {
                // msg is passed to the view without the null checks that login applies.
                view.getNimToken(baseModel.message.msg, baseModel.code);
            }

        });
    }

    /**
     * All four values are sent as given strings, age included. The reply is routed to loginSuccess
     * exactly as login's is.
     */
    public void bindChild(String uid, String name, String age, String gender) {
        final ChildRequest childRequest = new ChildRequest();
        childRequest.uid = uid;
        childRequest.name = name;
        childRequest.age = age;
        childRequest.gender = gender;
        subscribe(apiService.bindChild(childRequest, BaseApp.getToken()), new ApiCallBack<BaseModel<Login2Bean>>(view) {
            @Override
            public void onSuccess(BaseModel<Login2Bean> baseModel) {
                if (baseModel!=null&&baseModel.message!=null&&baseModel.message.msg!=null) {
                    view.loginSuccess(baseModel.message.msg, baseModel.code);
                }
                else {
                    view.loginSuccess(null, baseModel.code);
                }
            }

        });
    }

    /**
     * Password and confirmation are both put into the request with no comparison here.
     */
    public void regist(String phone, String realname, String vcode, String password, String password_again) {
        final RegistRequest registRequest = new RegistRequest();
        registRequest.phone = phone;
        registRequest.password_again = password_again;
        registRequest.password = password;
        registRequest.realname = realname;
        registRequest.vcode = vcode;
        subscribe(apiService.regist(registRequest, BaseApp.getToken()), new ApiCallBack<BaseModel<RegisterBean>>(view) {
            @Override
            public void onSuccess(BaseModel<RegisterBean> baseModel) {
                // The whole RegisterBean and the code go to the view.
                view.registSuccess(baseModel.message, baseModel.code);
            }

        });
    }

    /**
     * The refresh token goes out without an access token. On success, TOKENINFO is rewritten with
     * the new access token paired with the current refresh token. Then the view is told, with the
     * unchanged tag.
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


    public void getRtmToken(){
        final RtmTokenRequest rtmTokenRequest = new RtmTokenRequest();
        rtmTokenRequest.child_id=BaseApp.getChildId();
        subscribe(apiService.getRtmToken(rtmTokenRequest, BaseApp.getToken()), new ApiCallBack<BaseModel<RtmTokenBean>>(view) {
            @Override
            public void onSuccess(BaseModel<RtmTokenBean> baseModel) {
                // Only the cache is updated and nothing is sent to the view, so readers must pick
                // the token up from RTMTOKEN.
                CacheUtils.put(Constants.RTMTOKEN,baseModel.message.getMsg().getRTMToken());
            }

        });
    }
}

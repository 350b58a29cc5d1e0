/*
 * Sends live-class requests for the LiveInView and hands each server reply back to it. Each
 * request bean is filled from arguments or from BaseApp state and sent through subscribe with an
 * ApiCallBack. The callback's onSuccess then maps the BaseModel code and payload onto a view
 * method. getRtmToken and refreshToken write their results into CacheUtils before calling the
 * view, so the cache already holds the new value when the view reacts. The view is attached in the
 * constructor, and every callback reads the view field.
 */
package com.belsalin.educition.presenter;

import android.os.Build;
import android.text.TextUtils;

import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.base.BaseModel;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.bean.ClassDetailsTimeBean;
import com.belsalin.educition.bean.LiveInBean;
import com.belsalin.educition.bean.RtmTokenBean;
import com.belsalin.educition.bean.Token2Bean;
import com.belsalin.educition.bean.TokenBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.http.ApiCallBack;
import com.belsalin.educition.iv.LiveInView;
import com.belsalin.educition.request.ClassTimeRequest;
import com.belsalin.educition.request.RefreshResquest;
import com.belsalin.educition.request.RtmTokenRequest;
import com.belsalin.educition.request.SubRequest;
import com.belsalin.educition.utils.CacheUtils;

public class LiveInPresenter extends BasePresenter<LiveInView> {

    public LiveInPresenter(LiveInView view) {
        attachView(view);
    }

    public void liveToIn(final String osc_id, final String octec_id) {
        final SubRequest subRequest = new SubRequest();
        subRequest.osc_id = osc_id;
        subRequest.octec_id = octec_id;
        // The device label joins brand and model with a hyphen. For example, brand "brandA" and
        // model "m1" give "brandA-m1".
        subRequest.ext = Build.BRAND + "-" + Build.MODEL;
        subscribe(apiService.liveToIn(subRequest, BaseApp.getToken()), new ApiCallBack<BaseModel<LiveInBean>>(view) {
            @Override
            public void onSuccess(BaseModel<LiveInBean> baseModel) {
                view.liveToIn(baseModel.message, baseModel.code);
            }

        });
    }

    public void getStudentClassTime(String ocs_id) {
        final ClassTimeRequest classTimeRequest = new ClassTimeRequest();
        classTimeRequest.ocs_id = ocs_id;
        subscribe(apiService.getStudentClassTime(classTimeRequest, BaseApp.getToken()), new ApiCallBack<BaseModel<ClassDetailsTimeBean>>(view) {
            @Override
            public void onSuccess(BaseModel<ClassDetailsTimeBean> baseModel) {
                // Only code "201" skips reading message, and the view gets null with that code.
                // Any other code, such as "200", passes message.getMsg().
                if (!TextUtils.equals(baseModel.code, "201")) {
                    view.getStudentClassTime(baseModel.message.getMsg(), baseModel.code);

                } else {
                    view.getStudentClassTime(null, baseModel.code);

                }
            }

        });
    }

    public void getRtmToken() {
        final RtmTokenRequest rtmTokenRequest = new RtmTokenRequest();
        rtmTokenRequest.child_id = BaseApp.getChildId();
        subscribe(apiService.getRtmToken(rtmTokenRequest, BaseApp.getToken()), new ApiCallBack<BaseModel<RtmTokenBean>>(view) {
            @Override
            public void onSuccess(BaseModel<RtmTokenBean> baseModel) {
                // The token is cached under RTMTOKEN first and then sent to the view, so the
                // stored and the delivered token are the same string.
                CacheUtils.put(Constants.RTMTOKEN, baseModel.message.getMsg().getRTMToken());
                view.getRTMToken(baseModel.message.getMsg().getRTMToken());

            }

        });
    }

    /**
     * tag is not sent to the server. It comes back unchanged through view.refreshToken, so the
     * view can match the reply to its own call.
     */
    public void refreshToken(final int tag) {
        RefreshResquest refreshResquest = new RefreshResquest();
        refreshResquest.refresh = BaseApp.getRefreshToken();

        subscribe(apiService.refreshToken(refreshResquest), new ApiCallBack<BaseModel<Token2Bean>>(view) {
            @Override
            public void onSuccess(BaseModel<Token2Bean> baseModel) {
                TokenBean tokenBean = new TokenBean();
                // The stored refresh token is read again from BaseApp at reply time; only the
                // access token comes from the response.
                tokenBean.refresh_token = BaseApp.getRefreshToken();
                tokenBean.token = baseModel.message.getMsg().getToken();
                CacheUtils.put(Constants.TOKENINFO, tokenBean);
                view.refreshToken(tag);
            }
        });

    }
}

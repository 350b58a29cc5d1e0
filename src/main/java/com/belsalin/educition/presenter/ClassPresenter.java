/*
 * Sends a live-classroom entry request and a token refresh through the base presenter's apiService
 * and subscribe, and hands each successful response to the attached ClassView. The view is
 * attached in the constructor, before either call can run, because both success callbacks call it.
 */
package com.belsalin.educition.presenter;

import android.os.Build;

import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.base.BaseModel;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.bean.LiveInNewBean;
import com.belsalin.educition.bean.Token2Bean;
import com.belsalin.educition.bean.TokenBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.http.ApiCallBack;
import com.belsalin.educition.iv.ClassView;
import com.belsalin.educition.request.LiveInRequest;
import com.belsalin.educition.request.RefreshResquest;
import com.belsalin.educition.utils.CacheUtils;

public class ClassPresenter extends BasePresenter<ClassView> {

    public  ClassPresenter(ClassView view) {
        attachView(view);
    }

    /**
     * 进入直播教室
     * @param class_id
     */
    public void liveToIn(String class_id) {
        LiveInRequest liveInRequest = new LiveInRequest();
        liveInRequest.course_info_id = class_id;
        // Device label made of brand and model joined by a dash, so brand "b" and model "m" give
        // "b-m".
        liveInRequest.ext = Build.BRAND + "-" + Build.MODEL;
        subscribe(apiService.liveIn(liveInRequest, BaseApp.getToken()), new ApiCallBack<BaseModel<LiveInNewBean>>(view) {
            @Override
            public void onSuccess(BaseModel<LiveInNewBean> data) {
                // Passes the payload and code on unchanged; the code is not checked here but left
                // to the view.
                view.liveIn(data.message,data.code);
            }
        });
    }

    public void refreshToken(final int tag) {
        RefreshResquest refreshResquest = new RefreshResquest();
        refreshResquest.refresh = BaseApp.getRefreshToken();
        subscribe(apiService.refreshToken(refreshResquest), new ApiCallBack<BaseModel<Token2Bean>>(view) {
            @Override
            public void onSuccess(BaseModel<Token2Bean> data) {
                TokenBean tokenBean = new TokenBean();
                // Keeps the current refresh token; only the access token is taken from the
                // response.
                tokenBean.refresh_token = BaseApp.getRefreshToken();
                tokenBean.token = data.message.getMsg().getToken();
                CacheUtils.put(Constants.TOKENINFO, tokenBean);
                // The new token info is cached before the view is told, and the caller's tag is
                // handed back unchanged so the view can match the callback to its request.
                view.refreshToken(tag);
            }
        });
    }
}

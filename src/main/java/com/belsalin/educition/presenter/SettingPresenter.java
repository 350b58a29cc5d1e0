/*
 * Backs the settings screen: modifyUserInfo and getAddress each send a caller-built request with
 * the current access token through subscribe and, on success, pass the response message and code
 * to the attached SettingView. refreshToken exchanges the stored refresh token for a new access
 * token without sending the access token, caches both under Constants.TOKENINFO, then hands the
 * caller's tag back to the view unchanged.
 */
package com.belsalin.educition.presenter;

import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.base.BaseModel;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.bean.MsgBean;
import com.belsalin.educition.bean.OrgBean;
import com.belsalin.educition.bean.Token2Bean;
import com.belsalin.educition.bean.TokenBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.http.ApiCallBack;
import com.belsalin.educition.iv.SettingView;
import com.belsalin.educition.request.ModifyUserRequest;
import com.belsalin.educition.request.PhoneVerifyRequest;
import com.belsalin.educition.request.RefreshResquest;
import com.belsalin.educition.utils.CacheUtils;

public class SettingPresenter extends BasePresenter<SettingView> {
    public SettingPresenter(SettingView view) {
        this.attachView(view);
    }

    /**
     * 设置信息
     * @param request
     */
    public void modifyUserInfo(ModifyUserRequest request) {
        // The request is sent exactly as the caller built it; nothing is checked or filled in
        // here.
        subscribe(apiService.modifyUserInfo(request, BaseApp.getToken()),
            new ApiCallBack<BaseModel<MsgBean>>(view) {
                @Override
                public void onSuccess(BaseModel<MsgBean> model) {
                    view.modifyUserInfo(model.message.msg,model.code);
                }
            });
    }

    /**
     * 获取地址
     * @param request
     */
    public void getAddress(PhoneVerifyRequest request) {
        // The address lookup is given a PhoneVerifyRequest, so the only request field sent with it
        // is a phone number.
        subscribe(apiService.getAddress(request, BaseApp.getToken()),
            new ApiCallBack<BaseModel<OrgBean>>(view) {
                @Override
                public void onSuccess(BaseModel<OrgBean> model) {
                    view.getAddress(model.message.msg,model.code);
                }
            });
    }

    /**
     * 刷新tooken
     * @param tag
     */
    public void refreshToken(int tag) {
        RefreshResquest request=new RefreshResquest();
        request.refresh= BaseApp.getRefreshToken();
        subscribe(apiService.refreshToken(request),
            new ApiCallBack<BaseModel<Token2Bean>>(view) {
                @Override
                public void onSuccess(BaseModel<Token2Bean> model) {
                    TokenBean tokenBean = new TokenBean();
                    // The new TokenBean pairs the existing refresh token with the fresh access
                    // token and replaces the whole cached entry.
                    tokenBean.refresh_token = BaseApp.getRefreshToken();
                    tokenBean.token = model.message.getMsg().getToken();
                    CacheUtils.put(Constants.TOKENINFO,tokenBean);
                    view.refreshToken(tag);
                }
            });
    }
}

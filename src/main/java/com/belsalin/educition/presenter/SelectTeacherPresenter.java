/*
 * Drives the teacher-scheduling screen: each public method fills a request object, hands it to an
 * apiService call through subscribe, and on success passes the server's message and code to the
 * SelectTeacherView attached in the constructor. The two scheduling calls send the current access
 * token read from BaseApp at call time. refreshToken is the one call sent without the access
 * token; it stores a new token pair in the cache before notifying the view.
 */
package com.belsalin.educition.presenter;

import android.os.Build;

import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.base.BaseModel;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.bean.MessageBean;
import com.belsalin.educition.bean.SelectTeacherBean;
import com.belsalin.educition.bean.Token2Bean;
import com.belsalin.educition.bean.TokenBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.http.ApiCallBack;
import com.belsalin.educition.iv.SelectTeacherView;
import com.belsalin.educition.request.RefreshResquest;
import com.belsalin.educition.request.SelectTeacherRequest;
import com.belsalin.educition.request.SubRequest;
import com.belsalin.educition.utils.CacheUtils;

public class SelectTeacherPresenter extends BasePresenter<SelectTeacherView> {
    public SelectTeacherPresenter(SelectTeacherView view) {
        this.attachView(view);
    }

    /**
     * 获取已排课老师
     * @param date
     * @param time
     */
    public void getDateTeachers(String date, String time) {
        // Only date and time are filled here; the request's oid stays null.
        SelectTeacherRequest request=new SelectTeacherRequest();
        request.date=date;
        request.time=time;
        subscribe(apiService.getDateTeachers(request, BaseApp.getToken()),
            new ApiCallBack<BaseModel<SelectTeacherBean>>(view) {
                @Override
                public void onSuccess(BaseModel<SelectTeacherBean> model) {
                   view.getDateTeachers(model.message.getMsg(),model.code);
                }
            });
    }

    /**
     * 老师确认课程排课
     * @param octec_id
     * @param osc_id
     */
    public void subTeacher(String octec_id, String osc_id) {
        SubRequest request =new SubRequest();
        request.octec_id=octec_id;
        request.osc_id=osc_id;
        // ext carries the device brand and model joined by a hyphen, e.g. brand "acme" and model
        // "X1" give "acme-X1".
        request.ext=Build.BRAND+"-"+Build.MODEL;
        subscribe(apiService.subTeacher(request, BaseApp.getToken()),
            new ApiCallBack<BaseModel<MessageBean>>(view) {
                @Override
                public void onSuccess(BaseModel<MessageBean> model) {
                    view.subTeacher(model.message.msg,model.code);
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
                    // The refresh token is kept as it was; only the access token comes from the
                    // response.
                    tokenBean.refresh_token = BaseApp.getRefreshToken();
                    tokenBean.token = model.message.getMsg().getToken();
                    // The cache is written before the view is notified, so whatever the view does
                    // in refreshToken runs after the new pair is stored.
                    CacheUtils.put(Constants.TOKENINFO,tokenBean);
                    view.refreshToken(tag);
                }
            });
    }
}

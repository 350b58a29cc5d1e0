/*
 * Fetches one teacher's dated class list, books a class with that teacher and refreshes the access
 * token, reporting each result to the attached CourseTeacherView. Every request carries the
 * current token from BaseApp, and the booking also sends a brand-model device label. The list
 * fetch checks for an absent message or list and reports null in that case.
 */
package com.belsalin.educition.presenter;

import android.os.Build;

import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.base.BaseModel;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.bean.CourseTeacherBean;
import com.belsalin.educition.bean.MessageBean;
import com.belsalin.educition.bean.Token2Bean;
import com.belsalin.educition.bean.TokenBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.http.ApiCallBack;
import com.belsalin.educition.iv.CourseTeacherView;
import com.belsalin.educition.request.CourseTeacherRequest;
import com.belsalin.educition.request.RefreshResquest;
import com.belsalin.educition.request.SubRequest;
import com.belsalin.educition.utils.CacheUtils;
import com.belsalin.educition.utils.TimeUtils;

public class CourseTeacherPresenter extends BasePresenter<CourseTeacherView> {

    public  CourseTeacherPresenter(CourseTeacherView view) {
        attachView(view);
    }

    public void getDataTeacherList(String tec_uid,String time) {
        CourseTeacherRequest courseTeacherRequest = new CourseTeacherRequest();
        courseTeacherRequest.tec_uid = tec_uid;
        // The time argument fills the date field after the current year and a dash, so it is
        // expected without a year.
        courseTeacherRequest.date = TimeUtils.getCurrentYear()+"-"+time;
        subscribe(apiService.getDateTeacherList(courseTeacherRequest, BaseApp.getToken()), new ApiCallBack<BaseModel<CourseTeacherBean>>(view) {
            @Override
            public void onSuccess(BaseModel<CourseTeacherBean> data) {
                // When the message or its list is absent, the view gets null with the code rather
                // than an empty list, so it must handle null.
                if (data!=null&&data.message!=null&&data.message.getMsg()!=null){
                    view.getDataTeacherList(data.message.getMsg(),data.code);
                }else {
                    view.getDataTeacherList(null,data.code);
                }
            }
        });
    }

    public  void subTeacher(String octec_id,String osc_id){
        SubRequest subRequest = new SubRequest();
        subRequest.octec_id = octec_id;
        subRequest.osc_id = osc_id;
        subRequest.ext = Build.BRAND + "-" + Build.MODEL;
        subscribe(apiService.subTeacher(subRequest, BaseApp.getToken()), new ApiCallBack<BaseModel<MessageBean>>(view) {
            @Override
            public void onSuccess(BaseModel<MessageBean> data) {
                // Hands the view the message's msg text with the code, without checking the code
                // here.
                view.subTeacher(data.message.msg,data.code);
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
                // Keeps the existing refresh token, takes the new access token from the response,
                // caches the pair, then returns the tag to the view.
                tokenBean.refresh_token = BaseApp.getRefreshToken();
                tokenBean.token = data.message.getMsg().getToken();
                CacheUtils.put(Constants.TOKENINFO, tokenBean);
                view.refreshToken(tag);
            }
        });
    }
}

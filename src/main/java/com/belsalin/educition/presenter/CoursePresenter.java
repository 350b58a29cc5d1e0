/*
 * Loads the child's courses for a day and the teachers free at a given date and time, and
 * refreshes the access token, passing each result to the attached CourseView. Course requests
 * carry the child id and oid from BaseApp along with the current token. A course response with
 * code "41005", which StatusCodeEnum lists as Not_TO_CLASS, becomes a toast and an error callback
 * instead of a list.
 */
package com.belsalin.educition.presenter;

import android.text.TextUtils;

import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.base.BaseModel;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.bean.CourseClassBean;
import com.belsalin.educition.bean.SelectTeacherBean;
import com.belsalin.educition.bean.Token2Bean;
import com.belsalin.educition.bean.TokenBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.http.ApiCallBack;
import com.belsalin.educition.iv.CourseView;
import com.belsalin.educition.request.CourseRequest;
import com.belsalin.educition.request.RefreshResquest;
import com.belsalin.educition.request.SelectTeacherRequest;
import com.belsalin.educition.utils.CacheUtils;
import com.belsalin.educition.utils.TimeUtils;
import com.belsalin.educition.utils.ToastUtils;

public class CoursePresenter extends BasePresenter<CourseView> {

    public  CoursePresenter(CourseView view) {
        attachView(view);
    }

    /**
     * 读取课程列表
     * @param date
     */
    public void getCourseList(String date) {
        CourseRequest courseRequest = new CourseRequest();
        // Prefixes the given date with the current year and a dash, so callers pass the date
        // without its year.
        courseRequest.date = TimeUtils.getCurrentYear()+"-"+date;
        courseRequest.child_id = BaseApp.getChildId();
        courseRequest.oid = BaseApp.getOid();
        subscribe(apiService.getCourseList(courseRequest, BaseApp.getToken()), new ApiCallBack<BaseModel<CourseClassBean>>(view) {
            @Override
            public void onSuccess(BaseModel<CourseClassBean> data) {
                // On this code the view gets only the code and data.message is not read; every
                // other code, failures included, goes to getCourseList with the message's list.
                if (TextUtils.equals(data.code,"41005")){
                    ToastUtils.ShowToast(BaseApp.getContext(),"今天没有课程呦！");
                    view.getCourseListError(data.code);
                }else {
                    view.getCourseList(data.message.getMsg(),data.code);
                }
            }
        });
    }

    /**
     * 按日期和时间查询可选老师
     * @param date
     * @param time
     */
    public void getDateTeachers(String date,String time) {
        SelectTeacherRequest selectTeacherRequest = new SelectTeacherRequest();
        // Unlike getCourseList, the date is sent as given, with no year added.
        selectTeacherRequest.date = date;
        selectTeacherRequest.time = time;
        selectTeacherRequest.oid = BaseApp.getOid();
        subscribe(apiService.getDateTeachers(selectTeacherRequest, BaseApp.getToken()), new ApiCallBack<BaseModel<SelectTeacherBean>>(view) {
            @Override
            public void onSuccess(BaseModel<SelectTeacherBean> data) {
                view.getDateTeachers(data.message.getMsg(),data.code);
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
                // Only the access token is replaced; the cached pair is written before the view
                // gets its tag back.
                tokenBean.refresh_token = BaseApp.getRefreshToken();
                tokenBean.token = data.message.getMsg().getToken();
                CacheUtils.put(Constants.TOKENINFO, tokenBean);
                view.refreshToken(tag);
            }
        });
    }
}

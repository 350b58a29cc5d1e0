/*
 * Loads class data for a student id and class-record details for the detail screen, and renews the
 * access token. The two loading methods send a request with the current access token through
 * subscribe and forward the whole response payload, not just a message, together with the code to
 * the attached TeacherDetailsView. refreshToken caches a new token pair under Constants.TOKENINFO
 * and then passes the caller's tag back to the view.
 */
package com.belsalin.educition.presenter;

import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.base.BaseModel;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.bean.ChildCommentBean;
import com.belsalin.educition.bean.TeacherDetailsBean;
import com.belsalin.educition.bean.Token2Bean;
import com.belsalin.educition.bean.TokenBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.http.ApiCallBack;
import com.belsalin.educition.iv.TeacherDetailsView;
import com.belsalin.educition.request.ChildCommentRequest;
import com.belsalin.educition.request.RefreshResquest;
import com.belsalin.educition.request.TeacherDetailsRequest;
import com.belsalin.educition.utils.CacheUtils;

public class TeacherDetailsPresenter extends BasePresenter<TeacherDetailsView> {
    public TeacherDetailsPresenter(TeacherDetailsView view) {
        this.attachView(view);
    }

    /**
     * 获取课程老师
     * @param stu_id
     * @param p
     */
    public void getStudentClass(String stu_id, int p) {
        TeacherDetailsRequest request=new  TeacherDetailsRequest();
        request.stu_id=stu_id;
        // stu_id and p are copied straight in; no range or null check happens before the call.
        request.p=p;
        subscribe(apiService.getStudentClass(request,BaseApp.getToken()),
            new ApiCallBack<BaseModel<TeacherDetailsBean>>(view) {
                @Override
                public void onSuccess(BaseModel<TeacherDetailsBean> model) {
                    // Unlike the calls in the other presenters, the whole message payload goes to
                    // the view rather than only its msg field.
                    view.getStudentClass(model.message,model.code);
                }
            });
    }

    /**
     * 获取上课记录详情
     * @param request
     */
    public void getChildComment(ChildCommentRequest request) {
        // The caller builds the ChildCommentRequest; it is sent as given.
        subscribe(apiService.getChildComment(request,BaseApp.getToken()),
        new ApiCallBack<BaseModel<ChildCommentBean>>(view) {
            @Override
            public void onSuccess(BaseModel<ChildCommentBean> model) {
                view.getChildComment(model.message,model.code);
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
                    // Only the access token is replaced; the refresh token is copied from BaseApp
                    // as it was before the call.
                    tokenBean.refresh_token = BaseApp.getRefreshToken();
                    tokenBean.token = model.message.getMsg().getToken();
                    CacheUtils.put(Constants.TOKENINFO,tokenBean);
                    view.refreshToken(tag);
                }
            });
    }
}

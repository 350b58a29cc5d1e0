/*
 * Loads the main screen's data (app version check, class courses, teacher lists) and cancels
 * teacher subscriptions, passing each reply to MainView. Requests are filled from BaseApp state
 * such as user id, child id, oid and token, except cancelSubTeacher, which takes its ids as
 * arguments. Three handlers treat code "40011" as no data and pass null instead of reading
 * message. appUpdate, getRecentlyTeacher and refreshToken build their ApiCallBack without the
 * view, unlike the rest. packageName supplies the installed version name for the update check.
 */
package com.belsalin.educition.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.base.BaseModel;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.bean.ClassCourseBean;
import com.belsalin.educition.bean.ClassNewCourseBean;
import com.belsalin.educition.bean.MessageBean;
import com.belsalin.educition.bean.TeacherAllBean;
import com.belsalin.educition.bean.Token2Bean;
import com.belsalin.educition.bean.TokenBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.http.ApiCallBack;
import com.belsalin.educition.iv.MainView;
import com.belsalin.educition.request.ClassCourseRequest;
import com.belsalin.educition.request.RecentlyRequest;
import com.belsalin.educition.request.RefreshResquest;
import com.belsalin.educition.request.SubRequest;
import com.belsalin.educition.request.TeacherRequest;
import com.belsalin.educition.request.UpdateRequest;
import com.belsalin.educition.utils.CacheUtils;

public class MainPresenter extends BasePresenter<MainView> {

    public MainPresenter(MainView view) {
        attachView(view);
    }

    public void appUpdate() {
        final UpdateRequest updateRequest = new UpdateRequest();
        // v is the installed versionName, or null if the package lookup fails.
        updateRequest.v = packageName(BaseApp.getContext());
        subscribe(apiService.appUpdate(updateRequest, BaseApp.getToken()), new ApiCallBack<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> baseModel) {
                // message is a plain string here and goes to the view unchanged, along with the
                // code.
                view.appUpdate(baseModel.message, baseModel.code);
            }

        });
    }

    public void getClassCourse() {
        final ClassCourseRequest classCourseRequest = new ClassCourseRequest();
        classCourseRequest.uid = BaseApp.getUserId_2();
        classCourseRequest.child_id = BaseApp.getChildId();
        subscribe(apiService.getClassCourse(classCourseRequest, BaseApp.getToken()), new ApiCallBack<BaseModel<ClassCourseBean>>(view) {
            @Override
            public void onSuccess(BaseModel<ClassCourseBean> baseModel) {
                // Code "40011" gives the view null data. Any other code reads message.getMsg();
                // for example, "200" passes the course data.
                if (!TextUtils.equals(baseModel.code, "40011")) {
                    view.getClassCourse(baseModel.message.getMsg(), baseModel.code);

                } else {
                    view.getClassCourse(null, baseModel.code);
                }
            }

        });
    }

    public void getNewClassCourse() {
        final ClassCourseRequest classCourseRequest = new ClassCourseRequest();
        classCourseRequest.uid = BaseApp.getUserId_2();
        classCourseRequest.child_id = BaseApp.getChildId();
        subscribe(apiService.getNewClassCourse(classCourseRequest, BaseApp.getToken()), new ApiCallBack<BaseModel<ClassNewCourseBean>>(view) {
            @Override
            public void onSuccess(BaseModel<ClassNewCourseBean> baseModel) {
                if (!TextUtils.equals(baseModel.code, "40011")) {
                    // Unlike getClassCourse, this passes the whole ClassNewCourseBean, not its
                    // getMsg().
                    view.getNewClassCourse(baseModel.message, baseModel.code);

                } else {
                    view.getNewClassCourse(null, baseModel.code);
                }
            }

        });
    }

    /**
     * The arguments come in the order octec_id then osc_id, the reverse of
     * LiveInPresenter.liveToIn.
     */
    public void cancelSubTeacher(String octec_id, String osc_id) {
        final SubRequest subRequest = new SubRequest();
        subRequest.octec_id = octec_id;
        subRequest.osc_id = osc_id;
        subscribe(apiService.cancelSubTeacher(subRequest, BaseApp.getToken()), new ApiCallBack<BaseModel<MessageBean>>(view) {
            @Override
            public void onSuccess(BaseModel<MessageBean> baseModel) {
                view.cancelSubTeacher(baseModel.message.msg, baseModel.code);
            }

        });
    }

    public void getTeacherList() {
        final TeacherRequest request = new TeacherRequest();
        // The teacher list is scoped by BaseApp.getOid(), not by user or child id.
        request.oid = BaseApp.getOid();
        subscribe(apiService.getTeacherList(request, BaseApp.getToken()), new ApiCallBack<BaseModel<TeacherAllBean>>(view) {
            @Override
            public void onSuccess(BaseModel<TeacherAllBean> baseModel) {
                if (!TextUtils.equals(baseModel.code, "40011")) {
                    view.getTeacherList(baseModel.message.getMsg(), baseModel.code);

                } else {
                    view.getTeacherList(null, baseModel.code);
                }
            }

        });
    }

    public void getRecentlyTeacher() {
        final RecentlyRequest request = new RecentlyRequest();
        request.child_id = BaseApp.getChildId();
        subscribe(apiService.getRecentlyTeacher(request, BaseApp.getToken()), new ApiCallBack<BaseModel<TeacherAllBean>>() {
            @Override
            public void onSuccess(BaseModel<TeacherAllBean> baseModel) {
                // The view is called only for a non-empty list. A null model, message or list, or
                // a list of size 0, leaves the view untouched, so it keeps whatever it already
                // showed.
                if (baseModel != null && baseModel.message != null && baseModel.message.getMsg() != null&&baseModel.message.getMsg().size()>0) {
                    view.getRecentlyTeacher(baseModel.message.getMsg(), baseModel.code);

                }
            }

        });
    }

    /**
     * Returns this app's versionName, not its package name. Returns null when getPackageInfo
     * throws NameNotFoundException.
     */
    private String packageName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }




    /**
     * Same token refresh as the other presenters. On success, TOKENINFO holds the new access token
     * with the existing refresh token, and the tag goes back to the view unchanged.
     */
    public void refreshToken(final int tag) {
        RefreshResquest refreshResquest = new RefreshResquest();
        refreshResquest.refresh = BaseApp.getRefreshToken();

        subscribe(apiService.refreshToken(refreshResquest), new ApiCallBack<BaseModel<Token2Bean>>() {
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

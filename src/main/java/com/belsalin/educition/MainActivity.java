/*
 * Landscape home screen that shows the logged-in user's header and a pager with one
 * ClassNewFragment per course item. initView fills the header from the cached LoginBean, then asks
 * MainPresenter for an app-update check and the course list. The presenter answers through the
 * MainView callbacks. An errcode of 40011 sends it to refreshToken with a code, and the
 * refreshToken callback maps that code back to the request to retry. EventBus events and clicks
 * reload the courses, redraw the header, jump pages, log out or finish the screen. State shared
 * with other screens lives in CacheUtils under Constants keys, including the guide-layer flag and
 * a pending log list that is uploaded after the course list arrives.
 */
package com.belsalin.educition;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.educition.activity.ApkActivity;
import com.belsalin.educition.activity.CustomActivity;
import com.belsalin.educition.activity.LoginActivity;
import com.belsalin.educition.activity.OtherSettActivity;
import com.belsalin.educition.adapter.ViewPagerAdapter;
import com.belsalin.educition.base.BaseActivity;
import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.bean.ClassCourseBean;
import com.belsalin.educition.bean.ClassNewCourseBean;
import com.belsalin.educition.bean.LoginBean;
import com.belsalin.educition.bean.TeacherAllBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.event.EventUtils;
import com.belsalin.educition.fragment.ClassNewFragment;
import com.belsalin.educition.http.ApiService;
import com.belsalin.educition.iv.MainView;
import com.belsalin.educition.presenter.MainPresenter;
import com.belsalin.educition.request.LogRequest;
import com.belsalin.educition.utils.ActivityFinishUtil;
import com.belsalin.educition.utils.CacheUtils;
import com.belsalin.educition.utils.Density;
import com.belsalin.educition.utils.FixedSpeedScroller;
import com.belsalin.educition.utils.NetUtils;
import com.belsalin.educition.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainView {

    @BindView(R.id.act_main_viewpager)
    ViewPager viewPager;
    @BindView(R.id.act_main_downBtn)
    ImageView btnDown;
    @BindView(R.id.act_main_upBtn)
    ImageView btnUp;
    @BindView(R.id.act_main_leftBtn)
    ImageView btnLeft;
    @BindView(R.id.act_main_rightBtn)
    ImageView btnRight;
    @BindView(R.id.act_main_refresh)
    ImageView refresh;
    @BindView(R.id.act_main_empty)
    ImageView ivEmpty;
    @BindView(R.id.act_main_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.act_main_name)
    TextView tvName;
    @BindView(R.id.act_main_member)
    TextView tvMember;
    @BindView(R.id.act_main_shell)
    TextView tvShell;
    @BindView(R.id.act_main_layer)
    FrameLayout layoutLayer;

    /**
     * Handed to the adapter in initViewPager; getNewClassCourse clears and refills it, then calls
     * notifyDataSetChanged, so it holds the current course pages.
     */
    private List<Fragment> fragmentList;
    private ViewPagerAdapter adapter;
    /**
     * Time in ms of the last back press that showed the exit toast; starting at 0 makes the first
     * press always show it.
     */
    private long exitTime = 0;
    /**
     * Set once the log upload is sent, so getNewClassCourse posts the cached log at most once per
     * activity instance, even when the course list is reloaded or the upload fails.
     */
    private boolean isLog = false; //日志上传

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void setBeforeLayout() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //横屏
        setContentView(R.layout.activity_main);
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // When no LoginBean is cached, the header keeps its layout defaults and no crash-report
        // user id is set.
        if (CacheUtils.get(Constants.LOGININFO) != null) {
            LoginBean loginBean = (LoginBean) CacheUtils.get(Constants.LOGININFO);
            tvMember.setText(loginBean.getScore() + "");
            tvShell.setText(loginBean.getMoney() + "");
            tvName.setText(loginBean.getCname());
            //圆角矩形头像
            Glide.with(this).asBitmap().load(NetUtils.getImgUrl(loginBean.getTinyurl()))
                    .placeholder(R.drawable.avatar_icon)
                    .error(R.drawable.avatar_icon)
                    .into(ivAvatar);
            CrashReport.setUserId(this, loginBean.getPhone());
        }
        // Any cached LAYER value means the guide overlay was dismissed earlier (see the layer
        // button in onViewClicked and the value logout keeps), so it is hidden at once.
        if (CacheUtils.get(Constants.LAYER) != null) {
            layoutLayer.setVisibility(View.GONE);
        }
        // The pager and adapter must exist before the course request, because the
        // getNewClassCourse callback clears fragmentList and notifies the adapter.
        initViewPager();
        mPresenter.appUpdate();
        mPresenter.getNewClassCourse();
    }

    private void initViewPager() {
        fragmentList = new ArrayList<>();
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        //设置页间距
        viewPager.setPageMargin(Density.dip2px(this, 26));
        // 50 ms is passed to the replacement scroller in place of the pager's own.
        controlViewPagerSpeed(viewPager, 50);
    }

    /**
     * 控制viewPager滑动速度
     *
     * @param mViewPager
     * @param speedTime  毫秒
     */
    private void controlViewPagerSpeed(ViewPager mViewPager, int speedTime) {
        try {
            // mScroller is ViewPager's private scroller field, and it is swapped here for a
            // FixedSpeedScroller by reflection. If the field is absent or inaccessible, the
            // exception is only printed and the pager keeps its default scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(this,
                    new AccelerateInterpolator());
            scroller.setmDuration(speedTime);
            scrollerField.set(mViewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread, so views can be touched directly. Types other than the five
     * below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecevierEvent(EventUtils event) {
        switch (event.getType()) {
            case Constants.REFRESH_USERINFO: //更新个人信息
                if (CacheUtils.get(Constants.LOGININFO) != null) {
                    LoginBean loginBean = (LoginBean) CacheUtils.get(Constants.LOGININFO);
                    tvMember.setText(loginBean.getScore() + "");
                    tvShell.setText(loginBean.getMoney() + "");
                    tvName.setText(loginBean.getCname());
                    //圆角矩形头像
                    Glide.with(this).asBitmap().load(NetUtils.getImgUrl(loginBean.getTinyurl()))
                            .placeholder(R.drawable.avatar_icon)
                            .error(R.drawable.avatar_icon)
                            .into(ivAvatar);
                }
                break;
            case Constants.FINISH_MAIN: //退出应用
                finish();
                break;
            case Constants.SUB_REFRESH: //切换到第4页
                // Index 3 is the fourth page, reached without animation; ViewPager clamps the
                // index to the last page when there are fewer than four course pages.
                viewPager.setCurrentItem(3, false);
                break;
            case Constants.Token_Login: //退出登录
                logout();
                break;
            case Constants.COMMENT: //刷新班级课程列表
                mPresenter.getNewClassCourse();
                break;
            default:
                break;
        }
    }

    private void logout() {
        // LAYER, DENSITY and VIDEO are read before removeAll wipes the cache and are written back
        // after it. Every other key, including LOGININFO and LOG, is dropped.
        String layer = "";
        if (CacheUtils.get(Constants.LAYER) != null) {
            layer = (String) CacheUtils.get(Constants.LAYER);
        }
        // Precondition: DENSITY must be cached as a Float here, since it is unboxed with no null
        // check.
        float density = (Float) CacheUtils.get(Constants.DENSITY);
        String video = "";
        if (CacheUtils.get(Constants.VIDEO) != null) {
            video = (String) CacheUtils.get(Constants.VIDEO);
        }
        CacheUtils.removeAll();
        CacheUtils.put(Constants.DENSITY, density);
        //记住是否已关闭过引导层
        if (!TextUtils.isEmpty(layer)) {
            CacheUtils.put(Constants.LAYER, layer);
        }
        //保留视频缓存项
        if (!TextUtils.isEmpty(video)) {
            CacheUtils.put(Constants.VIDEO, video);
        }
        // Open screens are closed through ActivityFinishUtil before LoginActivity is started from
        // this activity's context.
        ActivityFinishUtil.finishAllActivity();
        BaseActivity.invoke(MainActivity.this, LoginActivity.class);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void appUpdate(String msg, String errcode) {
        // On 40011 nothing is shown: refreshToken(1) is requested, and the refreshToken callback
        // maps 1 back to appUpdate so the check reruns. Any other errcode opens ApkActivity with
        // msg.
        if (TextUtils.equals(errcode, "40011")) {
            mPresenter.refreshToken(1);
            return;
        }
        ApkActivity.invoke(MainActivity.this, msg);
    }

    @Override
    public void cancelSubTeacher(String msg, String errcode) {

    }

    @Override
    public void getRecentlyTeacher(List<TeacherAllBean.MsgBean> msg, String errcode) {

    }

    @Override
    public void getTeacherList(List<TeacherAllBean.MsgBean> msg, String errcode) {

    }

    @Override
    public void getClassCourse(List<ClassCourseBean.MsgBean> msg, String errcode) {

    }

    @Override
    public void getNewClassCourse(ClassNewCourseBean msg, String errcode) {
        // This check comes before fragmentList is cleared, so on 40011 the current pages stay
        // while refreshToken(6) leads to a fresh getNewClassCourse.
        if (TextUtils.equals(errcode, "40011")) {
            mPresenter.refreshToken(6);
            return;
        }
        fragmentList.clear();
        // 41005 leaves the pager empty and shows the empty-state image. The adapter is still
        // notified so the removed pages go away.
        if (TextUtils.equals(errcode, "41005")) {
            ivEmpty.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            return;
        }
        // Any other errcode hides the empty image again, even when msg has no items; in that case
        // the pager is simply empty.
        if (ivEmpty.getVisibility() == View.VISIBLE) {
            ivEmpty.setVisibility(View.GONE);
        }
        if (msg != null && msg.getMsg() != null && msg.getMsg().size() > 0) {
            for (int i = 0; i < msg.getMsg().size(); i++) {
                ClassNewFragment classFragment = new ClassNewFragment();
                Bundle bundle = new Bundle();
                // Each item is cast to Parcelable and stored under the key "bundle"; an item type
                // that does not implement Parcelable throws ClassCastException here.
                bundle.putParcelable("bundle", (Parcelable) msg.getMsg().get(i));
                classFragment.setArguments(bundle);
                fragmentList.add(classFragment);
            }
        }
        adapter.notifyDataSetChanged();
        // Keeps every course page alive; with 3 items the limit is 3, so swiping destroys no page.
        // With 0 items, ViewPager raises a limit below 1 to its default of 1.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // The upload is reached only past the 40011 and 41005 returns, and isLog limits it to one
        // send.
        if (CacheUtils.get(Constants.LOG) != null && !isLog) {
            isLog = true;
            // The cached LOG list becomes LogRequest.content, is serialized to JSON by Gson, and
            // is posted to the logs endpoint with the token in the query string.
            List list = (List) CacheUtils.get(Constants.LOG);
            LogRequest request = new LogRequest();
            request.content = list;
            String json = new Gson().toJson(request);
            MediaType mediaType = MediaType.parse("text/x-markdown; charset=utf-8");
            Request requests = new Request.Builder()
                    .url(ApiService.SERVER_ADDRESS + "logs?token=" + BaseApp.getToken())
                    .post(RequestBody.create(mediaType, json))
                    .build();
            OkHttpClient mClient = new OkHttpClient();
            Call call = mClient.newCall(requests);
            // enqueue is asynchronous, and its callbacks run on an OkHttp worker thread rather
            // than the main thread, so they touch no views.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d("okhttp ==", "onResponse: " + response.body().string());
                    // The cache entry is removed on any HTTP response, whatever its status. On
                    // failure it stays cached, but isLog keeps this instance from sending it
                    // again.
                    CacheUtils.remove(Constants.LOG);
                }
            });
        }
    }

    @Override
    public void refreshToken(int code) {
        // The codes match those passed to mPresenter.refreshToken: 1 from appUpdate and 6 from
        // getNewClassCourse, and each one retries the request that got 40011.
        switch (code) {
            case 1:
                mPresenter.appUpdate();
                break;
            case 6:
                mPresenter.getNewClassCourse();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a press at t=10000 ms with exitTime 0 gives 10000 > 2000, so the toast
            // shows and exitTime becomes 10000. A second press at 11500 gives 1500, so the
            // activity finishes. Both presses return true, so the default back handling never
            // runs.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.ShowToast(MainActivity.this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.act_main_avatar, R.id.act_main_refresh, R.id.act_main_layerBtn, R.id.act_main_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_main_avatar:
                BaseActivity.invoke(MainActivity.this, OtherSettActivity.class);
                break;
            case R.id.act_main_refresh:
                mPresenter.getNewClassCourse();
                break;
            case R.id.act_main_layerBtn:
                layoutLayer.setVisibility(View.GONE);
                // Any cached LAYER value hides the overlay in later initView calls, and logout
                // keeps it.
                CacheUtils.put(Constants.LAYER, "1");
                break;
            case R.id.act_main_feedback: //意见反馈
                CustomActivity.invoke(MainActivity.this, 3);
                break;
        }
    }
}

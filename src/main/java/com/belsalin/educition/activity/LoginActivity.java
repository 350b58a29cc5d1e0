/*
 * Runs sign-in and registration in one screen by swapping pages in act_login_content as EventBus
 * events arrive. Registration needs two events: the phone, name and code come with
 * LOGIN_REIGSTER2, and the password comes later with SET_PASSWORD. Only after both does it ask the
 * presenter to register. A "40011" answer makes it refresh the token, and the refreshToken
 * callback with tag 1 registers again with the same stored values. A "200" answer shows
 * JoinFragment. At start, if TOKENINFO is not cached, it asks for an app token, and getToken
 * caches the answer under TOKENINFO.
 */
package com.belsalin.educition.activity;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belsalin.educition.R;
import com.belsalin.educition.base.BaseActivity;
import com.belsalin.educition.bean.LoginBean;
import com.belsalin.educition.bean.NimTokenBean;
import com.belsalin.educition.bean.RegisterBean;
import com.belsalin.educition.bean.RegisterVerifyBean;
import com.belsalin.educition.bean.Token2Bean;
import com.belsalin.educition.bean.TokenBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.event.EventUtils;
import com.belsalin.educition.fragment.ForgotPasswordFragment;
import com.belsalin.educition.fragment.JoinFragment;
import com.belsalin.educition.fragment.LoginFragment;
import com.belsalin.educition.fragment.RegisterFragment;
import com.belsalin.educition.fragment.SetPasswordFragment;
import com.belsalin.educition.iv.LoginView;
import com.belsalin.educition.presenter.LoginPresenter;
import com.belsalin.educition.request.TokenRequest;
import com.belsalin.educition.utils.CacheUtils;
import com.belsalin.educition.utils.MD5;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the login pages and shows one at a time, LoginFragment first. The pages switch only by
 * the events they post. Without a cached token it fetches the app token first.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    private static final String APP_ID = "educition-android";
    private static final String APP_SECRET = "8e3c2f0b6d";

    private RegisterVerifyBean registerInfo;
    private String password;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void setBeforeLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // The token request does not wait for its answer: LoginFragment is shown below at once,
        // whether the token has arrived or not.
        if (CacheUtils.get(Constants.TOKENINFO) == null) {
            TokenRequest request = new TokenRequest();
            request.appid = APP_ID;
            // Converts milliseconds to whole seconds by integer division, so 12345 ms becomes
            // "12".
            request.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            request.secret = APP_SECRET;
            // The hash is MD5 of appid, timestamp and secret joined with no separator, in that
            // order. The server can only match it if both sides join the same three parts in the
            // same order.
            request.hash = MD5.md5(request.appid + request.timestamp + APP_SECRET);
            mPresenter.getToken(request);
        }
        show(new LoginFragment());
    }

    /**
     * replace drops whatever page was shown, so the container holds one page at a time.
     * commitAllowingStateLoss lets the switch go through even after the activity state was saved;
     * such a switch may be lost when the activity is restored.
     */
    private void show(Fragment page) {
        getSupportFragmentManager().beginTransaction().replace(R.id.act_login_content, page).commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecevierEvent(EventUtils event) {
        switch (event.getType()) {
            case Constants.REGISTER_CB:
                show(new RegisterFragment());
                break;
            case Constants.LOGIN_REIGSTER2:
                // Kept in a field because regist reads it later, so LOGIN_REIGSTER2 has to arrive
                // before SET_PASSWORD.
                registerInfo = (RegisterVerifyBean) event.getData();
                show(new SetPasswordFragment());
                break;
            case Constants.SET_PASSWORD:
                // The string is stored as the page sent it and passed unchanged as both password
                // and confirmation.
                password = (String) event.getData();
                regist();
                break;
            case Constants.JOIN_LOGIN:
            // Both JOIN_LOGIN and FORGOT_PASSWORD lead back to the login page.
            case Constants.FORGOT_PASSWORD:
                show(new LoginFragment());
                break;
            case Constants.FORGOT_PASSWORD_CB:
                show(new ForgotPasswordFragment());
                break;
            default:
                break;
        }
    }

    private void regist() {
        // Reads only the stored fields, so the retry after a token refresh sends exactly the same
        // registration request.
        mPresenter.regist(registerInfo.getPhone(), registerInfo.getName(), registerInfo.getCode(), password, password);
    }

    @Override
    public void registSuccess(RegisterBean registerBean, String code) {
        // Any code other than "40011" or "200" leaves the current page as it is and shows nothing.
        if (TextUtils.equals(code, "40011")) {
            mPresenter.refreshToken(1);
        } else if (TextUtils.equals(code, "200")) {
            show(new JoinFragment());
        }
    }

    @Override
    public void refreshToken(int tag) {
        // Tag 1 is the only one registSuccess passes; any other tag does nothing here.
        if (tag == 1) {
            regist();
        }
    }

    @Override
    public void getToken(Token2Bean token2Bean) {
        // Only token and refresh_token are copied into the cached TokenBean; BaseApp.getToken and
        // getRefreshToken read them back from TOKENINFO.
        TokenBean tokenBean = new TokenBean();
        tokenBean.token = token2Bean.getMsg().getToken();
        tokenBean.refresh_token = token2Bean.getMsg().getRefresh_token();
        CacheUtils.put(Constants.TOKENINFO, tokenBean);
    }

    /**
     * These LoginView callbacks have empty bodies in this screen, so their answers have no effect
     * here.
     */
    @Override
    public void loginSuccess(LoginBean loginBean, String code) {
    }

    @Override
    public void getNimToken(NimTokenBean nimTokenBean, String code) {
    }

    @Override
    public void getPhoneVerify(String message, String code) {
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}

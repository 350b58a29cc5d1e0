/*
 * Runs the phone login screen, which has two modes: SMS code, the initial mode, and password. The
 * shared loginType field decides what the submit button sends. onViewClicked checks the inputs,
 * builds a request and hands it to LoginPresenter; the presenter answers through the LoginView
 * callbacks (getPhoneVerify, loginSuccess, getNimToken). When a callback receives code 40011 it
 * calls presenter.refreshToken with an action number, and refreshToken(int) later rebuilds and
 * resends the matching request. The view fields exist only after initLazyView binds them, and
 * onDestroyView unbinds them and stops the countdown.
 */
package com.belsalin.educition.fragment;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belsalin.educition.MainActivity;
import com.belsalin.educition.R;
import com.belsalin.educition.activity.ShowTextActivity;
import com.belsalin.educition.base.BaseActivity;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.base.LazyFragment;
import com.belsalin.educition.bean.LoginBean;
import com.belsalin.educition.bean.NimTokenBean;
import com.belsalin.educition.bean.RegisterBean;
import com.belsalin.educition.bean.Token2Bean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.event.EventUtils;
import com.belsalin.educition.http.StatusCodeEnum;
import com.belsalin.educition.iv.LoginView;
import com.belsalin.educition.presenter.LoginPresenter;
import com.belsalin.educition.request.LoginRequest;
import com.belsalin.educition.request.PhoneVerifyRequest;
import com.belsalin.educition.utils.CacheUtils;
import com.belsalin.educition.utils.Density;
import com.belsalin.educition.utils.MD5;
import com.belsalin.educition.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends LazyFragment implements LoginView {

    @BindView(R.id.act_login_inputPhone)
    EditText inputPhone;
    @BindView(R.id.act_login_inputPhone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.act_login_inputVerify)
    EditText inputVerify;
    @BindView(R.id.act_login_inputVerify_layout)
    LinearLayout verifyLayout;
    @BindView(R.id.act_login_sendVerify)
    TextView tvSendVerify;
    @BindView(R.id.frag_login_title)
    TextView tvLoginTitle;
    @BindView(R.id.frag_login_register)
    TextView tvRegister;

    @BindView(R.id.frag_login_back)
    ImageView ivBack;
    @BindView(R.id.frag_login_bottomLayout)
    RelativeLayout bottomLayout;


    private CountDownTimer timer;

    private Animation shake;

    private LoginPresenter presenter;

    Unbinder unbinder;

    /**
     * Holds either "SMSCODE" or "PASSWORD". Only the verifyLogin and back taps change it, and
     * submit and the login retry both read it to decide how the second field is sent.
     */
    private String loginType = "SMSCODE";

    private OnLoginFragCallBack callBack;

    public interface OnLoginFragCallBack {
        public void forgotPasswordCallBack();

        public void registerCallBack();

        public void loginPhoneCallBack(String phone);

    }

    public void setCallBack(OnLoginFragCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Unbinds the views and cancels any running countdown, so that a tick arriving after the view
     * is gone does not call setText on a view that is no longer bound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected boolean isWaitForViewLoaded() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_login_view;
    }

    @Override
    protected void loadLazyData() {

    }


    /**
     * One handler serves all six ids bound in the generated binding class and branches on the id
     * of the tapped view.
     */
    @OnClick({R.id.act_login_sendVerify, R.id.act_login_submit, R.id.frag_login_register,
            R.id.frag_login_verifyLogin, R.id.frag_login_forgotPassword,R.id.frag_login_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_login_sendVerify:
                // An empty phone only shakes the phone row and returns, so no request is sent. The
                // number's format is not checked here.
                if (TextUtils.isEmpty(inputPhone.getText().toString())) {
                    phoneLayout.startAnimation(shake);
                    return;
                }
                PhoneVerifyRequest request = new PhoneVerifyRequest();
                request.phone = inputPhone.getText().toString();
                presenter.getPhoneVerify(request);
                break;
            case R.id.act_login_submit:
                // The phone is checked before the code or password, so a tap with both fields
                // empty shakes only the phone row.
                if (TextUtils.isEmpty(inputPhone.getText().toString())) {
                    phoneLayout.startAnimation(shake);
                    return;
                } else if (TextUtils.isEmpty(inputVerify.getText().toString())) {
                    verifyLayout.startAnimation(shake);
                    return;
                }
                LoginRequest loginRequest = new LoginRequest();
                loginRequest.phone = inputPhone.getText().toString();
                loginRequest.type = loginType;
                // In SMS mode the code is sent as typed. In password mode only the MD5 hash of the
                // text leaves the device.
                if (TextUtils.equals(loginType,"SMSCODE")){//验证码登录
                    loginRequest.password = inputVerify.getText().toString();
                } else if (TextUtils.equals(loginType,"PASSWORD")) {//密码登录
                    loginRequest.password= MD5.md5(inputVerify.getText().toString());
                }
                presenter.login(loginRequest);
                break;
            case R.id.frag_login_register:
                    // Registration and forgot-password are not handled here. Each posts an
                    // EventUtils carrying a constant to the default EventBus, for whichever
                    // subscriber handles that constant.
                    EventBus.getDefault().post(new EventUtils(Constants.REGISTER_CB));
                break;
            case R.id.frag_login_verifyLogin:

                   // Switches to password mode: it hides the title, the bottom layout and the
                   // send-code button, shows the back arrow and clears the field, so a half-typed
                   // code is never sent as a password.
                   loginType = "PASSWORD";
                   tvRegister.setText("密码登陆");
                    ivBack.setVisibility(View.VISIBLE);
                    tvLoginTitle.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    inputVerify.setHint("输入密码");
                    inputVerify.setText("");
                    inputVerify.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    tvSendVerify.setVisibility(View.GONE);


                break;
            case R.id.frag_login_forgotPassword:
                EventBus.getDefault().post(new EventUtils(Constants.FORGOT_PASSWORD_CB));
                break;
            case R.id.frag_login_back:
                // Reverses every change made by the verifyLogin branch and returns to SMS mode,
                // including numeric input and a cleared field.
                loginType = "SMSCODE";
                tvRegister.setText("加入");
                ivBack.setVisibility(View.GONE);
                tvLoginTitle.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                inputVerify.setHint("输入验证码");
                inputVerify.setText("");
                inputVerify.setInputType(InputType.TYPE_CLASS_NUMBER);
                tvSendVerify.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void getPhoneVerify(String message, String code) {
        if (TextUtils.equals(code, "40011")) {//token失效
            presenter.refreshToken(1);
            return;
        }

        if (TextUtils.equals(code, "200")) {//短信验证码发送成功
            ToastUtils.ShowToast(getContext(), "短信验证码发送成功");
        }
        // Only 200 starts the 60 s countdown, and the button stays unclickable until onFinish. Any
        // other code sent nothing, so its reason shows and the button stays usable.
        if (TextUtils.equals(code, "41001")) {//账号还没有注册
            showDialog();
        } else if (!TextUtils.equals(code, "200")) {
            ToastUtils.ShowToast(getContext(), StatusCodeEnum.getByCode(code).getTipMsg());
        } else {

            tvSendVerify.setClickable(false);
            // A 60000 ms timer ticking every 1000 ms. The button is disabled first, so it cannot
            // start a second timer while this one runs.
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long l) {
                    // Integer division truncates, so 59999 ms remaining shows as 59.
                    tvSendVerify.setText(l / 1000 + "秒");
                }

                @Override
                public void onFinish() {
                    tvSendVerify.setText("重新发送");
                    tvSendVerify.setClickable(true);
                }
            }.start();
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, with one negative button whose listener is null,
     * so tapping that button only dismisses it. The width comes from converting 240 dp with
     * Density.dip2px.
     */
    private void showDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setMessage("账号还没有注册,请到公众号进行注册")
                .setNegativeButton("好的", null)
                .create();
        alertDialog.show();
        int blue = getResources().getColor(R.color.colorPrimary);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(blue);
        alertDialog.setCancelable(false);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(blue);
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The size is set after show(), on the window that is already showing, so the dialog's
        // default sizing does not replace the 240 dp width.
        alertDialog.getWindow().setLayout(Density.dip2px(getContext(), 240), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void loginSuccess(LoginBean loginBean, String code) {
        if (TextUtils.equals(code, "40011")) {//token失效
            presenter.refreshToken(2);
            return;
        }
        if (TextUtils.equals(code, "41001")) {//账号还没有注册
            showDialog();
        } else if(TextUtils.equals(code, "8")) {
            ShowTextActivity.invoke(getContext());
        }else {
            // Caches the bean under LOGININFO and starts the RTM token request. It then opens
            // MainActivity and finishes the host activity, so the back button does not return to
            // login.
            CacheUtils.put(Constants.LOGININFO, loginBean);
            presenter.getRtmToken();
            //登陆成功跳转
            BaseActivity.invoke(getContext(), MainActivity.class);
            getBaseActivity().finish();
        }

    }

    @Override
    public void registSuccess(RegisterBean bean, String code) {

    }

    @Override
    public void getNimToken(NimTokenBean bean, String code) {
        if (TextUtils.equals(code, "40011")) {//token失效
            presenter.refreshToken(3);
            return;
        }

        BaseActivity.invoke(getContext(), MainActivity.class);
        getBaseActivity().finish();
    }

    @Override
    public void getToken(Token2Bean bean) {

    }

    @Override
    public void refreshToken(int action) {
        if (action == 1) {//获取验证码
            PhoneVerifyRequest request = new PhoneVerifyRequest();
            request.phone = inputPhone.getText().toString();
            presenter.getPhoneVerify(request);
        } else if (action == 2) {//登录
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.phone = inputPhone.getText().toString();
            loginRequest.type = loginType;

            // Uses the same hashing rule as the submit tap, so a retried password login sends the
            // same kind of value as the first attempt.
            if (TextUtils.equals(loginType,"SMSCODE")){//验证码登录
                loginRequest.password = inputVerify.getText().toString();
            } else if (TextUtils.equals(loginType,"PASSWORD")) {//密码登录
                loginRequest.password= MD5.md5(inputVerify.getText().toString());
            }

            presenter.login(loginRequest);
        } else if (action == 3) {
            PhoneVerifyRequest request = new PhoneVerifyRequest();
            request.phone = inputPhone.getText().toString();
            presenter.getNimToken(request);
        }
    }

    @Override
    public void showLoading() {
        getBaseActivity().showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        getBaseActivity().hideLoadingDialog();
    }

    @Override
    protected void destroyData() {

    }

    @Override
    protected void initLazyView(View containerView) {
        shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        presenter = new LoginPresenter(this);
        unbinder = ButterKnife.bind(this, containerView);

        inputVerify.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Starts in SMS-code mode with numeric input, which matches loginType's initial value of
        // "SMSCODE".
        tvLoginTitle.setText("登录");
        tvRegister.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        inputVerify.setHint("输入验证码");
        inputVerify.setText("");
        inputVerify.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvSendVerify.setVisibility(View.VISIBLE);
        // Strip any spaces typed or pasted into the code/password field
        inputVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drops every space. For example, "12 34" splits into "12" and "34", which joins
                // back to "1234". The new text has no spaces, so when setText fires this listener
                // again the check fails and the listener does not run again.
                if (s.toString().contains(" ")) {
                    String[] strs = s.toString().split(" ");
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < strs.length; i++) {
                        stringBuffer.append(strs[i]);
                    }
                    inputVerify.setText(stringBuffer.toString());
                    // Puts the cursor where the edit began, instead of where setText would
                    // otherwise leave it.
                    inputVerify.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}

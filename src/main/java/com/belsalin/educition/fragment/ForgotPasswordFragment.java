/*
 * Runs a reset-password form. The user enters a phone number, asks for a verification code, then
 * submits the code and a new password through a PasswordPresenter. Views are bound and the
 * presenter is built in initLazyView, which must run before any click. onViewClicked validates the
 * input and either shakes the empty field's layout, shows a toast, or calls the presenter. Results
 * come back through forgotPassword and phoneVerifyCode, and a result of 40011 triggers a token
 * refresh after which refreshToken repeats the request. A CountDownTimer locks the send button for
 * 60 seconds after a code is sent.
 */
package com.belsalin.educition.fragment;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belsalin.educition.R;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.base.LazyFragment;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.event.EventUtils;
import com.belsalin.educition.http.StatusCodeEnum;
import com.belsalin.educition.iv.PasswordView;
import com.belsalin.educition.presenter.PasswordPresenter;
import com.belsalin.educition.utils.MD5;
import com.belsalin.educition.utils.OtherUtils;
import com.belsalin.educition.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ForgotPasswordFragment extends LazyFragment implements PasswordView {

    @BindView(R.id.frag_fotgot_inputPhone)
    EditText inputPhone;
    @BindView(R.id.frag_fotgot_inputPhone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.frag_fotgot_inputVerify)
    EditText inputVerify;
    @BindView(R.id.frag_fotgot_sendVerify)
    TextView tvSendVerify;
    @BindView(R.id.frag_fotgot_inputVerify_layout)
    LinearLayout verifyLayout;
    @BindView(R.id.frag_fotgot_restartPassword)
    EditText inputRestartPassword;
    @BindView(R.id.frag_fotgot_restart_layout)
    LinearLayout restartLayout;

    /**
     * Loaded once in initLazyView and reused for every shake of any field layout.
     */
    private Animation shake;
    /**
     * Set only after a code is sent successfully; it is cancelled on a successful reset and in
     * onDestroyView.
     */
    private CountDownTimer timer;
    private PasswordPresenter presenter;
    private ForgotPasswordCallBack callBack;

    Unbinder unbinder;

    public void setCallBack(ForgotPasswordCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_forgot_password;
    }

    @Override
    protected void initLazyView(View view) {
        // The unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        presenter = new PasswordPresenter(this);

        // Strips spaces as they are typed: text containing a space is split on spaces and
        // rejoined, so "ab c" becomes "abc". setText fires this watcher again, but the rejoined
        // text has no space, so it stops after one round.
        inputRestartPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.toString().contains(" ")) {
                    String[] str = charSequence.toString().split(" ");
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        stringBuffer.append(str[i]);
                    }
                    inputRestartPassword.setText(stringBuffer.toString());
                    inputRestartPassword.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void destroyData() {

    }

    @Override
    protected void loadLazyData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is still null if initLazyView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Cancelling stops onTick and onFinish from writing to tvSendVerify after the bindings are
        // cleared.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null. This fragment builds its own PasswordPresenter in initLazyView instead.
        return null;
    }

    @OnClick({R.id.frag_fotgot_sendVerify, R.id.frag_fotgotsubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frag_fotgot_sendVerify:
                //发送验证码
                if (TextUtils.isEmpty(inputPhone.getText().toString())) {
                    phoneLayout.startAnimation(shake);
                } else {
                    // Only an empty field is rejected here; the phone text is sent as typed,
                    // without trimming.
                    presenter.phoneVerifyCode(inputPhone.getText().toString());
                }
                break;
            case R.id.frag_fotgotsubmit:
                //提交
                if (TextUtils.isEmpty(inputPhone.getText().toString())) {
                    phoneLayout.startAnimation(shake);
                } else if (TextUtils.isEmpty(inputVerify.getText().toString())) {
                    verifyLayout.startAnimation(shake);
                } else if (TextUtils.isEmpty(inputRestartPassword.getText().toString())) {
                    restartLayout.startAnimation(shake);
                } else if (inputRestartPassword.getText().toString().length() < 8 || inputRestartPassword.getText().toString().length() > 16) {
                    ToastUtils.ShowToast(getContext(), "请输入8～16位密码");
                } else if (!OtherUtils.isContainsLetter(inputRestartPassword.getText().toString())) {
                    ToastUtils.ShowToast(getContext(), "请输入包含数字和字母的密码");
                } else {
                    // The new password is MD5-hashed before it leaves the form, and the same hash
                    // fills both password arguments.
                    presenter.forgotPassword(inputPhone.getText().toString(), inputVerify.getText().toString(), MD5.md5(inputRestartPassword.getText().toString()), MD5.md5(inputRestartPassword.getText().toString()));
                }
                break;
        }
    }

    @Override
    public void forgotPassword(String result) {
        // For 40011 the presenter refreshes the token with action 1. refreshToken then resubmits
        // this request from the current field values.
        if (TextUtils.equals(result, "40011")) {
            presenter.refreshToken(1);
        } else {
            // Any other result is handled as success: the countdown stops, the send button is
            // restored, an event is posted on EventBus, and all three fields are cleared.
            if (timer != null) {
                timer.cancel();
            }
            tvSendVerify.setText("发送验证码");
            tvSendVerify.setClickable(true);
            ToastUtils.ShowToast(getContext(), "修改成功");
            EventBus.getDefault().post(new EventUtils(Constants.FORGOT_PASSWORD));
            inputPhone.setText("");
            inputVerify.setText("");
            inputRestartPassword.setText("");
        }
    }

    /**
     * modifyPassword, setPassword and modifyPhone are part of PasswordView but do nothing in this
     * form.
     */
    @Override
    public void modifyPassword(String result) {

    }

    @Override
    public void setPassword(String result) {

    }

    @Override
    public void modifyPhone(String result) {

    }

    @Override
    public void phoneVerifyCode(String result) {
        if (TextUtils.equals(result, "40011")) {
            presenter.refreshToken(2);
        } else if (!TextUtils.equals(result, "200")) {
            // No code was sent: its reason shows and the button stays usable.
            ToastUtils.ShowToast(getContext(), StatusCodeEnum.getByCode(result).getTipMsg());
        } else {
            // The button is disabled before the timer starts, so no second code can be requested
            // during the countdown.
            tvSendVerify.setClickable(false);
            //开始计时
            timer = new CountDownTimer(60000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    tvSendVerify.setText(millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void onFinish() {
                    // Only when the countdown finishes does the button become clickable again, now
                    // with the resend label.
                    tvSendVerify.setText("重新发送");
                    tvSendVerify.setClickable(true);
                }
            }.start();
        }
    }

    @Override
    public void refreshToken(int action) {
        // The action codes match the callers: 1 comes from forgotPassword and 2 from
        // phoneVerifyCode. Any other value does nothing.
        switch (action) {
            case 1:
                presenter.forgotPassword(inputPhone.getText().toString(), inputVerify.getText().toString(), MD5.md5(inputRestartPassword.getText().toString()), MD5.md5(inputRestartPassword.getText().toString()));
                break;
            case 2:
                presenter.phoneVerifyCode(inputPhone.getText().toString());
                break;
        }
    }

    @Override
    public void showLoading() {
        // Delegates to the host activity, so the fragment must still be attached when the
        // presenter calls this.
        getBaseActivity().showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        getBaseActivity().hideLoadingDialog();
    }

    public interface ForgotPasswordCallBack {
        /**
         * 修改密码成功回调
         */
        void forgotSuccessCallBack();
    }
}

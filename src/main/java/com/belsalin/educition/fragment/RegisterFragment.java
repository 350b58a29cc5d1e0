/*
 * Runs the first registration step. It collects a phone number, a name and an SMS code, asks
 * RegistPresenter to send the code, and starts a 60 s resend countdown when the answer is 200. On
 * submit it checks that all three fields are filled, then posts them in one event on the default
 * EventBus instead of registering here. Code 40011 leads to a token refresh, and the presenter
 * then calls refreshToken(1), which resends the code request.
 */
package com.belsalin.educition.fragment;

import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.base.LazyFragment;
import com.belsalin.educition.bean.RegisterVerifyBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.event.EventUtils;
import com.belsalin.educition.http.StatusCodeEnum;
import com.belsalin.educition.iv.RegistView;
import com.belsalin.educition.presenter.RegistPresenter;
import com.belsalin.educition.utils.OtherUtils;
import com.belsalin.educition.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends LazyFragment implements RegistView {
    @BindView(R.id.item_register_inputPhone)
    EditText inputPhone;
    @BindView(R.id.item_register_inputPhone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.item_register_inputName)
    EditText inputName;
    @BindView(R.id.item_register_inputName_layout)
    LinearLayout nameLayout;
    @BindView(R.id.item_register_inputVerify)
    EditText inputVerify;

    @BindView(R.id.item_register_sendVerify)
    TextView tvSendVerify;

    @BindView(R.id.item_register_inputVerify_layout)
    LinearLayout verifyLayout;



    private CountDownTimer timer;

    private Animation shake;

    private RegistPresenter presenter;

    Unbinder unbinder;

    private OnRegisterFragCallBack callBack;

    public interface OnRegisterFragCallBack {
        public void verifyCallBack(String name,String phone,String verify);
    }

    public void setCallBack(OnRegisterFragCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected RegistPresenter createPresenter() {
        return new RegistPresenter(this);
    }

    /**
     * Unbinds the views and cancels the countdown, so no tick calls setText after the view is torn
     * down.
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
        return R.layout.item_register_first_view;
    }

    @Override
    protected void loadLazyData() {

    }

    /**
     * One handler serves the send-code button and the submit button, branching on the id of the
     * tapped view.
     */
    @OnClick({R.id.item_register_sendVerify, R.id.item_register_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_register_sendVerify:
                if (TextUtils.isEmpty(inputPhone.getText().toString())) {
                    phoneLayout.startAnimation(shake);
                    return;
                } else if (!OtherUtils.isMobileNO(inputPhone.getText().toString())) {
                    ToastUtils.ShowToast(BaseApp.getContext(), "请输入正确的手机号");
                    phoneLayout.startAnimation(shake);
                    return;
                }
                presenter.getRegistVerify(inputPhone.getText().toString());
                break;
            case R.id.item_register_submit:
                if (TextUtils.isEmpty(inputPhone.getText().toString())) {
                    phoneLayout.startAnimation(shake);
                    return;
                } else if (TextUtils.isEmpty(inputName.getText().toString())) {
                    nameLayout.startAnimation(shake);
                    return;
                } else if (TextUtils.isEmpty(inputVerify.getText().toString())) {
                    verifyLayout.startAnimation(shake);
                    return;
                }
                // Hands the phone, name and code to the bus subscriber under LOGIN_REIGSTER2, in
                // one RegisterVerifyBean.
                EventBus.getDefault().post(new EventUtils(Constants.LOGIN_REIGSTER2,new RegisterVerifyBean(inputPhone.getText().toString(),inputName.getText().toString(),inputVerify.getText().toString())));
                break;
        }
    }

    /**
     * Needs the views to be bound already, that is, initLazyView must have run. It places the
     * cursor after the last character of the filled-in number.
     */
    public void setPhone(String phone) {
        inputPhone.setText(phone);
        inputPhone.setSelection(inputPhone.getText().toString().length());
    }

    @Override
    public void refreshToken(int action) {
        if (action == 1) {
            presenter.getRegistVerify(inputPhone.getText().toString());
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
    public void getRegistVerify(String message, String code) {
        // Only 200 starts the 60 s countdown and shows the toast; any other code sent nothing, so
        // its reason shows and the button stays usable.
        if (TextUtils.equals(code, "40011")) {//token失效
            presenter.refreshToken(1);
            return;
        } else if (!TextUtils.equals(code, "200")) {
            ToastUtils.ShowToast(getContext(), StatusCodeEnum.getByCode(code).getTipMsg());
        } else {
            tvSendVerify.setClickable(false);
            // Disabling the button before starting the timer stops a second timer from starting
            // while this one runs. onFinish turns the button back on.
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // For example, 42000 ms remaining shows as 42.
                    tvSendVerify.setText(millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void onFinish() {
                    tvSendVerify.setText("重新发送");
                    tvSendVerify.setClickable(true);
                }
            }.start();
        }

        if (TextUtils.equals(code, "200")) {//短信验证码发送成功
            ToastUtils.ShowToast(getContext(), "短信验证码发送成功");
        }
    }

    @Override
    protected void initLazyView(View containerView) {
        shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        presenter = new RegistPresenter(this);
        unbinder = ButterKnife.bind(this, containerView);
    }
}

/*
 * Each of set password, change password and change phone opens a dialog through showInput and
 * checks the typed values. It then stores what it sends in last and calls the presenter. Every
 * presenter answer passes through answer: "200" shows a toast, and "40011" asks for a token
 * refresh with a tag from 1 to 4. refreshToken then replays the matching request from last.
 * Sending a phone code also writes last, so last holds the values of whichever request was made
 * most recently. Logout only posts Token_Login; the agreement rows open AgreementActivity with
 * different numbers.
 */
package com.belsalin.educition.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.OnClick;

import com.belsalin.educition.R;
import com.belsalin.educition.base.BaseActivity;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.event.EventUtils;
import com.belsalin.educition.iv.PasswordView;
import com.belsalin.educition.presenter.PasswordPresenter;
import com.belsalin.educition.utils.MD5;
import com.belsalin.educition.utils.OtherUtils;
import com.belsalin.educition.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings: set or change the password, change the phone, read the agreements, log out. Each
 * input is asked in a dialog; passwords are checked as on the password pages and sent as MD5.
 */
public class OtherSettActivity extends BaseActivity<PasswordPresenter> implements PasswordView {

    /**
     * Its layout depends on the request: [MD5 password] for set, [old MD5, new MD5] for change,
     * [phone, MD5 password, code] for phone change and [phone] for a code. refreshToken reads it
     * by the same layout, so the two must change together.
     */
    private String[] last; // the values of the last request, for the retry after a token refresh

    @Override
    protected PasswordPresenter createPresenter() {
        return new PasswordPresenter(this);
    }

    @Override
    protected void setBeforeLayout() {
        setContentView(R.layout.activity_other_sett);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected boolean isUseEventBus() {
        // The screen is never registered on EventBus, so it receives no events, though it still
        // posts one on logout.
        return false;
    }

    @OnClick({R.id.act_other_sett_back, R.id.act_other_sett_setPassword, R.id.act_other_sett_modifyPassword,
            R.id.act_other_sett_modifyPhone, R.id.act_other_sett_userArgeement, R.id.act_other_sett_argeement,
            R.id.act_other_sett_cancellation, R.id.act_other_sett_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_other_sett_back:
                finish();
                break;
            case R.id.act_other_sett_setPassword:
                showInput("设置密码", "输入新密码", "再次输入新密码", null, false, values -> {
                    if (checkPassword(values[0], values[1])) {
                        // Only the MD5 of the new password is kept and sent, as both password and
                        // confirmation, because checkPassword has already matched the two fields.
                        last = new String[]{MD5.md5(values[0])};
                        mPresenter.setPassword(last[0], last[0]);
                    }
                });
                break;
            case R.id.act_other_sett_modifyPassword:
                showInput("修改密码", "输入旧密码", "输入新密码", "再次输入新密码", false, values -> {
                    // The old password is only checked for being empty; the length and letter
                    // rules apply to the new one.
                    if (TextUtils.isEmpty(values[0])) {
                        ToastUtils.ShowToast(this, "请输入旧密码");
                    } else if (checkPassword(values[1], values[2])) {
                        last = new String[]{MD5.md5(values[0]), MD5.md5(values[1])};
                        mPresenter.modifyPassword(last[0], last[1], last[1]);
                    }
                });
                break;
            case R.id.act_other_sett_modifyPhone:
                showInput("修改手机号", "输入新手机号", "输入验证码", "输入当前密码", true, values -> {
                    if (!OtherUtils.isMobileNO(values[0])) {
                        ToastUtils.ShowToast(this, "请输入正确的手机号");
                    } else if (TextUtils.isEmpty(values[1]) || TextUtils.isEmpty(values[2])) {
                        ToastUtils.ShowToast(this, "请输入验证码和密码");
                    } else {
                        // The stored order is phone, hashed password, code, which differs from the
                        // dialog order (phone, code, password); refreshToken case 4 relies on this
                        // same order.
                        last = new String[]{values[0], MD5.md5(values[2]), values[1]};
                        mPresenter.modifyPhone(last[0], last[1], last[2]);
                    }
                });
                break;
            case R.id.act_other_sett_userArgeement:
                AgreementActivity.invoke(this, 4);
                break;
            case R.id.act_other_sett_argeement:
                AgreementActivity.invoke(this, 2);
                break;
            case R.id.act_other_sett_cancellation:
                AgreementActivity.invoke(this, 3);
                break;
            case R.id.act_other_sett_logout:
                // Posting the event is all this does; this screen does not finish itself here.
                EventBus.getDefault().post(new EventUtils(Constants.Token_Login));
                break;
        }
    }

    /**
     * Always receives three texts in field order, hidden fields included, so a hidden field's
     * entry is whatever it holds, normally empty.
     */
    private interface Input {
        void confirm(String[] values);
    }

    /**
     * A dialog with up to three fields; the third hint null hides the third field, and withCode
     * shows the send-code button that asks a code for the first field's phone.
     */
    private void showInput(String title, String hint1, String hint2, String hint3, boolean withCode, Input input) {
        View content = View.inflate(this, R.layout.dialog_sett_input, null);
        // fields and hints line up by index: hint i goes on field i and decides whether that field
        // shows.
        EditText[] fields = {content.findViewById(R.id.dialog_sett_input1), content.findViewById(R.id.dialog_sett_input2),
                content.findViewById(R.id.dialog_sett_input3)};
        String[] hints = {hint1, hint2, hint3};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setHint(hints[i]);
            // GONE removes the field and its space; the set-password dialog passes a null third
            // hint, so only two fields show.
            fields[i].setVisibility(hints[i] == null ? View.GONE : View.VISIBLE);
        }
        View sendVerify = content.findViewById(R.id.dialog_sett_sendVerify);
        sendVerify.setVisibility(withCode ? View.VISIBLE : View.GONE);
        sendVerify.setOnClickListener(v -> {
            if (!OtherUtils.isMobileNO(fields[0].getText().toString())) {
                ToastUtils.ShowToast(this, "请输入正确的手机号");
            } else {
                // Stored as [phone] so a token refresh with tag 3 resends the code to the same
                // number.
                last = new String[]{fields[0].getText().toString()};
                mPresenter.phoneVerifyCode(last[0]);
            }
        });
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(content)
                .setPositiveButton("确认", (dialog, which) -> input.confirm(new String[]{fields[0].getText().toString(),
                        fields[1].getText().toString(), fields[2].getText().toString()}))
                .setNegativeButton("取消", null)
                .show();
    }

    private boolean checkPassword(String password, String again) {
        // Length is counted in chars, 8 to 16 inclusive: "abcd1234" (8) passes, "abc1234" (7)
        // fails. The checks run in order and only the first failure is toasted.
        if (password.length() < 8 || password.length() > 16) {
            ToastUtils.ShowToast(this, "请输入8～16位密码");
        } else if (!OtherUtils.isContainsLetter(password)) {
            ToastUtils.ShowToast(this, "请输入包含数字和字母的密码");
        } else if (!TextUtils.equals(password, again)) {
            ToastUtils.ShowToast(this, "请确认两次输入密码一致");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void setPassword(String code) {
        answer(code, 1, "设置成功");
    }

    @Override
    public void modifyPassword(String code) {
        answer(code, 2, "修改成功");
    }

    @Override
    public void phoneVerifyCode(String code) {
        answer(code, 3, "短信验证码发送成功");
    }

    @Override
    public void modifyPhone(String code) {
        answer(code, 4, "修改成功");
    }

    @Override
    public void forgotPassword(String code) {
    }

    /**
     * retry is the tag that comes back to refreshToken, so each caller picks the request to
     * replay.
     */
    private void answer(String code, int retry, String success) {
        if (TextUtils.equals(code, "40011")) {
            mPresenter.refreshToken(retry);
        } else if (TextUtils.equals(code, "200")) {
            ToastUtils.ShowToast(this, success);
        }
    }

    @Override
    public void refreshToken(int tag) {
        // Tags match the callers of answer: 1 setPassword, 2 modifyPassword, 3 phoneVerifyCode, 4
        // modifyPhone; an unknown tag does nothing.
        switch (tag) {
            case 1:
                mPresenter.setPassword(last[0], last[0]);
                break;
            case 2:
                mPresenter.modifyPassword(last[0], last[1], last[1]);
                break;
            case 3:
                mPresenter.phoneVerifyCode(last[0]);
                break;
            case 4:
                mPresenter.modifyPhone(last[0], last[1], last[2]);
                break;
        }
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

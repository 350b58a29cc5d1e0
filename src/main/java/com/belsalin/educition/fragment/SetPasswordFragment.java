/*
 * Collects a new password twice and strips spaces from both fields as the user types. On the next
 * button it checks the first entry for emptiness, an 8 to 16 character length and
 * OtherUtils.isContainsLetter, then checks that the second entry is filled in and equal. The first
 * failed check stops the click with a shake of that field's layout, a toast, or both. When all
 * checks pass, the MD5 of the password is posted on the default EventBus as an EventUtils tagged
 * Constants.SET_PASSWORD. ButterKnife binds the views in initLazyView and releases them in
 * onDestroyView.
 */
package com.belsalin.educition.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belsalin.educition.R;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.base.LazyFragment;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.event.EventUtils;
import com.belsalin.educition.utils.MD5;
import com.belsalin.educition.utils.OtherUtils;
import com.belsalin.educition.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SetPasswordFragment extends LazyFragment {
    private SetPasswordCallBack callBack;
    @BindView(R.id.frag_set_password_inputPassword)
    EditText inputPassword;
    @BindView(R.id.frag_set_password_inputPasswordLayout)
    LinearLayout passwordLayout;
    @BindView(R.id.frag_set_password_inputAgainPassword)
    EditText inputAgainPassword;
    @BindView(R.id.frag_set_password_inputAgainPasswordLayout)
    LinearLayout againPasswordLayout;
    Unbinder unbinder;
    /**
     * Loaded once in initLazyView and shared by both layouts, so either field shakes with the same
     * animation.
     */
    private Animation shake;

    public void setCallBack(SetPasswordCallBack callBack) {
        this.callBack = callBack;
    }

    public interface SetPasswordCallBack {
        void passwordCallBack(String password, String againPassword);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_set_password;
    }

    @Override
    protected void initLazyView(View view) {
        shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        // Must run before setEditNoSpace below, which reads the bound EditText fields; called
        // earlier they would still be null.
        unbinder = ButterKnife.bind(this, view);
        setEditNoSpace(inputPassword);
        setEditNoSpace(inputAgainPassword);
    }

    private void setEditNoSpace(EditText mEditText) {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing a space after "ab" gives s = "ab " with start 2, so the text is
                // reset to "ab" and the cursor put back at 2. Pasting "a b" into an empty field
                // gives "ab" with the cursor at 0, the start of the paste.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        sb.append(str[i]);
                    }
                    // setText fires onTextChanged again, but the new text has no space, so the
                    // second pass changes nothing.
                    mEditText.setText(sb.toString());
                    mEditText.setSelection(start);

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
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in initLazyView, so it is null if the view is destroyed before that
        // ran.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    protected void loadLazyData() {

    }

    @OnClick(R.id.frag_set_password_next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frag_set_password_next:
                if (TextUtils.isEmpty(inputPassword.getText().toString())) {
                    passwordLayout.startAnimation(shake);
                    return;
                } else if (inputPassword.getText().toString().length() < 8 || inputPassword.getText().toString().length() > 16) {
                    ToastUtils.ShowToast(getContext(), "请输入8～16位密码");
                    return;
                } else if (!OtherUtils.isContainsLetter(inputPassword.getText().toString())) {
                    ToastUtils.ShowToast(getContext(), "请输入包含数字和字母的密码");
                    return;
                } else if (TextUtils.isEmpty(inputAgainPassword.getText().toString())) {
                    againPasswordLayout.startAnimation(shake);
                    return;
                } else if (!TextUtils.equals(inputPassword.getText().toString(), inputAgainPassword.getText().toString())) {
                    againPasswordLayout.startAnimation(shake);
                    ToastUtils.ShowToast(getContext(), "请确认两次输入密码一致");
                    return;
                }
                // Reached only after every check above; the event carries the MD5.md5 result, not
                // the plain text.
                EventBus.getDefault().post(new EventUtils(Constants.SET_PASSWORD, MD5.md5(inputPassword.getText().toString())));
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}

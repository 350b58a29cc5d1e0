/*
 * onCreate fixes the order that subclasses rely on. The content view must be set before
 * ButterKnife binds it, and initView runs last so it can use the bound views, mPresenter and the
 * event registration. onDestroy undoes these steps, detaching the presenter and dismissing the
 * loading dialog. Each screen creates one LoadingDialog on its first show and reuses it.
 */
package com.belsalin.educition.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.belsalin.educition.R;
import com.belsalin.educition.dialog.LoadingDialog;
import com.belsalin.educition.utils.ActivityFinishUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Every screen: setBeforeLayout sets the layout, ButterKnife binds it, the presenter is created and
 * initView fills the screen. Screens that answer events register on EventBus, and every open
 * screen is kept in ActivityFinishUtil.
 */
public abstract class BaseActivity<P extends BasePresenter> extends FragmentActivity {

    protected P mPresenter;
    protected Activity mContext;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setBeforeLayout();
        ButterKnife.bind(this);
        mPresenter = createPresenter();
        if (isUseEventBus()) {
            // onDestroy asks isUseEventBus again, so it must give the same answer both times or
            // register and unregister will not pair up.
            EventBus.getDefault().register(this);
        }
        ActivityFinishUtil.addActivity(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Checked because createPresenter may return null for a screen without requests.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        hideLoadingDialog();
        ActivityFinishUtil.removeActivity(this);
    }

    protected abstract P createPresenter();

    protected abstract void setBeforeLayout();

    protected abstract void initView();

    protected abstract boolean isUseEventBus();

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
        }
        // A finishing screen gets no dialog, and an already showing one is not shown again, so
        // repeated calls do not stack.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        // Safe to call when nothing was ever shown: a null or hidden dialog is skipped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public static void invoke(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}

/*
 * Displays the login-failure layout as a plain screen with no presenter; its cancel button closes
 * it without an exit animation. invoke is the static entry point for opening it.
 */
package com.belsalin.educition.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.belsalin.educition.R;
import com.belsalin.educition.base.BaseActivity;
import com.belsalin.educition.base.BasePresenter;

public class ShowTextActivity extends BaseActivity {

    @Override
    protected void setBeforeLayout() {
        setContentView(R.layout.activity_login_fail);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected boolean isUseEventBus() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick(R.id.act_login_fail_cancel)
    public void onViewClicked(View view) {
        // Only the cancel button is bound to this handler, so with the current binding the id
        // check always holds.
        if (view.getId() == R.id.act_login_fail_cancel) {
            finish();
        }
    }

    /**
     * The context must be able to start activities directly, because no FLAG_ACTIVITY_NEW_TASK is
     * added to the intent.
     */
    public static void invoke(Context context) {
        context.startActivity(new Intent(context, ShowTextActivity.class));
    }
}

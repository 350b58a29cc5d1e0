/*
 * Splash screen that waits three seconds and then routes to the next screen. After the delay, a
 * timer task opens VideoActivity when no entry is cached under Constants.VIDEO. Otherwise it opens
 * MainActivity if BaseApp holds a non-empty user id, and LoginActivity if not; in every branch the
 * splash then finishes. Destroying the activity cancels the timer, so leaving early prevents the
 * route.
 */
package com.belsalin.educition.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.belsalin.educition.MainActivity;
import com.belsalin.educition.R;
import com.belsalin.educition.base.BaseActivity;
import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.utils.CacheUtils;

import java.util.Timer;
import java.util.TimerTask;

public class StartActivity extends BaseActivity {

    /**
     * One Timer per activity; once cancelled it cannot schedule again, which matches the single
     * delayed run.
     */
    private final Timer timer = new Timer();

    @Override
    protected void setBeforeLayout() {
        setContentView(R.layout.activity_start);
    }

    @Override
    protected void initView() {
        // Waits 3000 ms. The Timer runs the task on its own background thread, not the main
        // thread; onDestroy cancels it if the splash is left first.
        timer.schedule(new Task(), 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling discards the pending task, so no screen is opened after the splash is gone.
        timer.cancel();
    }

    @Override
    protected boolean isUseEventBus() {
        return false;
    }

    private boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private class Task extends TimerTask {

        @Override
        public void run() {
            // Example: a first launch with nothing cached goes to VideoActivity regardless of the
            // user id.
            if (CacheUtils.get(Constants.VIDEO) == null) {
                BaseActivity.invoke(StartActivity.this, VideoActivity.class);
                finish();
            } else {
                // TextUtils.isEmpty treats both null and "" as empty, so either one sends the user
                // to login.
                if (!TextUtils.isEmpty(BaseApp.getUserId_2())) {
                    BaseActivity.invoke(StartActivity.this, MainActivity.class);
                } else {
                    BaseActivity.invoke(StartActivity.this, LoginActivity.class);
                }
                finish();
            }
        }
    }
}

/*
 * Splash screen that plays a video bundled in res/raw, with no presenter. The next screen is then
 * opened both when the video ends and when the skip view is tapped. MainActivity opens if
 * BaseApp.getUserId_2() is non-empty, otherwise LoginActivity. "1" is stored under Constants.VIDEO
 * and the activity finishes. Everything happens in setBeforeLayout; initView is left empty.
 */
package com.belsalin.educition.activity;

import android.net.Uri;
import android.text.TextUtils;

import com.belsalin.educition.MainActivity;
import com.belsalin.educition.R;
import com.belsalin.educition.base.BaseActivity;
import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.utils.CacheUtils;
import com.belsalin.educition.views.CustomVideoView;

public class VideoActivity extends BaseActivity {

    private CustomVideoView videoView;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean isUseEventBus() {
        return false;
    }

    @Override
    protected void setBeforeLayout() {
        setContentView(R.layout.activity_video);

        videoView = findViewById(R.id.act_video_videoView);

        String uri = "android.resource://" + getPackageName() + "/" + R.raw.test_video;
        videoView.setVideoURI(Uri.parse(uri));
        videoView.start();

        // Starts playback once it is ready and turns looping off, so the completion listener fires
        // when the video ends instead of restarting it.
        videoView.setOnPreparedListener(player -> {
            //开始播放
            player.start();
            //视频不循环播放
            player.setLooping(false);
        });

        videoView.setOnCompletionListener(player -> {
            // Same routing as the skip button below. An empty or null user id counts as not logged
            // in, since TextUtils.isEmpty is true for both.
            if (!TextUtils.isEmpty(BaseApp.getUserId_2())) {
                BaseActivity.invoke(VideoActivity.this, MainActivity.class);
            } else {
                BaseActivity.invoke(VideoActivity.this, LoginActivity.class);
            }
            // Written before finish so the flag is saved whichever path leaves the screen.
            CacheUtils.put(Constants.VIDEO, "1");
            finish();
        });

        findViewById(R.id.act_video_finish).setOnClickListener(view -> {
            if (!TextUtils.isEmpty(BaseApp.getUserId_2())) {
                BaseActivity.invoke(VideoActivity.this, MainActivity.class);
            } else {
                BaseActivity.invoke(VideoActivity.this, LoginActivity.class);
            }
            CacheUtils.put(Constants.VIDEO, "1");
            finish();
        });

    }

    @Override
    protected void initView() {

    }

}

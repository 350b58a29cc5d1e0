package com.belsalin.educition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belsalin.educition.activity.LoginActivity;
import com.belsalin.educition.activity.StartActivity;
import com.belsalin.educition.activity.VideoActivity;
import com.belsalin.educition.fragment.LoginFragment;

import org.junit.Test;

public class StartTest extends AppTestBase {

    /** J1: splash, the clip on a first run, then login; the second start skips the clip. */
    @Test
    public void firstRunShowsTheClipThenLogin() {
        StartActivity start = open(StartActivity.class);
        waitFor(start::isFinishing);
        VideoActivity video = next(start);
        video.findViewById(R.id.act_video_finish).performClick();
        assertTrue(video.isFinishing());
        LoginActivity login = next(video);
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.act_login_content) instanceof LoginFragment);

        StartActivity again = open(StartActivity.class);
        waitFor(again::isFinishing);
        assertEquals(LoginActivity.class, next(again).getClass());
    }
}

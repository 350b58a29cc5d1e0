/*
 * Follows the launch path from StartActivity, which finishes after its splash and opens the next
 * screen. On a first run that is VideoActivity; otherwise it opens LoginActivity or, once logged
 * in, MainActivity. Ending the clip, by its finish button or by completion, leads on to the same
 * choice. Completion stores 1 under Constants.VIDEO, and starts after the clip go straight past
 * it.
 */
package com.belsalin.educition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import com.belsalin.educition.activity.LoginActivity;
import com.belsalin.educition.activity.StartActivity;
import com.belsalin.educition.activity.VideoActivity;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.fragment.LoginFragment;
import com.belsalin.educition.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestBase {

    /** Splash, the clip on a first run, then login; the second start skips the clip. */
    @Test
    public void firstRunShowsTheClipThenLogin() {
        StartActivity start = open(StartActivity.class);
        waitFor(start::isFinishing);
        VideoActivity video = next(start);
        video.findViewById(R.id.act_video_finish).performClick();
        assertTrue(video.isFinishing());
        LoginActivity login = next(video);
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.act_login_content) instanceof LoginFragment);

        // The second splash skips the clip, since the first run already played through it.
        StartActivity again = open(StartActivity.class);
        waitFor(again::isFinishing);
        assertEquals(LoginActivity.class, next(again).getClass());
    }

    /** A splash left before its delay ends opens nothing later. */
    @Test
    public void leftSplashOpensNothing() throws Exception {
        // setup brings the splash to resumed, then it is paused, stopped and destroyed before its
        // delay ends.
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
        splash.pause().stop().destroy();
        // Sleeping 3.5 s is expected to outlast the splash delay, so a start left pending would
        // have happened by now.
        Thread.sleep(3500);
        waitFor(() -> true);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /** The clip's end leads a logged-in user to the main screen, as the splash does later. */
    @Test
    public void loggedInUserGoesToMain() {
        logIn("13800000001");
        VideoActivity video = open(VideoActivity.class);
        // Calls the VideoView's completion listener directly, as if the clip had finished playing.
        shadowOf((VideoView) video.findViewById(R.id.act_video_videoView)).getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());
        assertEquals("1", CacheUtils.get(Constants.VIDEO));
        assertEquals(MainActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
        StartActivity start = open(StartActivity.class);
        waitFor(start::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Drives the live class screen end to end. enterClass logs in, opens MainActivity, waits for the
 * first pager page to show the class card, clicks it, opens the LiveNewActivity it starts and
 * answers the permission request. teacherSays plays the teacher through a second RTM client,
 * sending a JSON message with a type to the student's peer id and idling the looper so the screen
 * handles it. The tests read the screen's private fields by reflection and move the main looper
 * clock forward to expire timed banners. They leave through AppTestBase so the screen is destroyed
 * before the next test.
 */
package com.belsalin.educition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belsalin.educition.activity.CommentNewActivity;
import com.belsalin.educition.activity.LiveNewActivity;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.event.EventUtils;
import com.belsalin.educition.utils.CacheUtils;
import com.google.gson.JsonObject;
import com.herewhite.sdk.Room;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LiveTest extends AppTestBase {

    /**
     * The order matters: enterClass checks that RECORD_AUDIO is the first permission requested,
     * and answers both in this order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    /**
     * Set by enterClass; every view helper reads it, so enterClass has to run first in each test.
     */
    private LiveNewActivity live;
    /**
     * Filled by the teacher client's listener as the sender's peer id, a space, then the text;
     * studentTools reads it to check the raised-hand message.
     */
    private final List<String> teacherHeard = new ArrayList<>();
    /**
     * Created and logged in by the first teacherSays of a test, then reused for every later
     * message.
     */
    private RtmClient teacher;

    /** Logs in, enters the class in progress from its card and answers the permission request. */
    private void enterClass(boolean allow) {
        logIn("13800000001");
        MainActivity main = open(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.act_main_viewpager);
        // The pager fills from a server answer, so the wait needs both two pages and a built view
        // on page 0 before the card can be searched.
        waitFor(() -> pager.getAdapter().getCount() == 2
                && ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView() != null);
        View card = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
        waitFor(() -> card.findViewById(R.id.frag_n_class_liveIn).getVisibility() == View.VISIBLE);
        card.findViewById(R.id.frag_n_class_liveIn).performClick();
        // Any started intent that is not LiveNewActivity, such as the update prompt, is dropped so
        // the peek reaches the class screen. The cached LOG must also exist, since
        // teacherDrivesTheClass later reads it.
        waitFor(() -> {
            Intent intent = shadowOf(main).peekNextStartedActivity();
            if (intent != null && !intent.getComponent().getClassName().equals(LiveNewActivity.class.getName())) {
                shadowOf(main).getNextStartedActivity();
            }
            return shadowOf(main).peekNextStartedActivity() != null && CacheUtils.get(Constants.LOG) != null;
        });
        live = next(main);
        // The screen asks for permissions during setup, so the request is already recorded when
        // next returns.
        assertEquals(PERMISSIONS[0], shadowOf(live).getLastRequestedPermission().requestedPermissions[0]);
        if (allow) {
            // Granting before the callback means any check the screen makes while handling the
            // result sees the permissions as held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        int answer = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // Both permissions get the same answer in the result array.
        live.onRequestPermissionsResult(22, PERMISSIONS, new int[]{answer, answer});
    }

    private void teacherSays(String type) {
        if (teacher == null) {
            try {
                teacher = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "rtc-educition", new RtmClientListener() {
                    @Override
                    public void onConnectionStateChanged(int state, int reason) {
                    }

                    @Override
                    public void onMessageReceived(RtmMessage message, String peerId) {
                        teacherHeard.add(peerId + " " + message.getText());
                    }

                    @Override
                    public void onTokenExpired() {
                    }
                });
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Logs in as teacher-9001. Result turns any failure into an AssertionError, so a
            // failed login or send stops the test.
            teacher.login("teacher-token", "teacher-9001", new Result());
        }
        RtmMessage message = teacher.createMessage();
        // The payload is an object with only a type field, for example {"type":"classOver"}.
        message.setText("{\"type\":\"" + type + "\"}");
        // students-2001 is the peer id the screen logs in with, as the sender prefix in
        // teacherHeard shows.
        teacher.sendMessageToPeer("students-2001", message, null, new Result());
        // A condition that is already true idles the main looper exactly once, so whatever the
        // message posted runs before the caller asserts.
        waitFor(() -> true);
    }

    /**
     * Shared callback that ignores success and fails the test with the RTM error code on failure.
     */
    private static class Result implements ResultCallback<Void> {
        @Override
        public void onSuccess(Void responseInfo) {
        }

        @Override
        public void onFailure(ErrorInfo errorInfo) {
            throw new AssertionError("RTM " + errorInfo.getErrorCode());
        }
    }

    /**
     * Only finds fields declared on the owner's exact class; an inherited field is not found and
     * ends as an AssertionError.
     */
    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void click(int id) {
        live.findViewById(id).performClick();
        // The same single idle as in teacherSays, so work posted by the click runs before the next
        // check.
        waitFor(() -> true);
    }

    private int visibility(int id) {
        return live.findViewById(id).getVisibility();
    }

    private static void advance(int millis) {
        // idleFor advances the looper clock and runs everything delayed up to that point, so
        // timers and banners are tested without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Denied permissions close the screen. */
    @Test
    public void deniedPermissionsCloseTheClass() {
        enterClass(false);
        // Checked right after the result callback, with no idling in between.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Need permissions"));
        assertTrue(live.isFinishing());
    }

    /** Joined class, the teacher's video and messages, stars, whiteboard rights, banners. */
    @Test
    public void teacherDrivesTheClass() throws Exception {
        enterClass(true);
        // Waits for the screen's loginRTMState field to read true before the teacher sends
        // anything.
        waitFor(() -> (Boolean) field(live, "loginRTMState"));
        // The Room is kept as the tag of the first child of the board layout.
        Room room = (Room) ((ViewGroup) live.findViewById(R.id.act_live_n_layout)).getChildAt(0).getTag();
        // Until the teacher grants rights, the board is read-only and the pencil is preset.
        assertTrue(room.isOperationsDisabled());
        assertEquals("pencil", room.getMemberState().getCurrentApplianceName());
        // One second of looper time turns the class clock to 00:00:01.
        advance(1000);
        assertEquals("00:00:01", ((TextView) live.findViewById(R.id.act_live_n_time)).getText().toString());

        List<Integer> offline = new ArrayList<>();
        // A second RTC engine joins channel class_3001-4 as uid 9001. The assertions then expect
        // the student's remote canvas and the large video view to carry that uid.
        RtcEngine teacherVideo = RtcEngine.create(RuntimeEnvironment.getApplication(), "rtc-educition", new IRtcEngineEventHandler() {
            @Override
            public void onUserOffline(int uid, int reason) {
                offline.add(uid);
            }
        });
        teacherVideo.enableVideo();
        teacherVideo.joinChannel(null, "class_3001-4", "", 9001);
        waitFor(() -> true);
        RtcEngine student = (RtcEngine) field(live, "mRtcEngine");
        assertEquals(9001, student.getRemoteCanvas().uid);
        assertEquals(9001, ((ViewGroup) live.findViewById(R.id.act_live_n_maxVideo)).getChildAt(0).getTag());

        // studentMute sets the recording volume to 0, shows the no-speak icon and a banner that
        // three seconds hide. studentVolume restores 100 and shows a banner that only its close
        // button hides.
        teacherSays("studentMute");
        assertEquals(0, student.getRecordingVolume());
        assertEquals(R.drawable.live_no_speak, shadowOf(((ImageView) live.findViewById(R.id.act_live_n_speak)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, visibility(R.id.act_live_n_layout3));
        advance(3000);
        assertEquals(View.GONE, visibility(R.id.act_live_n_layout3));
        teacherSays("studentVolume");
        assertEquals(100, student.getRecordingVolume());
        assertEquals(View.VISIBLE, visibility(R.id.act_live_n_layout2));
        click(R.id.act_live_n_layout2_close);
        assertEquals(View.GONE, visibility(R.id.act_live_n_layout2));

        // Two rewards give a rating of 2 and show the animation for one second. Three unrewards
        // then leave the count cached under the channel name at 0, not at -1.
        teacherSays("sendToReward");
        teacherSays("sendToReward");
        assertEquals(2, ((RatingBar) live.findViewById(R.id.act_live_n_ratingbar)).getRating(), 0.01);
        assertEquals(View.VISIBLE, visibility(R.id.act_live_n_svgaImage));
        advance(1000);
        assertEquals(View.GONE, visibility(R.id.act_live_n_svgaImage));
        for (int i = 0; i < 3; i++) {
            teacherSays("sendToUnReward");
        }
        assertEquals(0, CacheUtils.get("class_3001-4"));

        // agreedToWhiteBord enables board operations and shows layout4; refuseToWhiteBord disables
        // them again and shows layout5.
        teacherSays("agreedToWhiteBord");
        assertFalse(room.isOperationsDisabled());
        assertEquals(View.VISIBLE, visibility(R.id.act_live_n_layout4));
        teacherSays("refuseToWhiteBord");
        assertTrue(room.isOperationsDisabled());
        assertEquals(View.VISIBLE, visibility(R.id.act_live_n_layout5));

        // Back opens a confirmation dialog, and only its positive button finishes the screen.
        click(R.id.act_live_n_back);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认退出？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(live::isFinishing);
        // Destroying the screen here makes the student leave the channel. The teacher's engine is
        // expected to have recorded uid 2001 going offline, and the cached log to hold the join
        // line for 2001.
        closeScreens();
        assertEquals(List.of(2001), offline);
        assertTrue(CacheUtils.get(Constants.LOG).toString().contains("@Join channel success, uid: 2001"));

        // the class that was left no longer hears the teacher
        int[] failed = new int[1];
        // With the screen destroyed, its peer no longer answers. This callback records the error
        // code instead of throwing as Result would. The assertion follows the send directly, so
        // the failure is expected to be reported during the call.
        RtmMessage late = teacher.createMessage();
        late.setText("{\"type\":\"sendToReward\"}");
        teacher.sendMessageToPeer("students-2001", late, null, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                failed[0] = errorInfo.getErrorCode();
            }
        });
        assertEquals(RtmClient.PEER_MESSAGE_ERR_PEER_UNREACHABLE, failed[0]);
    }

    /** Drawing tools, raising a hand, the beauty panel and full screen. */
    @Test
    public void studentTools() throws Exception {
        enterClass(true);
        waitFor(() -> (Boolean) field(live, "loginRTMState"));
        Room room = (Room) ((ViewGroup) live.findViewById(R.id.act_live_n_layout)).getChildAt(0).getTag();
        // tools and names are parallel arrays: clicking tools[i] must select names[i] and leave a
        // background only on that button.
        int[] tools = {R.id.act_live_n_pan, R.id.act_live_n_rectangular, R.id.act_live_n_round, R.id.act_live_n_text,
                R.id.act_live_n_rubber, R.id.act_live_n_choose};
        String[] names = {"pencil", "rectangle", "ellipse", "text", "eraser", "selector"};
        for (int i = 0; i < tools.length; i++) {
            click(tools[i]);
            assertEquals(names[i], room.getMemberState().getCurrentApplianceName());
            for (int j = 0; j < tools.length; j++) {
                assertEquals(i == j, live.findViewById(tools[j]).getBackground() != null);
            }
        }
        click(R.id.act_live_n_undo);
        // Undo is checked through the Room's scene-clean count, which goes to 1.
        assertEquals(1, room.getScenesCleaned());

        teacherSays("studentVolume");
        // Raising a hand sends a raiseHand message carrying the student and name. The button hides
        // and returns after five seconds.
        click(R.id.act_live_n_handup);
        assertEquals("students-2001 {\"type\":\"raiseHand\",\"message\":{\"student\":\"child_2001\",\"name\":\"小明\"}}", teacherHeard.get(0));
        assertEquals(View.GONE, visibility(R.id.act_live_n_handup));
        advance(5000);
        assertEquals(View.VISIBLE, visibility(R.id.act_live_n_handup));

        RtcEngine student = (RtcEngine) field(live, "mRtcEngine");
        click(R.id.act_live_n_skinCare);
        assertEquals(View.VISIBLE, visibility(R.id.act_live_n_skinRelativeLayout));
        ((SeekBar) live.findViewById(R.id.act_live_n_skin_brightness)).setProgress(30);
        assertEquals("30%", ((TextView) live.findViewById(R.id.act_live_n_skin_brightnessText)).getText().toString());
        assertEquals(0.3f, student.getBeautyOptions().lighteningLevel, 0.001f);
        click(R.id.act_live_n_skin_reset);
        assertEquals(0.7f, student.getBeautyOptions().lighteningLevel, 0.001f);
        click(R.id.act_live_n_skin_save);
        assertEquals(View.GONE, visibility(R.id.act_live_n_skinRelativeLayout));

        // After the video layout and then scale are clicked, the layout hides and videoTop holds
        // one child. Clicking videoTop brings the layout back and empties videoTop.
        click(R.id.act_live_n_videoLayout);
        click(R.id.act_live_n_scale);
        assertEquals(View.GONE, visibility(R.id.act_live_n_videoLayout));
        assertEquals(1, ((ViewGroup) live.findViewById(R.id.act_live_n_videoTop)).getChildCount());
        click(R.id.act_live_n_videoTop);
        assertEquals(View.VISIBLE, visibility(R.id.act_live_n_videoLayout));
        assertEquals(0, ((ViewGroup) live.findViewById(R.id.act_live_n_videoTop)).getChildCount());
    }

    /**
     * Counts COMMENT events while this test object is registered on the default EventBus.
     */
    private int reloads;

    @Subscribe
    public void onEvent(EventUtils event) {
        // Any other event type adds 0.
        reloads += event.getType() == Constants.COMMENT ? 1 : 0;
    }

    /** The class ends, the rating is asked and sent, the cached log goes up. */
    @Test
    public void classOverThenRating() {
        enterClass(true);
        waitFor(() -> (Boolean) field(live, "loginRTMState"));
        // Registered only around classOver, so the single reload expected comes from that message.
        EventBus.getDefault().register(this);
        teacherSays("classOver");
        EventBus.getDefault().unregister(this);
        assertTrue(live.isFinishing());
        assertEquals(1, reloads);
        // The rating screen gets the classroom 3001-4 in its classRoom extra.
        CommentNewActivity rating = next(live);
        assertEquals("3001-4", rating.getIntent().getStringExtra("classRoom"));

        // Back is consumed, since onKeyDown returns true, and the screen stays open. Submitting
        // with no rating shows a toast asking for one.
        assertTrue(rating.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(rating.isFinishing());
        rating.findViewById(R.id.act_comment_n_submit).performClick();
        assertEquals("请进行评分", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);

        // A known LOG line is cached before the real submit, so the server's received logs can be
        // searched for it once the upload runs.
        CacheUtils.put(Constants.LOG, new ArrayList<>(List.of("rating-log-line")));
        ((RatingBar) rating.findViewById(R.id.act_comment_n_ratingbar)).setRating(4);
        ((EditText) rating.findViewById(R.id.act_comment_n_inputContent)).setText("今天的课很好玩");
        rating.findViewById(R.id.act_comment_n_submit).performClick();
        waitFor(rating::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> server.logs().contains("rating-log-line"));
        JsonObject list = new JsonObject();
        list.addProperty("to_uid", "9001");
        list.addProperty("p", 1);
        // The text sent through the screen is listed on page 1 of the comments for teacher uid
        // 9001.
        assertTrue(post("get_comment_person", list, com.belsalin.educition.base.BaseApp.getToken()).toString().contains("今天的课很好玩"));
    }
}

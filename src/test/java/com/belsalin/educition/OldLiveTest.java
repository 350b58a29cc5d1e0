/*
 * Robolectric tests of the live classroom in LiveActivity, connected to a local WebSocket stub
 * server. A second WebSocket client plays the teacher. It stores every text it receives in
 * teacherHeard and sends commands, and the tests expect text sent by one client to reach the
 * other. openRoom starts the server once per run, connects the teacher, logs in and fetches the
 * booking through LiveInPresenter. It then opens LiveActivity with the returned teacher and
 * children and waits until the app has introduced itself. The tests then check toasts, view state,
 * the star count in the cache and the messages the app sends back. Main-looper time is advanced
 * with idleFor to drive timers, and real sleeps give the socket threads time to act.
 */
package com.belsalin.educition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.educition.activity.LiveActivity;
import com.belsalin.educition.bean.LiveInBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.dialog.LeaveDialog;
import com.belsalin.educition.dialog.LoadingDialog;
import com.belsalin.educition.event.EventUtils;
import com.belsalin.educition.iv.LiveInView;
import com.belsalin.educition.presenter.LiveInPresenter;
import com.belsalin.educition.utils.CacheUtils;
import com.belsalin.educition.utils.Density;
import com.belsalin.educition.web.WsManager;
import com.neovisionaries.ws.client.WebSocketState;

import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.WsServer;

public class OldLiveTest extends AppTestBase {

    /**
     * Static, so one server is shared by every test instance and started only when still null;
     * tests that restart it replace it on the same port.
     */
    private static WsServer ws;

    /**
     * Filled on the client's own thread while the test reads it on the main thread, hence the
     * copy-on-write list.
     */
    private final List<String> teacherHeard = new CopyOnWriteArrayList<>();
    private WebSocketClient teacher;
    private LiveActivity live;

    private WebSocketClient teacher() throws Exception {
        WebSocketClient client = new WebSocketClient(new URI(ws.url())) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                teacherHeard.add(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // Waits for the handshake, so a returned client is already connected.
        client.connectBlocking();
        return client;
    }

    /** The teacher and the other children of booking 7002, from the backend, open the room. */
    @Before
    public void openRoom() throws Exception {
        if (ws == null) {
            ws = WsServer.begin();
        }
        teacher = teacher();
        logIn("13800000001");
        Recorder<LiveInView> recorder = new Recorder<>(LiveInView.class);
        // Recorder stands in for the view and captures its callbacks; the second argument of the
        // liveToIn callback is the booking bean.
        new LiveInPresenter(recorder.view).liveToIn("3001", "7002");
        LiveInBean bean = (LiveInBean) recorder.await("liveToIn")[1];
        // The room's star count is seeded at 3, which the title bar shows as x3.
        CacheUtils.put("room_7002", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("teacher", bean.getMsg().getTeacher())
                .putParcelableArrayListExtra("students", bean.getMsg().getOther_children());
        live = open(LiveActivity.class, intent);
        // The room is ready only once the teacher has heard both the user info and the booked
        // info.
        waitFor(() -> heard("sendUserInfo") && heard("sendBookedInfo"));
    }

    private boolean heard(String text) {
        return teacherHeard.stream().anyMatch(m -> m.contains(text));
    }

    private void teacherSays(String json) {
        teacher.send(json);
    }

    private String text(int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    /** The client introduces itself, answers heartbeats and comes back after the server goes away. */
    @Test
    public void websocketClient() throws Exception {
        // The introduction must carry the child's UID and the current token from BaseApp.
        assertTrue(teacherHeard.stream().anyMatch(m -> m.contains("\"message\":{\"userUID\":\"child_2001\"}")
                && m.contains("\"token\":\"" + com.belsalin.educition.base.BaseApp.getToken() + "\"")));
        teacherSays("S-HEARTBEAT");
        waitFor(() -> heard("C-HEARTBEAT"));

        // The server is restarted on the same port so the app can reconnect to the address it
        // already knows.
        int port = ws.getPort();
        ws.stop();
        waitFor(() -> !teacher.isOpen());
        ws = new WsServer(port);
        ws.start();
        // Real time for the new server to accept connections before the teacher reconnects.
        Thread.sleep(300);
        teacherHeard.clear();
        teacher = teacher();
        // The app must not reconnect after 2900 ms of main-looper time. The sleep gives a send
        // time to arrive before the check. After another 100 ms, 3000 in total, it must have
        // reconnected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        Thread.sleep(300);
        assertFalse(heard("sendUserInfo"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> heard("sendUserInfo"));
    }

    /** When the network returns and the heartbeat brings the socket back, one heartbeat runs on. */
    @Test
    public void heartbeatReconnectLeavesOneHeartbeat() throws Exception {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the app sees itself as offline while the server goes away.
        shadowOf(network).setActiveNetworkInfo(null);
        WsManager manager = WsManager.getInstance();
        int port = ws.getPort();
        ws.stop();
        waitFor(() -> manager.ws.getState() == WebSocketState.CLOSED);
        Thread.sleep(200);
        ws = new WsServer(port);
        ws.start();
        Thread.sleep(300);
        // The network is restored only after the server is back, so the heartbeat's reconnect has
        // something to connect to.
        shadowOf(network).setActiveNetworkInfo(online);
        teacherHeard.clear();
        teacher = teacher();
        // Thirteen seconds of main-looper time in total run the queued heartbeat and reconnect
        // work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> heard("sendUserInfo"));

        // Reflection walks the main looper's pending message list from its head through each next
        // link. It counts messages whose callback is the manager's heartbeatTask, and exactly one
        // means the reconnect did not schedule a second heartbeat.
        java.lang.reflect.Field task = WsManager.class.getDeclaredField("heartbeatTask");
        java.lang.reflect.Field head = MessageQueue.class.getDeclaredField("mMessages");
        java.lang.reflect.Field next = Message.class.getDeclaredField("next");
        task.setAccessible(true);
        head.setAccessible(true);
        next.setAccessible(true);
        int heartbeats = 0;
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            heartbeats += m.getCallback() == task.get(manager) ? 1 : 0;
        }
        assertEquals(1, heartbeats);
    }

    /**
     * Counts SUB_REFRESH events received while this test is registered on the EventBus.
     */
    private int events;

    @Subscribe
    public void onEvent(EventUtils event) {
        events += event.getType() == Constants.SUB_REFRESH ? 1 : 0;
    }

    /** The room from the extras and the teacher's commands. */
    @Test
    public void teacherCommands() {
        // The loading dialog shown on opening is still up when the test starts.
        Dialog loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoadingDialog).findFirst().get();
        assertTrue(loading.isShowing());
        assertEquals("少儿英语启蒙", text(R.id.act_live_title));
        assertEquals("x3", text(R.id.act_live_star_reward));

        // Each command type and the toast it must produce; the last command, isSpeak, leaves the
        // mute icon in its unmuted image.
        String[][] toasts = {{"isWrigte", "老师允许你操作白板"}, {"notWrigte", "老师禁止你操作白板"}, {"notSpeak", "老师禁止你发言"}, {"isSpeak", "老师允许你发言"}};
        for (String[] command : toasts) {
            teacherSays("{\"type\":\"" + command[0] + "\"}");
            waitFor(() -> command[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(R.drawable.live_no_mute, shadowOf(((ImageView) live.findViewById(R.id.act_live_mute)).getDrawable()).getCreatedFromResId());
        teacherSays("{\"type\":\"teacherToReward\"}");
        // A reward raises the stars from 3 to 4, both on screen and in the cache.
        waitFor(() -> text(R.id.act_live_star_reward).equals("x4"));
        assertEquals(4, CacheUtils.get("room_7002"));
        // Five removals from 4 would give -1, but the count ends at 0, so it does not go below
        // zero.
        for (int i = 0; i < 5; i++) {
            teacherSays("{\"type\":\"teacherToUnReward\"}");
        }
        waitFor(() -> CacheUtils.get("room_7002").equals(0));
        assertEquals("x0", text(R.id.act_live_star_reward));

        // The online list toggles between 176 dp open and 65 dp closed.
        View online = live.findViewById(R.id.act_live_onlinelayout);
        live.findViewById(R.id.act_live_online).performClick();
        assertEquals(Density.dip2px(live, 176), online.getLayoutParams().height);
        waitFor(() -> true);
        live.findViewById(R.id.act_live_online).performClick();
        assertEquals(Density.dip2px(live, 65), online.getLayoutParams().height);
        waitFor(() -> true);

        // Refresh and back both ask for confirmation first; dismissing the dialogs leaves the room
        // open.
        live.findViewById(R.id.act_live_refresh).performClick();
        assertEquals("是否确认刷新？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        waitFor(() -> true);
        live.findViewById(R.id.act_live_back).performClick();
        AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认退出？", shadowOf(back).getMessage().toString());
        back.dismiss();

        // Registered just around classOver, so the count holds only the SUB_REFRESH posted when
        // the class ends, which must happen once.
        EventBus.getDefault().register(this);
        teacherSays("{\"type\":\"classOver\"}");
        waitFor(live::isFinishing);
        EventBus.getDefault().unregister(this);
        assertEquals(1, events);
    }

    /** A game from the teacher, its countdown, and the result sent back. */
    @Test
    public void games() {
        // With random 3,1,2 the left game view and the start button show, and the right view stays
        // hidden.
        teacherSays("{\"type\":\"gamesInfo\",\"message\":{\"game_url\":\"file:///android_asset/agreement.html\","
                + "\"game_param\":{\"name\":\"拼图\",\"time\":\"30\",\"random\":\"3,1,2\"}}}");
        waitFor(() -> live.findViewById(R.id.act_live_start).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, live.findViewById(R.id.act_live_web_left).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.act_live_web_right).getVisibility());
        live.findViewById(R.id.act_live_start).performClick();
        assertEquals("30", text(R.id.act_live_gameTime));
        // After 2 seconds of main-looper time the 30-second countdown shows 28, one step per
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("28", text(R.id.act_live_gameTime));

        // The page's callback ends the game; the app sends success to the teacher and hides the
        // left view. A timeEnd callback sends fail.
        live.CallBack("{\"type\":\"gameEnd\",\"messsage\":{\"game_result\":\"123456789\"}}");
        waitFor(() -> heard("\"game_result\":\"success\""));
        assertEquals(View.GONE, live.findViewById(R.id.act_live_web_left).getVisibility());
        live.CallBack("{\"type\":\"timeEnd\"}");
        waitFor(() -> heard("\"game_result\":\"fail\""));

        // With random 0 the right view shows, and the left container keeps its single child.
        teacherSays("{\"type\":\"gamesInfo\",\"message\":{\"game_url\":\"file:///android_asset/agreement.html\","
                + "\"game_param\":{\"name\":\"拼图\",\"time\":\"30\",\"random\":\"0\"}}}");
        waitFor(() -> live.findViewById(R.id.act_live_web_right).getVisibility() == View.VISIBLE);
        assertEquals(1, ((ViewGroup) live.findViewById(R.id.act_live_web_left)).getChildCount());

        // a game started while the last one counts down runs its own full time
        live.findViewById(R.id.act_live_start).performClick();
        // After 20 seconds the first countdown has 10 left. If it kept running, it would end
        // within the 15 seconds below, but the new game's countdown shows 30 minus 15, so 15.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        teacherSays("{\"type\":\"gamesInfo\",\"message\":{\"game_url\":\"file:///android_asset/agreement.html\","
                + "\"game_param\":{\"name\":\"拼图\",\"time\":\"30\",\"random\":\"3,1,2\"}}}");
        waitFor(() -> live.findViewById(R.id.act_live_web_right).getVisibility() == View.GONE);
        live.findViewById(R.id.act_live_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, live.findViewById(R.id.act_live_web_left).getVisibility());
        assertEquals("15", text(R.id.act_live_gameTime));
    }

    /** The teacher-left dialog can only be closed by its button, which closes the room. */
    @Test
    public void teacherLeftDialog() {
        // Back does not close the dialog; only the confirm button does, and it also finishes the
        // room.
        LeaveDialog dialog = new LeaveDialog(live);
        dialog.show();
        assertEquals("老师中途意外离开了房间", ((TextView) dialog.findViewById(R.id.act_show_content)).getText().toString());
        assertEquals("退出", ((TextView) dialog.findViewById(R.id.act_show_confirm)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.act_show_cancel).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.act_show_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(live.isFinishing());
    }
}

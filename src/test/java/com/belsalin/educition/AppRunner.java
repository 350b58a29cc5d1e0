/*
 * Runs the app in Robolectric as a command-line program: main runs the single test, and run opens
 * the first screen, then alternates perform for each step with settle. settle pumps the main
 * looper in real time. screens is a stack of activity controllers that mirrors the app's back
 * stack: open pushes onto it, and settle pops finished activities and resumes the one below.
 * report prints the top screen's texts, showing dialogs and new toasts, and saves a screenshot.
 * The teacher steps act on the app from outside through RTC, RTM or a second websocket client.
 */
package com.belsalin.educition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.bean.LiveInBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.WsServer;

/**
 * The start command: opens the launcher screen (or -Dactivity=Name, with -Dextras=key=value,...
 * and, after -Dlogin=phone, booking=osc_id:octec_id for LiveActivity), follows every screen the app
 * opens, and prints each one's activity, visible texts, showing dialogs and toasts and saves a screenshot in
 * target/screens. -Dsteps="step;step..." walks a job as a user would:
 * click:id, longpress:id, rate:id=n (n stars by a tap), type:id=text (text "$code:phone" is the SMS code the server sent that
 * phone), back, allow, deny, wait:ms, open:Activity (start it anew), and, playing the teacher, teacher-video:channel:uid (RTC),
 * teacher-rtm:uid=json (RTM, to the logged-in child), teacher-ws:json (websocket).
 */
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner extends AppTestBase {

    /**
     * Prints each failure's trace and exits 0 only when the run passed, so a shell can check the
     * status.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppRunner.class);
        result.getFailures().forEach(failure -> System.out.println("FAILED: " + failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The controllers of the open screens, bottom to top; the last one is the screen that current,
     * report and find work on.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final File out = new File("target/screens");
    /**
     * Numbers the screenshots in order, so the third one taken on MainActivity is
     * 03-MainActivity.png.
     */
    private int shot;
    /**
     * How many of the application's shown toasts have already been printed, so each report prints
     * only newer ones.
     */
    private int toasts;
    /**
     * Each teacher connection is created by the first step that needs it and reused by later
     * steps.
     */
    private WebSocketClient teacherWs;
    private RtmClient teacherRtm;

    @Test
    public void run() throws Exception {
        WsServer.begin();
        out.mkdirs();
        // Login comes before the intent is built, because the booking extra below posts with
        // BaseApp's token.
        if (!System.getProperty("login", "").isEmpty()) {
            logIn(System.getProperty("login"));
        }
        String name = System.getProperty("activity", "");
        Intent intent;
        // With no -Dactivity, the package manager's launch intent picks the app's launcher
        // activity.
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(activityClass(name)));
            // Pairs are comma-separated, and a pair without = is skipped. The split limit of 2
            // keeps any further = in the value, so a=b=c sets a to b=c.
            for (String extra : System.getProperty("extras", "").split(",")) {
                if (extra.contains("=")) {
                    String[] kv = extra.split("=", 2);
                    if (kv[0].equals("booking")) {
                        // LiveActivity's teacher and students, from child_to_live for "osc_id:octec_id"
                        JsonObject booking = new JsonObject();
                        // booking=12:7 sends osc_id 12 and octec_id 7.
                        booking.addProperty("osc_id", kv[1].split(":")[0]);
                        booking.addProperty("octec_id", kv[1].split(":")[1]);
                        LiveInBean room = new Gson().fromJson(post("child_to_live", booking, BaseApp.getToken()).get("message"), LiveInBean.class);
                        intent.putExtra("teacher", room.getMsg().getTeacher());
                        intent.putParcelableArrayListExtra("students", room.getMsg().getOther_children());
                    } else if (kv[1].matches("-?\\d+")) {
                        intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                    } else {
                        intent.putExtra(kv[0], kv[1]);
                    }
                }
            }
        }
        open(intent);
        // Four seconds of real time let the first screen do its start-up work, and open any screen
        // it starts, before the steps begin.
        settle(4000);
        // Steps are split on ; and blank ones are skipped. An open: step gets 4 s to settle like
        // the first screen; any other step gets 1.5 s.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                System.out.println("> " + step.trim());
                perform(step.trim());
                settle(step.startsWith("open:") ? 4000 : 1500);
            }
        }
    }

    /**
     * A dotted name is taken as a full class name. MainActivity sits in the root package and any
     * other bare name in the activity package, so LiveActivity becomes
     * com.belsalin.educition.activity.LiveActivity.
     */
    private static String activityClass(String name) {
        return name.contains(".") ? name : (name.equals("MainActivity") ? "com.belsalin.educition." : "com.belsalin.educition.activity.") + name;
    }

    /**
     * The class comes from the intent's component, so the intent must name an explicit class.
     */
    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!screens.isEmpty()) {
            // The screen underneath is paused and stopped, as Android does when another screen
            // covers it, but it stays on the stack to resume later.
            screens.get(screens.size() - 1).pause().stop();
        }
        // setup takes the activity through create, start, post-create, resume and visible. idle
        // then runs what it posted before the report.
        screens.add(Robolectric.buildActivity(cls, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
        report();
    }

    private Activity current() {
        return screens.get(screens.size() - 1).get();
    }

    /**
     * Runs the app for a while in real time, following the screens it opens and closes, and
     * reports each screen that comes up, or the current one when none does.
     */
    private void settle(long millis) throws Exception {
        // Each 50 ms slice advances the looper's clock by 50 ms, running what falls due, then
        // sleeps 50 ms of real time so background threads can answer.
        boolean reported = false;
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            // Only one started activity is taken per slice; a second one started in the same slice
            // is picked up in the next slice.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            boolean closed = false;
            // Loops so that several screens that finished together are all destroyed. Each removal
            // restarts and resumes the screen below it.
            while (!screens.isEmpty() && current().isFinishing()) {
                screens.remove(screens.size() - 1).pause().stop().destroy();
                if (!screens.isEmpty()) {
                    screens.get(screens.size() - 1).restart().start().resume();
                }
                closed = true;
            }
            // A new screen is reported by open. A screen uncovered by a close with no new screen
            // is reported here, after its resume work has run.
            if (started != null && started.getComponent() != null) {
                open(started);
            } else if (closed && !screens.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle();
                report();
            }
            if (screens.isEmpty()) {
                System.out.println("== the app has no screen open");
                return;
            }
            // Any change extends the wait to at least 500 ms after it, so a chain of quick screen
            // changes is followed to its end, even past the requested time.
            if ((started != null && started.getComponent() != null) || closed) {
                reported = true;
                end = Math.max(end, System.currentTimeMillis() + 500);
            }
        }
        // If nothing changed during the whole wait, the current screen is reported once, so every
        // step prints a state.
        if (!reported) {
            report();
        }
    }

    private void report() throws Exception {
        Activity activity = current();
        System.out.println("== " + activity.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        System.out.println("   texts: " + String.join(" | ", texts));
        for (Dialog dialog : showingDialogs()) {
            List<String> dialogTexts = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("   dialog: " + String.join(" | ", dialogTexts));
        }
        // getShownToasts keeps every toast since start; the toasts counter carries over between
        // reports so each toast prints only once.
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("   toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        }
        View decor = activity.getWindow().getDecorView();
        // A decor with no size yet can't back a bitmap, so only the screenshot is skipped; the
        // texts are still printed.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // %02d keeps the files sorted up to 99, so the fifth shot, on MainActivity, is
            // 05-MainActivity.png.
            File file = new File(out, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("   screenshot: " + file.getPath());
        }
    }

    /**
     * Walks the tree depth first in child order and skips any view that isn't VISIBLE, along with
     * its children. An empty EditText shows its hint in brackets, such as [Phone]; other empty
     * texts are left out.
     */
    private static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                texts.add(text.toString());
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                texts.add("[" + ((EditText) view).getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The dialogs that are showing, newest first. */
    private static List<Dialog> showingDialogs() {
        // ShadowDialog lists dialogs in the order they were shown; inserting at 0 reverses that,
        // so index 0 is the newest, the one on top.
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialogs.add(0, dialog);
            }
        }
        return dialogs;
    }

    private View find(String idName) {
        // Looks the name up among the app's ids first, then the platform's, so ids such as an
        // AlertDialog's button1 also work.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.belsalin.educition");
        if (id == 0) {
            id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "android");
        }
        View view = null;
        // The newest showing dialog that holds the view wins, then the activity, since a dialog
        // covers the screen.
        for (Dialog dialog : showingDialogs()) {
            if (view == null) {
                view = dialog.findViewById(id);
            }
        }
        if (view == null) {
            view = current().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on this screen");
        }
        return view;
    }

    private void perform(String step) throws Exception {
        // Splits at the first colon only, so type:note=1:2 types 1:2, and back gets an empty
        // argument.
        String[] parts = step.split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "click":
                find(arg).performClick();
                break;
            case "longpress":
                find(arg).performLongClick();
                break;
            case "type":
                String[] kv = arg.split("=", 2);
                // The text after $code:, which is six characters long, is the phone number whose
                // SMS code server.codeFor returns.
                String text = kv[1].startsWith("$code:") ? server.codeFor(kv[1].substring(6)) : kv[1];
                ((EditText) find(kv[0])).setText(text);
                break;
            case "rate":
                // a tap on the middle of the n-th star, as a user's finger gives it
                String[] stars = arg.split("=", 2);
                RatingBar bar = (RatingBar) find(stars[0]);
                // The x is the middle of star n inside the padding. For a 250 px bar with 25 px
                // padding on each side, 5 stars and n = 5: 25 + 200 × 4.5 / 5 = 205.
                float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight())
                        * (Integer.parseInt(stars[1]) - 0.5f) / bar.getNumStars();
                // A down then an up at one spot on the bar's vertical middle is a tap, which sets
                // the rating as a finger would.
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
                }
                break;
            case "back":
                // Back goes to the top dialog when one is showing, as on a device; otherwise a key
                // down and up pair goes to the activity.
                List<Dialog> dialogs = showingDialogs();
                if (!dialogs.isEmpty()) {
                    dialogs.get(0).onBackPressed();
                } else {
                    current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "allow":
            case "deny":
                // Answers the top screen's last permission request, so it must follow a step that
                // made one.
                answerPermissions(parts[0].equals("allow"));
                break;
            case "open":
                // Starts a fresh instance on top of whatever the app has open.
                open(new Intent(RuntimeEnvironment.getApplication(), Class.forName(activityClass(arg))));
                break;
            case "wait":
                // Waits by pumping the app rather than sleeping, so screens opened meanwhile are
                // followed and reported.
                settle(Long.parseLong(arg));
                break;
            case "teacher-video":
                String[] video = arg.split(":");
                // Joins channel video[0] as uid video[1] with video enabled; for example,
                // teacher-video:room1:1001 joins room1 as 1001, so the app in that channel sees a
                // remote user.
                RtcEngine engine = RtcEngine.create(RuntimeEnvironment.getApplication(), "rtc-educition", new IRtcEngineEventHandler() {
                });
                engine.enableVideo();
                engine.joinChannel(null, video[0], "", Integer.parseInt(video[1]));
                break;
            case "teacher-rtm":
                String[] message = arg.split("=", 2);
                // The first RTM step logs the teacher in as teacher-<uid>; later steps reuse that
                // login, so their uid only has to split off the text.
                if (teacherRtm == null) {
                    teacherRtm = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "rtc-educition", new Listener());
                    teacherRtm.login("teacher-token", "teacher-" + message[0], new Callback());
                }
                RtmMessage rtm = teacherRtm.createMessage();
                rtm.setText(message[1]);
                // The message goes to peer students-<child id>, the logged-in child, so -Dlogin is
                // needed for it to reach the app.
                teacherRtm.sendMessageToPeer("students-" + BaseApp.getChildId(), rtm, null, new Callback());
                break;
            case "teacher-ws":
                if (teacherWs == null) {
                    // The address comes from the WsServer.PROPERTY system property, so this client
                    // connects to the stub server started in run.
                    teacherWs = new WebSocketClient(new java.net.URI(System.getProperty(WsServer.PROPERTY))) {
                        @Override
                        public void onOpen(ServerHandshake handshake) {
                        }

                        @Override
                        public void onMessage(String text) {
                            // Messages the app sends over the socket to this client print here.
                            System.out.println("   teacher received: " + text.trim());
                        }

                        @Override
                        public void onClose(int code, String reason, boolean remote) {
                        }

                        @Override
                        public void onError(Exception ex) {
                        }
                    };
                    // Blocks until the handshake ends, so the first send does not go out on an
                    // unopened socket.
                    teacherWs.connectBlocking();
                }
                teacherWs.send(arg);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private void answerPermissions(boolean allow) {
        Activity activity = current();
        // Every permission in the top screen's latest request gets the same answer.
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Granting in the shadow application before delivering the result makes the app's later
        // permission checks agree with the answer it receives.
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        activity.onRequestPermissionsResult(requestCode, permissions, results);
    }

    /**
     * Prints each RTM message the app sends to the teacher.
     */
    private static class Listener implements RtmClientListener {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
        }

        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
            System.out.println("   teacher received from " + peerId + ": " + message.getText());
        }

        @Override
        public void onTokenExpired() {
        }
    }

    /**
     * Serves the teacher's login and sends; only failures are printed, with their error code.
     */
    private static class Callback implements ResultCallback<Void> {
        @Override
        public void onSuccess(Void responseInfo) {
        }

        @Override
        public void onFailure(ErrorInfo errorInfo) {
            System.out.println("   teacher RTM failure " + errorInfo.getErrorCode());
        }
    }
}

/*
 * Runs a live-class screen. It keeps the display on, builds a roster from the intent's teacher and
 * student extras, and connects the shared WsManager. Once the socket reports success, initAll
 * announces this session over it. Each incoming socket message is parsed on the UI thread and
 * dispatched by its "type" field: whiteboard and speaking permissions, star rewards cached per
 * roomId, game setup, and class over. A game is one or two WebViews that expose this activity as
 * "android". Their CallBack reports results back over the socket, with the flags hasRight,
 * isHasRight and isEnd tracking how many boards are still open.
 */
package com.belsalin.educition.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.educition.R;
import com.belsalin.educition.base.BaseActivity;
import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.base.BasePresenter;
import com.belsalin.educition.bean.GameBean;
import com.belsalin.educition.bean.GameOverBean;
import com.belsalin.educition.bean.LiveInBean;
import com.belsalin.educition.bean.StatusBean;
import com.belsalin.educition.bean.WsLiveBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.dialog.LoadingDialog;
import com.belsalin.educition.event.EventUtils;
import com.belsalin.educition.utils.CacheUtils;
import com.belsalin.educition.utils.Density;
import com.belsalin.educition.utils.SvgaUtils;
import com.belsalin.educition.utils.ToastUtils;
import com.belsalin.educition.views.GrapeGridview;
import com.belsalin.educition.web.WsManager;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveActivity extends BaseActivity implements WsManager.WebsocketListener {

    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.act_live_title)
    TextView tvTitle;
    @BindView(R.id.act_live_netStatus)
    ImageView ivNet;
    @BindView(R.id.act_live_mute)
    ImageView ivMute;

    @BindView(R.id.act_live_render)
    FrameLayout layoutRender;
    @BindView(R.id.act_live_videoFirst)
    CardView videoFirst;
    @BindView(R.id.act_live_videoSecond)
    CardView videoSecond;
    @BindView(R.id.act_live_gridview)
    GrapeGridview gridView;
    @BindView(R.id.act_live_online)
    ImageView upImageView;
    @BindView(R.id.act_live_onlinelayout)
    RelativeLayout onlineLayout;

    @BindView(R.id.act_live_gameTime)
    TextView tvGameTime;
    @BindView(R.id.act_live_start)
    TextView tvStart;

    @BindView(R.id.act_live_web_left)
    RelativeLayout leftLayout;
    @BindView(R.id.act_live_web_right)
    RelativeLayout rightLayout;

    @BindView(R.id.act_live_svgaImage)
    SVGAImageView svgaImageView;

    @BindView(R.id.act_live_star_reward)
    TextView tvStarReward;

    @BindView(R.id.timer)
    TextView tvTimer;

    private WsManager websocket;

    private String roomId;
    private String phone;
    private String classroom;
    private String teacherId;
    private boolean isShow = false;
    private boolean hasRight = false;
    private SvgaUtils svgaUtils;

    private GameBean gameLeft;
    private GameBean gameRight;

    private WebView webViewLeft;
    private WebView webViewRight;

    private int starNum = 0;

    private Handler receiveDataHandler;
    private LiveInBean.MsgBean.TeacherBean teacherBean;
    private List<LiveInBean.MsgBean.OtherChildrenBean> otherChildrenBeans;
    private LoadingDialog dialog;

    private static final String[] LIVE_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private boolean isEnd = false;
    private boolean liveing = true;

    @Override
    protected void setBeforeLayout() {
        // Passing the flag as both value and mask sets only FLAG_KEEP_SCREEN_ON, so the screen
        // stays awake while this window is shown and the rest of the window flags are left as they
        // were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live);
    }

    @Override
    protected void initView() {
        // The roster list must exist before initAllData, which clears it and fills it.
        students = new ArrayList<>();
        // The teacher and students extras are read here, before initAllData, because that method
        // derives roomId, teacherId and the roster from them.
        teacherBean = getIntent().getParcelableExtra("teacher");
        otherChildrenBeans = getIntent().getParcelableArrayListExtra("students");
        videoSetting();
        initAudience();
        initAllData();
        initLayout();
        //        初始化Websocket
        websocket = WsManager.getInstance();
        // The listener is registered before init(), so websocketCallBackSuccess can reach this
        // activity and run initAll once the connection is up.
        websocket.setWebsocketListener(this);
        websocket.init();
    }

    private Handler mhandle = new Handler();
    /**
     * Counts whole seconds for the elapsed-time clock; logoutLive resets it to zero.
     */
    private int timeusedinsec;//计时器时间
    /**
     * Flipped by the scale button and not read anywhere else in this class.
     */
    private boolean isScale = false;
    /**
     * Each run adds one second, shows the total as HH:MM:SS, then reposts itself one second later,
     * so it keeps ticking until removeCallbacks in logoutLive. Example: 3725 s gives hours 1,
     * minutes 62 % 60 = 2, seconds 5, shown as "01:02:05". Hours also wrap at 60.
     */
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            timeusedinsec++;
            int hours = timeusedinsec / 3600 % 60;
            int minutes = timeusedinsec / 60 % 60;
            int seconds = timeusedinsec % 60;
            StringBuffer buffer = new StringBuffer();
            if (hours < 10) {
                buffer.append("0" + hours + ":");
            } else {
                buffer.append("" + hours + ":");
            }
            if (minutes < 10) {
                buffer.append("0" + minutes + ":");
            } else {
                buffer.append("" + minutes + ":");
            }
            if (seconds < 10) {
                buffer.append("0" + seconds);
            } else {
                buffer.append("" + seconds);
            }
            tvTimer.setText(buffer.toString());
            mhandle.postDelayed(this, 1000);
        }
    };

    private void initLayout() {
        // With the pivot at the top-left corner, the scale below shrinks the first video card
        // toward that corner instead of toward its centre.
        videoFirst.setPivotX(0f);
        videoFirst.setPivotY(0f);
        videoFirst.setScaleX(0.46846846f);
        videoFirst.setScaleY(0.46846846f);

        svgaUtils = new SvgaUtils(this, svgaImageView);
        svgaUtils.initAnimator();
    }

    private void initAllData() {
        dialog = new LoadingDialog(this, R.style.MyDialogStyle);
        students.clear();
        if (teacherBean != null) {
            roomId = teacherBean.getRoomid();
            classroom = teacherBean.getOctec_id();
            phone = teacherBean.getPhone();
            teacherId = teacherBean.getUid();
            tvTitle.setText(teacherBean.getGoods_name());
            // A star count saved earlier for the same roomId is restored, so the reward counter
            // survives leaving and re-entering the room.
            if (CacheUtils.get(roomId) != null) {
                starNum = (int) CacheUtils.get(roomId);
                tvStarReward.setText("x" + starNum);
            }
            // The teacher is added as the first roster entry, built as a student bean with state
            // 1, the same state given to every other child below.
            LiveInBean.MsgBean.OtherChildrenBean bean = new LiveInBean.MsgBean.OtherChildrenBean();
            bean.state = 1;
            bean.setChild_id(teacherBean.getUid());
            bean.setPhone(teacherBean.getPhone());
            bean.setName(teacherBean.getTeacher_name());
            bean.setHeadimgurl(teacherBean.getTinyurl());
            students.add(bean);
        }
        // A null students extra leaves the roster holding only the teacher. An empty list adds
        // nothing.
        if (otherChildrenBeans != null) {
            if (otherChildrenBeans.size() > 0) {
                for (int i = 0; i < otherChildrenBeans.size(); i++) {
                    otherChildrenBeans.get(i).state = 1;
                }
            }
            students.addAll(otherChildrenBeans);
        }
        if (dialog != null)
            dialog.show();
    }

    /**
     * Called on socket success and again after a refresh. Each call starts a new HandlerThread,
     * which is why a refresh runs logoutLive first to quit the old looper. It relies on
     * teacherBean being non-null, because it reads getOctec_id from it.
     */
    private void initAll() {
        HandlerThread handlerThread = new HandlerThread("receive_data_thread");
        handlerThread.start();
        receiveDataHandler = new Handler(handlerThread.getLooper());
        joinRTSSession();
        // The teacher id is sent with the "tec_" prefix, the same form CallBack uses for tec_uid
        // in game results.
        websocket.sendReq("sendBookedInfo", new WsLiveBean(teacherBean.getOctec_id(), "tec_" + teacherId));
        websocket.sendReq("recordToChildStatus", new StatusBean("IS_LOGIN"));// 同步状态IS_LOGIN
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 3, both camera and microphone must be granted, in the order of
        // LIVE_PERMISSIONS. An empty result or any denial shows a toast and closes the screen.
        if (requestCode == 3) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(BaseApp.getContext(), "请开启麦克风摄像头的权限", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Roster of the teacher followed by the other children, rebuilt by initAllData.
     */
    private ArrayList<LiveInBean.MsgBean.OtherChildrenBean> students;
    /**
     * True only between a two-board gamesInfo and the first gameEnd callback; CallBack uses it to
     * tell the first finished board from the second.
     */
    private boolean isHasRight = false;
    /**
     * Countdown of the current game. startGame replaces it, and logoutLive and CallBack cancel it.
     */
    private CountDownTimer timer;

    /**
     * Stops the per-session work: quits the receive thread's looper, cancels the game countdown,
     * stops the elapsed clock and resets it to zero, and restores the unmuted icon. Used before a
     * refresh and when the teacherReady message is acted on.
     */
    private void logoutLive() {
        if (receiveDataHandler != null) {
            receiveDataHandler.getLooper().quit();
            receiveDataHandler = null;
        }
        if (timer != null)
            timer.cancel();
        if (mhandle != null) {
            mhandle.removeCallbacks(timeRunable);
            timeusedinsec = 0;
        }
        ivMute.setImageResource(R.drawable.live_no_mute);
    }

    @OnClick({R.id.act_live_back, R.id.act_live_online, R.id.act_live_scale,
            R.id.act_live_refresh, R.id.act_live_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_live_back:
                showBackDialog();
                break;
            case R.id.act_live_online:
                // Toggles the online panel between 176 dp (open) and 65 dp (closed), and turns the
                // arrow 180 degrees each way. setFillAfter keeps the arrow at its final angle
                // after the 300 ms animation.
                if (!isShow) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Density.dip2px(this, 176));
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.act_live_linearlayout);
                    onlineLayout.setLayoutParams(layoutParams);
                    RotateAnimation animation = new RotateAnimation(0f, -180f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    //设置填充后的效果
                    animation.setFillAfter(true);
                    //设置动画的持续时间
                    animation.setDuration(300);
                    //设置插值器
                    animation.setInterpolator(new AccelerateInterpolator());
                    upImageView.startAnimation(animation);
                    isShow = true;
                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Density.dip2px(this, 65));
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.act_live_linearlayout);
                    onlineLayout.setLayoutParams(layoutParams);
                    final RotateAnimation animation = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    //设置填充后的效果
                    animation.setFillAfter(true);
                    //设置动画的持续时间
                    animation.setDuration(300);
                    //设置插值器
                    animation.setInterpolator(new AccelerateInterpolator());
                    upImageView.startAnimation(animation);
                    isShow = false;
                }
                break;
            case R.id.act_live_scale:
                if (isScale) {
                    isScale = false;
                } else {
                    isScale = true;
                }
                break;
            case R.id.act_live_refresh:
                showRefreshDialog();
                break;
            case R.id.act_live_start:
                startGame();
                break;
        }
    }

    private void showBackDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage("是否确认退出？")
                .setPositiveButton("确认", (dialog, which) -> finish())
                .setNegativeButton("取消", null)
                .create();
        alertDialog.show();
        // Button styling comes after show(), because AlertDialog only returns its buttons once the
        // dialog has been created. The window is then fixed to 240 dp wide.
        int color = getResources().getColor(R.color.colorPrimary);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        alertDialog.getWindow().setLayout(Density.dip2px(this, 240), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void showRefreshDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage("是否确认刷新？")
                .setPositiveButton("确认", (dialog, which) -> {
                    // The old session is torn down before initAll starts a fresh receive thread
                    // and resends the booking and login status.
                    logoutLive();
                    initAll();
                })
                .setNegativeButton("取消", null)
                .create();
        alertDialog.show();
        int color = getResources().getColor(R.color.colorPrimary);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        alertDialog.getWindow().setLayout(Density.dip2px(this, 240), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Needs gameLeft to have been set by a gamesInfo message; the start button only becomes
     * visible in initLeftWeb. The random parameter is split on commas and parsed to ints, e.g.
     * "3,1,2" becomes [3, 1, 2]. A non-numeric entry throws NumberFormatException.
     */
    private void startGame() {
        String[] strings = gameLeft.getGame_param().random.split(",");
        int[] numbers = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            numbers[i] = Integer.parseInt(strings[i]);
        }

        // The JS setup waits for the next pre-draw, when the left container has been laid out and
        // has a width. The listener removes itself, so setting(...) is called only once per game.
        leftLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                leftLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                float density = (float) CacheUtils.get(Constants.DENSITY);
                // Converts the container width from pixels to dp and rounds it, e.g. 720 px at
                // density 2.0 gives 360.5, which becomes 360. It relies on a Float having been
                // cached under Constants.DENSITY.
                int finalHeight = (int) (leftLayout.getWidth() / density + 0.5f);
                // In two-board mode both pages get only the size. A single board also gets the
                // numbers, formatted by Arrays.toString as "[3, 1, 2]" into a JS array literal.
                if (hasRight) {
                    webViewLeft.loadUrl("javascript:setting(" + finalHeight + ")");
                    webViewRight.loadUrl("javascript:setting(" + finalHeight + ")");
                } else {
                    webViewLeft.loadUrl("javascript:setting(" + finalHeight + ", " + Arrays.toString(numbers) + ")");
                }
                return true;
            }
        });
        tvGameTime.setVisibility(View.VISIBLE);
        tvGameTime.setText(gameLeft.getGame_param().time + "");
        // A countdown still running from an earlier game would end this one early.
        if (timer != null)
            timer.cancel();
        // The time parameter is in seconds, so "60" gives a 60000 ms countdown that ticks every
        // second and shows the seconds left.
        timer = new CountDownTimer(Integer.parseInt(gameLeft.getGame_param().time) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGameTime.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                if (tvGameTime.getVisibility() == View.VISIBLE) {
                    tvGameTime.setVisibility(View.GONE);
                }
                if (leftLayout.getVisibility() == View.VISIBLE) {
                    leftLayout.setVisibility(View.GONE);
                }
                if (hasRight) {
                    if (rightLayout.getVisibility() == View.VISIBLE) {
                        rightLayout.setVisibility(View.GONE);
                    }
                }
                webViewLeft.loadUrl("javascript:gameEnd()");
            }
        }.start();
        tvStart.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecevierEvent(EventUtils eventUtils) {
        // Only LEAVE is acted on; it closes the screen. Other event types are ignored.
        switch (eventUtils.getType()) {
            case Constants.LEAVE:
                finish();
                break;
            default:
                break;
        }
    }

    private void initAudience() {
    }

    private void videoSetting() {
    }

    private void joinRTSSession() {

    }

    /**
     * Replaces any earlier right board: the old WebView is detached and destroyed before a new one
     * is made, so no old page keeps running. The page then gets this activity as its "android"
     * bridge, like the left board, so both pages reach the same CallBack and shared flags.
     */
    private void initRightWeb(GameBean bean) {
        gameRight = bean;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (webViewRight != null) {
            rightLayout.removeView(webViewRight);
            webViewRight.destroy();
        }
        webViewRight = new WebView(this);
        webViewRight.clearCache(true);
        webViewRight.loadUrl(bean.getGame_url());
        rightLayout.addView(webViewRight, params);

        webViewRight.getSettings().setJavaScriptEnabled(true);
        webViewRight.addJavascriptInterface(this, "android");
    }

    /**
     * Deletes the WebView database files by name. Any exception is printed and otherwise ignored,
     * so the left board still loads.
     */
    public void clearWebViewCache() {
        try {
            //清除webview缓存
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLeftWeb(GameBean bean) {
        gameLeft = bean;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The previous game's page goes before the next one is added.
        if (webViewLeft != null) {
            leftLayout.removeView(webViewLeft);
            webViewLeft.destroy();
        }
        webViewLeft = new WebView(this);
        // Besides clearing the new view's cache, the WebView database files are deleted, so the
        // left game page starts from an empty cache.
        clearWebViewCache();
        webViewLeft.clearCache(true);
        webViewLeft.loadUrl(bean.getGame_url());
        leftLayout.addView(webViewLeft, params);

        webViewLeft.getSettings().setJavaScriptEnabled(true);
        webViewLeft.addJavascriptInterface(this, "android");
        // Making the start button visible is what lets startGame run for this board.
        tvStart.setVisibility(View.VISIBLE);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared manager outlives this screen, so it must not keep calling it.
        websocket.setWebsocketListener(null);
        websocket.disconnect();
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Called by the game pages through the "android" bridge, on a WebView thread rather than the
     * UI thread, so all view and socket work is posted with runOnUiThread. Malformed JSON or a
     * missing key is caught and printed, and nothing is sent.
     */
    @JavascriptInterface
    public void CallBack(String result) {
        Log.e("sendText", result);
        try {
            JSONObject object = new JSONObject(result);
            String s = object.getString("type");
            if (TextUtils.equals(s, "gameEnd")) {
                // The payload key is spelled "messsage" here, unlike the "message" key read from
                // socket messages.
                JSONObject message = object.getJSONObject("messsage");
                String game_result = message.getString("game_result");
                GameOverBean gameOverBean = new GameOverBean();
                gameOverBean.tec_uid = "tec_" + teacherId;
                // Only an exact match with this fixed string counts as success; any other result
                // is reported as fail.
                if (TextUtils.equals(game_result, "123456789")) {
                    gameOverBean.game_result = "success";
                } else {
                    gameOverBean.game_result = "fail";
                }
                runOnUiThread(() -> {
                    // Two-board sequence: the first gameEnd finds isEnd false, sends its result
                    // and, because isHasRight is true, only sets isEnd. The second finds isEnd
                    // true, hides the right board and clears both flags. It then sends its result
                    // and, with isHasRight now false, hides the left board and stops the
                    // countdown. A two-board game therefore sends two results.
                    if (hasRight) {
                        if (rightLayout.getVisibility() == View.VISIBLE) {
                            if (isEnd) {
                                rightLayout.setVisibility(View.GONE);
                                isEnd = false;
                                hasRight = false;
                            }
                        }
                    }
                    websocket.sendReq("sendGameResult", gameOverBean);
                    if (isHasRight) {
                        isEnd = true;
                        isHasRight = false;
                    } else {
                        if (leftLayout.getVisibility() == View.VISIBLE) {
                            leftLayout.setVisibility(View.GONE);
                        }
                        // Relies on startGame having created the timer; this stops the countdown
                        // so its onFinish does not also call gameEnd().
                        timer.cancel();
                        if (tvGameTime.getVisibility() == View.VISIBLE) {
                            tvGameTime.setVisibility(View.GONE);
                        }
                    }
                });
            } else if (TextUtils.equals(s, "timeEnd")) {
                runOnUiThread(() -> {
                    GameOverBean gameOverBean = new GameOverBean();
                    gameOverBean.tec_uid = "tec_" + teacherId;
                    gameOverBean.game_result = "fail";
                    websocket.sendReq("sendGameResult", gameOverBean);
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void websocketCallBackSuccess() {
        // Connection success starts the session: receive thread, booking info and login status.
        initAll();
    }

    class UiAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

        }
    }

    @Override
    public void websocketCallBack(String result) {
        // Heartbeat and logout messages are dropped by substring match on the raw text before any
        // JSON parsing or thread hop.
        if (result.contains("HEARTBEAT")) {
            return;
        }
        if (result.contains("UserLoginOut")) {
            return;
        }
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject object = new JSONObject(result);
                    String s = object.getString("type");
                    if (TextUtils.equals(s, "teacherReady")) { // 老师进入教室
                        // While liveing is true, a teacherReady message is ignored. Otherwise the
                        // session work is stopped and a toast announces the teacher.
                        if (liveing) {
                            return;
                        }
                        logoutLive();
                        ToastUtils.ShowToast(this, "老师进入了教室！");
                    } else if (TextUtils.equals(s, "isWrigte")) {
                        ToastUtils.ShowToast(BaseApp.getContext(), "老师允许你操作白板");
                    } else if (TextUtils.equals(s, "notWrigte")) {
                        ToastUtils.ShowToast(BaseApp.getContext(), "老师禁止你操作白板");
                    } else if (TextUtils.equals(s, "notSpeak")) {
                        ivMute.setImageResource(R.drawable.live_mute);
                        ToastUtils.ShowToast(BaseApp.getContext(), "老师禁止你发言");
                    } else if (TextUtils.equals(s, "isSpeak")) {
                        ivMute.setImageResource(R.drawable.live_no_mute);
                        ToastUtils.ShowToast(BaseApp.getContext(), "老师允许你发言");
                    } else if (TextUtils.equals(s, "teacherToReward")) {
                        starNum++;
                        tvStarReward.setText("x" + starNum);
                        CacheUtils.put(roomId, starNum);
                        svgaUtils.startAnimator("add_gift");
                    } else if (TextUtils.equals(s, "teacherToUnReward")) {
                        // The star count never goes below zero, but the cache update and removal
                        // animation still run at zero.
                        if (starNum > 0)
                            starNum--;
                        tvStarReward.setText("x" + starNum);
                        // Stored under roomId, which is what initAllData reads back when the room
                        // is opened again.
                        CacheUtils.put(roomId, starNum);
                        svgaUtils.startAnimator("remove_gift");
                    } else if (TextUtils.equals(s, "gamesInfo")) {
                        // Any of these keys missing throws JSONException, which is caught below,
                        // so no board is built.
                        JSONObject message = object.getJSONObject("message");
                        String game_url = message.getString("game_url");
                        JSONObject game_param = message.getJSONObject("game_param");
                        String name = game_param.getString("name");
                        String time = game_param.getString("time");
                        String random = game_param.getString("random");
                        GameBean gameBean = new GameBean();
                        gameBean.setGame_url(game_url);
                        GameBean.Game game = new GameBean.Game();
                        game.name = name;
                        game.time = time;
                        game.random = random;
                        gameBean.setGame_param(game);
                        if (gameBean.getGame_param() != null) {
                            // A random value of exactly "0" selects the two-board mode: both
                            // containers are shown and both WebViews load the same game URL. Any
                            // other value gives a single left board whose random list is passed to
                            // setting() in startGame.
                            if (TextUtils.equals(gameBean.getGame_param().random, "0")) {
                                hasRight = true;
                                isHasRight = true;
                                leftLayout.setVisibility(View.VISIBLE);
                                rightLayout.setVisibility(View.VISIBLE);
                                // The right board is built before the left, and initLeftWeb is the
                                // one that shows the start button, so both pages exist before a
                                // game can start.
                                initRightWeb(gameBean);
                                initLeftWeb(gameBean);
                            } else {
                                hasRight = false;
                                isHasRight = false;
                                leftLayout.setVisibility(View.VISIBLE);
                                rightLayout.setVisibility(View.GONE);
                                initLeftWeb(gameBean);
                            }
                        }
                    } else if (TextUtils.equals("classOver", s)) { // 下课
                        // SUB_REFRESH is posted to the EventBus before finish(), so the event is
                        // sent as the class-over message is handled.
                        EventBus.getDefault().post(new EventUtils(Constants.SUB_REFRESH));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Runs the student's side of a live class. It joins an RTC video channel that shows the teacher's
 * camera in a large card and the student's own camera in a small draggable view. It joins a shared
 * whiteboard room in follower mode with drawing disabled, and logs into an RTM messaging client
 * that reacts to teacher commands. initView reads the intent extras and, once microphone and
 * camera are both granted, initEngineAndJoinChannel starts the elapsed-time ticker, the video, the
 * whiteboard join and the RTM token request; the presenter returns the token through getRTMToken,
 * which calls initRTM. The star count is cached per channel and the event log is cached under
 * Constants.LOG; onDestroy writes the log back and releases every session.
 */
package com.belsalin.educition.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.educition.R;
import com.belsalin.educition.base.BaseActivity;
import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.bean.ClassDetailsTimeBean;
import com.belsalin.educition.bean.LiveInBean;
import com.belsalin.educition.bean.LoginBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.event.EventUtils;
import com.belsalin.educition.iv.LiveInView;
import com.belsalin.educition.presenter.LiveInPresenter;
import com.belsalin.educition.request.HandUpRequest;
import com.belsalin.educition.utils.CacheUtils;
import com.belsalin.educition.utils.Density;
import com.belsalin.educition.utils.NetUtils;
import com.belsalin.educition.utils.SvgaUtils;
import com.belsalin.educition.utils.TimeUtils;
import com.belsalin.educition.utils.ToastUtils;
import com.belsalin.educition.views.DragView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.herewhite.sdk.AbstractRoomCallbacks;
import com.herewhite.sdk.Room;
import com.herewhite.sdk.RoomParams;
import com.herewhite.sdk.WhiteSdk;
import com.herewhite.sdk.WhiteSdkConfiguration;
import com.herewhite.sdk.WhiteboardView;
import com.herewhite.sdk.domain.DeviceType;
import com.herewhite.sdk.domain.MemberState;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.ViewMode;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.SendMessageOptions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveNewActivity extends BaseActivity<LiveInPresenter> implements LiveInView {

    /**
     * Views injected by the base activity's binding; layout1 to layout7 are notice banners, and
     * the seek bars and their labels belong to the beauty-filter panel.
     */
    @BindView(R.id.act_live_n_ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.act_live_n_minVideo)
    FrameLayout layoutMinVideo;
    @BindView(R.id.act_live_n_maxVideo)
    CardView layoutMaxVideo;
    @BindView(R.id.act_live_n_videoLayout)
    DragView videoLayout;
    @BindView(R.id.act_live_n_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.act_live_n_signal)
    ImageView ivSignal;
    @BindView(R.id.act_live_n_videoTop)
    FrameLayout layoutVideoTop;
    @BindView(R.id.act_live_n_scale)
    RelativeLayout layoutScale;
    @BindView(R.id.act_live_n_time)
    TextView tvTime;
    @BindView(R.id.act_live_n_speak)
    ImageView ivSpeak;
    @BindView(R.id.act_live_n_pan)
    ImageView ivPan;
    @BindView(R.id.act_live_n_rectangular)
    ImageView ivRectangular;
    @BindView(R.id.act_live_n_round)
    ImageView ivRound;
    @BindView(R.id.act_live_n_text)
    ImageView ivText;
    @BindView(R.id.act_live_n_rubber)
    ImageView ivRubber;
    @BindView(R.id.act_live_n_choose)
    ImageView ivChoose;
    @BindView(R.id.act_live_n_handup)
    ImageView ivHandup;
    @BindView(R.id.act_live_n_handupText)
    TextView tvHandUp;
    @BindView(R.id.act_live_n_undo)
    ImageView ivUndo;
    @BindView(R.id.act_live_n_svgaImage)
    SVGAImageView svgaImageView;
    @BindView(R.id.act_live_n_layout1)
    LinearLayout layout1;
    @BindView(R.id.act_live_n_message1)
    TextView messageVideo;
    @BindView(R.id.act_live_n_layout2)
    LinearLayout layout2;
    @BindView(R.id.act_live_n_layout3)
    LinearLayout layout3;
    @BindView(R.id.act_live_n_layout4)
    LinearLayout layout4;
    @BindView(R.id.act_live_n_layout5)
    LinearLayout layout5;
    @BindView(R.id.act_live_n_layout6)
    LinearLayout layout6;
    @BindView(R.id.act_live_n_message6)
    TextView messageRTM;
    @BindView(R.id.act_live_n_layout7)
    LinearLayout layout7;
    @BindView(R.id.act_live_n_skinRelativeLayout)
    RelativeLayout skin;
    @BindView(R.id.act_live_n_skin_layout)
    FrameLayout layoutSkin;
    @BindView(R.id.act_live_n_skin_contrast)
    SeekBar seekBarContrast;
    @BindView(R.id.act_live_n_skin_brightness)
    SeekBar seekBarBrightness;
    @BindView(R.id.act_live_n_skin_whitening)
    SeekBar seekBarWhitening;
    @BindView(R.id.act_live_n_skin_saturation)
    SeekBar seekBarSaturation;
    @BindView(R.id.act_live_n_skin_contrastText)
    TextView tvContrast;
    @BindView(R.id.act_live_n_skin_brightnessText)
    TextView tvBrightness;
    @BindView(R.id.act_live_n_skin_whiteningText)
    TextView tvWhitening;
    @BindView(R.id.act_live_n_skin_saturationText)
    TextView tvSaturation;

    private static final String TAG = "LiveNewActivity";

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to pick
     * out this activity's permission reply.
     */
    private final static int PERMISSION_REQ_ID = 22;
    /**
     * The order matters: onRequestPermissionsResult reads grantResults[0] as audio and
     * grantResults[1] as camera.
     */
    private final static String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    /**
     * Created in initRTM only after the presenter delivers a token, so it stays null until then.
     */
    private RtmClient mRtmClient;
    /**
     * Null until the whiteboard join promise resolves in joinRoom; every tool click and teacher
     * whiteboard command returns early while it is null.
     */
    private Room mRoom;
    /**
     * Shared tool state: each tool button changes its appliance name and pushes the whole object,
     * so the stroke color and any text size set earlier carry over between tools.
     */
    private MemberState member;

    /**
     * All filled from intent extras in initView; channel also serves as the cache key for the star
     * count, and teacherUid forms the expected RTM sender id and picks which remote video to show.
     */
    private String agoraId, rtcToken, channel, netlessUuid, netlessToken, teacherUid, classRoom;

    /**
     * The six whiteboard tool buttons whose highlight setSelectItem clears before marking the
     * chosen one.
     */
    private List<ImageView> imageViews;
    private SvgaUtils svgaUtils;
    private FrameLayout layout;
    private WhiteboardView whiteboardView;
    private WhiteSdk whiteSdk;
    private CountDownTimer timer;
    /**
     * Reward stars for this channel, restored from the cache in initView and changed by teacher
     * reward messages.
     */
    private int starNum;
    private DragView layoutVideo;
    /**
     * Event log lines in the form time@phone@event, loaded from the cache in initView and stored
     * back by putLog in onDestroy.
     */
    private ArrayList<String> log;

    private RtcEngine mRtcEngine;
    private SurfaceView mRemoteView, mLocalView;
    /**
     * Beauty-filter values; these defaults equal the reset values and match seek-bar positions 1,
     * 70, 50 and 10, so brightness 0.7f is progress 70 divided by 100.
     */
    private int skinContrast = 1;
    private float skinBrightness = 0.7f;
    private float skinWhitening = 0.5f;
    private float skinSaturation = 0.1f;
    /**
     * Three zero color components applied as the stroke color when the whiteboard room is joined.
     */
    private int[] strokeColor = {0, 0, 0};
    /**
     * Becomes true only after RTM login succeeds; the hand-up button does nothing until then
     * because raising a hand is sent over RTM.
     */
    private boolean loginRTMState = false;

    /**
     * Hides a notice banner by number: initRTM's listener posts what 2 to 5 three seconds after
     * showing layout2 to layout5, so each notice disappears on its own.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The visibility check makes the delayed hide harmless when the user has
                    // already closed the banner with its close button.
                    if (layout1.getVisibility() == View.VISIBLE) {
                        layout1.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (layout2.getVisibility() == View.VISIBLE) {
                        layout2.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if (layout3.getVisibility() == View.VISIBLE) {
                        layout3.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    if (layout4.getVisibility() == View.VISIBLE) {
                        layout4.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    if (layout5.getVisibility() == View.VISIBLE) {
                        layout5.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    protected LiveInPresenter createPresenter() {
        return new LiveInPresenter(this);
    }

    /**
     * Sets the keep-screen-on window flag before inflating the layout, so the display stays awake
     * for the whole class.
     */
    @Override
    protected void setBeforeLayout() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_new);
    }

    @Override
    protected void initView() {
        // Cast from the cache; the RTM, whiteboard and RTC callbacks below append to this list.
        log = (ArrayList<String>) CacheUtils.get(Constants.LOG);

        agoraId = getIntent().getStringExtra("agoraId");
        rtcToken = getIntent().getStringExtra("rtcToken");
        channel = getIntent().getStringExtra("channel");
        netlessUuid = getIntent().getStringExtra("netlessUuid");
        netlessToken = getIntent().getStringExtra("netlessToken");
        teacherUid = getIntent().getStringExtra("teacherUid");
        classRoom = getIntent().getStringExtra("classRoom");

        // Order in this list does not matter; setSelectItem only clears all of them before
        // highlighting one.
        imageViews = new ArrayList<>();
        imageViews.add(ivPan);
        imageViews.add(ivRectangular);
        imageViews.add(ivRound);
        imageViews.add(ivText);
        imageViews.add(ivRubber);//添加橡皮
        imageViews.add(ivChoose);

        member = new MemberState();

        // Shows the signed-in user's small avatar, falling back to the default icon while loading
        // or on error.
        if (CacheUtils.get(Constants.LOGININFO) != null) {
            LoginBean info = (LoginBean) CacheUtils.get(Constants.LOGININFO);
            Glide.with(this)
                    .asBitmap()
                    .load(NetUtils.getImgUrl(info.getTinyurl()))
                    .placeholder(R.drawable.avatar_icon)
                    .error(R.drawable.avatar_icon)
                    .into(ivAvatar);
        }

        layout = findViewById(R.id.act_live_n_layout);

        layoutVideo = findViewById(R.id.act_live_n_videoLayout);
        //设置长按该视频时才能拖动
        layoutVideo.setOnLongClickListener(view -> {
            layoutVideo.setDrag(true);
            return true;
        });

        // The whiteboard view is created in code and added full size into the layout container
        // before the SDK is bound to it.
        whiteboardView = new WhiteboardView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(whiteboardView, params);
        whiteSdk = new WhiteSdk(whiteboardView, this,
                new WhiteSdkConfiguration(DeviceType.touch, 10, 0.1));

        svgaUtils = new SvgaUtils(this, svgaImageView);
        svgaUtils.initAnimator();

        // Short-circuit &&: if audio is missing, the camera check is skipped, but the request
        // covers both permissions anyway. When either is missing, startup moves to
        // onRequestPermissionsResult.
        if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID)) {
            initEngineAndJoinChannel();
        }

        // The star count persists per channel, so returning to the same class shows the stars
        // earned earlier.
        if (CacheUtils.get(channel) != null) {
            starNum = (int) CacheUtils.get(channel);
            ratingbar.setRating(starNum);
        }

        //对比度
        seekBarContrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean b) {
                skinContrast = progress;
                tvContrast.setText(progress + "");
                mRtcEngine.setBeautyEffectOptions(true, new BeautyOptions(skinContrast, skinBrightness, skinWhitening, skinSaturation));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {

            }
        });

        //亮度
        seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean b) {
                skinBrightness = progress / 100.0f;
                tvBrightness.setText(progress + "%");
                mRtcEngine.setBeautyEffectOptions(true, new BeautyOptions(skinContrast, skinBrightness, skinWhitening, skinSaturation));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {

            }
        });

        //磨皮
        seekBarWhitening.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean b) {
                skinWhitening = progress / 100.0f;
                tvWhitening.setText(progress + "%");
                mRtcEngine.setBeautyEffectOptions(true, new BeautyOptions(skinContrast, skinBrightness, skinWhitening, skinSaturation));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {

            }
        });

        //饱和度
        seekBarSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean b) {
                skinSaturation = progress / 100.0f;
                tvSaturation.setText(progress + "%");
                mRtcEngine.setBeautyEffectOptions(true, new BeautyOptions(skinContrast, skinBrightness, skinWhitening, skinSaturation));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {

            }
        });

    }

    /**
     * Clears the background of all six tool buttons, then gives the selected one the highlight
     * drawable, so only one tool looks active.
     */
    private void setSelectItem(ImageView imageView) {
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setBackground(null);
        }
        imageView.setBackground(getResources().getDrawable(R.drawable.live_select_bg));
    }

    public void initRTM(String rtmToken) {
        try {
            // The client is created with the same app id as the RTC engine; creation errors are
            // rethrown as a RuntimeException, which ends the activity.
            mRtmClient = RtmClient.createInstance(this, agoraId, new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    Log.e(TAG, "Connection state changes to " + state + " reason: " + reason);
                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String s) {
                    // Messages are ignored unless their text is non-empty and the sender id is
                    // exactly "teacher-" followed by teacherUid; other peers cannot trigger these
                    // commands.
                    String msg = rtmMessage.getText();
                    Log.e(TAG, "Message received  from " + s + msg);

                    if (!TextUtils.isEmpty(msg) && TextUtils.equals(s, "teacher-" + teacherUid)) {
                        try {
                            // The payload is JSON with a "type" field; a type that matches none of
                            // the branches does nothing.
                            JSONObject jsonObject = new JSONObject(msg);

                            String type = jsonObject.getString("type");
                            if (TextUtils.equals(type, "studentMute")) {// 学生静音
                                // Recording signal volume 0 silences the student's microphone in
                                // the channel, and the speak icon is switched to match.
                                mRtcEngine.adjustRecordingSignalVolume(0);

                                runOnUiThread(() -> {
                                    ivSpeak.setImageResource(R.drawable.live_no_speak);
                                    if (layout3.getVisibility() == View.GONE) {
                                        layout3.setVisibility(View.VISIBLE);
                                    }
                                });

                                // Queues the hide message for layout3 three seconds after the
                                // notice is shown.
                                handler.sendEmptyMessageDelayed(3, 3 * 1000);
                            } else if (TextUtils.equals(type, "studentVolume")) {// 学生解除静音
                                // Volume 100 restores the microphone to its normal recording
                                // level.
                                mRtcEngine.adjustRecordingSignalVolume(100);

                                runOnUiThread(() -> {
                                    ivSpeak.setImageResource(R.drawable.live_speak);
                                    if (layout2.getVisibility() == View.GONE) {
                                        layout2.setVisibility(View.VISIBLE);
                                    }
                                });

                                handler.sendEmptyMessageDelayed(2, 3 * 1000);
                            } else if (TextUtils.equals(type, "sendToReward")) {// 增加奖励
                                // The new count is cached under the channel key right away, so it
                                // survives leaving and re-entering the class.
                                starNum++;
                                CacheUtils.put(channel, starNum);
                                runOnUiThread(() -> {
                                    ratingbar.setRating(starNum);
                                    svgaUtils.startAnimator("add_gift");
                                });
                            } else if (TextUtils.equals(type, "sendToUnReward")) {// 移除奖励
                                // The count stops at zero: with 0 stars, an unreward keeps 0 but
                                // still caches it and plays the remove animation.
                                if (starNum > 0) {
                                    starNum--;
                                }
                                CacheUtils.put(channel, starNum);
                                runOnUiThread(() -> {
                                    ratingbar.setRating(starNum);
                                    svgaUtils.startAnimator("remove_gift");
                                });
                            } else if (TextUtils.equals(type, "agreedToWhiteBord")) {// 同意使用演示权限
                                // A permission grant that arrives before the whiteboard join
                                // completes is dropped, not queued.
                                if (mRoom == null) {
                                    return;
                                }
                                runOnUiThread(() -> {
                                    // Operations are enabled, but follower mode and the disabled
                                    // camera transform keep the student's view tied to the
                                    // teacher's view.
                                    mRoom.disableOperations(false);// 允许本端操作白板
                                    mRoom.setViewMode(ViewMode.Follower);
                                    mRoom.disableCameraTransform(true);

                                    if (layout4.getVisibility() == View.GONE) {
                                        layout4.setVisibility(View.VISIBLE);
                                    }
                                });

                                handler.sendEmptyMessageDelayed(4, 3 * 1000);
                            } else if (TextUtils.equals(type, "refuseToWhiteBord")) {// 禁止使用演示权限
                                // As with the grant, a revoke before the room exists is dropped.
                                if (mRoom == null) {
                                    return;
                                }
                                runOnUiThread(() -> {
                                    //禁止本端操作白板
                                    mRoom.disableOperations(true);
                                    mRoom.setViewMode(ViewMode.Follower);
                                    mRoom.disableCameraTransform(true);

                                    if (layout5.getVisibility() == View.GONE) {
                                        layout5.setVisibility(View.VISIBLE);
                                    }
                                });

                                handler.sendEmptyMessageDelayed(5, 3 * 1000);
                            } else if (TextUtils.equals(type, "classOver")) {// 结束
                                // Finishes this screen, posts the COMMENT event on the default
                                // EventBus, and opens the rating screen with the same classroom
                                // id.
                                finish();
                                EventBus.getDefault().post(new EventUtils(Constants.COMMENT));

                                Intent intent = new Intent(LiveNewActivity.this, CommentNewActivity.class);
                                intent.putExtra("classRoom", classRoom);
                                startActivity(intent);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onTokenExpired() {

                }
            });
        } catch (Exception e) {
            Log.e(TAG, "RTM SDK init fatal error!");
            throw new RuntimeException("You need to check the RTM init process.");
        }

        // Logs in as "students-" plus the child id; this state gates the hand-up button.
        mRtmClient.login(rtmToken, "students-" + BaseApp.getChildId(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e(TAG, "login success!");
                log.add(TimeUtils.getCurrentTime_Today() + "@" + BaseApp.getPhone() + "@RTM 登录成功");
                loginRTMState = true;
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e(TAG, "login failure!");
                log.add(TimeUtils.getCurrentTime_Today() + "@" + BaseApp.getPhone() + "@RTM 登录失败" + errorInfo.getErrorCode());
                loginRTMState = false;
                // Login failure shows the RTM error code in the layout6 banner, which stays until
                // the screen closes.
                runOnUiThread(() -> {
                    messageRTM.setText("加入RTM失败 - " + errorInfo.getErrorCode());
                    if (layout6.getVisibility() == View.GONE) {
                        layout6.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * The engine must exist before video setup and the channel join. The ticker counts seconds
     * from this call, and the RTM token request is asynchronous, so RTM may log in after the
     * whiteboard join has started.
     */
    private void initEngineAndJoinChannel() {
        mhandle.postDelayed(timeRunable, 1000);

        initializeEngine();
        setupVideoConfig();
        setupLocalVideo();
        joinChannel();

        //获取RTM Token
        mPresenter.getRtmToken();
        //加入白板
        joinRoom(netlessUuid, netlessToken);
    }

    /**
     * Returns true when granted; otherwise asks for both permissions at once and returns false,
     * and the answer arrives in onRequestPermissionsResult.
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both entries must be granted to start; any denial shows a toast and closes the class
        // screen.
        if (requestCode == PERMISSION_REQ_ID) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                initEngineAndJoinChannel();
            } else {
                ToastUtils.ShowLongToast(LiveNewActivity.this, "Need permissions " + Manifest.permission.RECORD_AUDIO + "/" +
                        Manifest.permission.CAMERA + "/" + Manifest.permission.WRITE_EXTERNAL_STORAGE);
                finish();
            }
        }
    }

    private void joinChannel() {
        // An empty token is turned into null before joining the channel.
        if (TextUtils.isEmpty(rtcToken)) {
            rtcToken = null;
        }
        // The numeric child id is the RTC uid and must parse as an int; setupLocalVideo uses the
        // same uid.
        mRtcEngine.joinChannel(rtcToken, channel, "", Integer.parseInt(BaseApp.getChildId()));
    }

    private void initializeEngine() {
        try {
            // Engine events go to mRtcEventHandler. The remote view is created and placed in the
            // large card now, and is bound to the teacher's uid once the first teacher frame is
            // decoded.
            mRtcEngine = RtcEngine.create(this, agoraId, mRtcEventHandler);
            mRemoteView = RtcEngine.CreateRendererView(this);
            layoutMaxVideo.addView(mRemoteView);
            // Tapping the video area reveals the scale (full-screen) button.
            layoutVideo.setOnClickListener(v -> layoutScale.setVisibility(View.VISIBLE));
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }

    }

    private void setupVideoConfig() {
        mRtcEngine.enableVideo();
        // Encodes the student's camera at 320x240 and 15 fps with the standard bitrate, fixed to
        // portrait.
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_320x240, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        ));
    }

    private void setupLocalVideo() {
        mLocalView = RtcEngine.CreateRendererView(this);
        // Media-overlay Z order lets this small surface draw above the remote surface it overlaps.
        mLocalView.setZOrderMediaOverlay(true);
        layoutMinVideo.addView(mLocalView);
        // Hidden render mode fills the view and crops the overflow; the uid matches the one used
        // in joinChannel.
        mRtcEngine.setupLocalVideo(new VideoCanvas(mLocalView, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt(BaseApp.getChildId())));

        //美颜
        mRtcEngine.setBeautyEffectOptions(true, new BeautyOptions(skinContrast, skinBrightness, skinWhitening, skinSaturation));
    }

    private void setupRemoteVideo(int uid) {
        // The uid tag records which user the remote view shows.
        mRtcEngine.setupRemoteVideo(new VideoCanvas(mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        mRemoteView.setTag(uid);
    }

    private void removeRemoteVideo() {
        // Only the large card is cleared; the field is nulled either way.
        if (mRemoteView != null) {
            layoutMaxVideo.removeView(mRemoteView);
        }
        mRemoteView = null;
    }

    /**
     * 加入白板
     */
    private void joinRoom(String uuid, String roomToken) {
        // Gson only serialises room state for the debug log.
        Gson gson = new Gson();

        whiteSdk.joinRoom(new RoomParams(uuid, roomToken), new AbstractRoomCallbacks() {
            @Override
            public void onPhaseChanged(RoomPhase phase) {
                Log.v("->onPhaseChanged:", phase.name());
            }

            @Override
            public void onRoomStateChanged(RoomState modifyState) {
                Log.v("->onRoomStateChanged:", gson.toJson(modifyState));
            }
        }, new Promise<Room>() {
            @Override
            public void then(Room room) {
                // On success the room is stored and locked: drawing stays disabled until the
                // teacher grants it over RTM, and the pencil with the shared stroke color is
                // preset for when it is.
                mRoom = room;

                //默认禁用白板
                mRoom.disableOperations(true);

                member.setStrokeColor(strokeColor);
                member.setCurrentApplianceName("pencil");
                mRoom.setMemberState(member);

                // Follower mode plus a disabled camera transform keeps the student on the
                // teacher's view with no pan or zoom.
                room.setViewMode(ViewMode.Follower);
                room.disableCameraTransform(true);

                Log.v("Promise -> then:", "join in room success");
                log.add(TimeUtils.getCurrentTime_Today() + "@" + BaseApp.getPhone() + "@加入白板成功");
            }

            @Override
            public void catchEx(SDKError t) {
                Log.v("Promise -> catchEx:", t.getMessage());

                // A failed join shows the layout7 banner and logs the SDK error message.
                runOnUiThread(() -> {
                    if (layout7.getVisibility() == View.GONE) {
                        layout7.setVisibility(View.VISIBLE);
                    }

                    log.add(TimeUtils.getCurrentTime_Today() + "@" + BaseApp.getPhone() + "@加入白板失败 " + t.getMessage());
                });
            }
        });
    }

    //点对点发消息
    public void sendPeerMessage(String peerId, String msg) {
        // Offline messaging is enabled so the service may hold the message if the teacher is not
        // online; success and failure are not handled.
        RtmMessage message = mRtmClient.createMessage();
        message.setText(msg);

        SendMessageOptions options = new SendMessageOptions();
        options.enableOfflineMessaging = true;

        mRtmClient.sendMessageToPeer(peerId, message, options, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {

            }
        });
    }

    /**
     * Tool buttons return early when the whiteboard room is not ready. The full-screen and
     * skin-panel cases move a SurfaceView between containers, and each removes the view from its
     * old parent first because a view can have only one parent.
     */
    @OnClick({R.id.act_live_n_scale, R.id.act_live_n_videoTop, R.id.act_live_n_back, R.id.act_live_n_skinCare,
            R.id.act_live_n_pan, R.id.act_live_n_rectangular, R.id.act_live_n_round, R.id.act_live_n_text,
            R.id.act_live_n_rubber, R.id.act_live_n_choose, R.id.act_live_n_undo, R.id.act_live_n_handup,
            R.id.act_live_n_layout1_close, R.id.act_live_n_layout2_close, R.id.act_live_n_layout3_close,
            R.id.act_live_n_layout4_close, R.id.act_live_n_layout5_close,
            R.id.act_live_n_skin_reset, R.id.act_live_n_skin_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_live_n_scale://全屏
                // Entering full screen hides the scale button and the small video, avatar and
                // speak icon while the teacher's view moves to the top container.
                layoutScale.setVisibility(View.GONE);

                videoLayout.setVisibility(View.GONE);
                ivAvatar.setVisibility(View.GONE);
                ivSpeak.setVisibility(View.GONE);

                layoutMaxVideo.removeView(mRemoteView);
                layoutVideoTop.addView(mRemoteView);
                break;
            case R.id.act_live_n_videoTop://取消全屏
                // Leaving full screen moves the teacher's view back to the card; the scale button
                // stays hidden until the video area is tapped again.
                videoLayout.setVisibility(View.VISIBLE);
                ivAvatar.setVisibility(View.VISIBLE);
                ivSpeak.setVisibility(View.VISIBLE);

                layoutVideoTop.removeView(mRemoteView);
                layoutMaxVideo.addView(mRemoteView);
                break;
            case R.id.act_live_n_back://返回
                showBackDialog();
                break;
            case R.id.act_live_n_skinCare://磨皮显示
                // The local preview moves into the beauty panel so the effect of the sliders is
                // visible while adjusting.
                layoutMinVideo.removeView(mLocalView);
                layoutSkin.addView(mLocalView);

                skin.setVisibility(View.VISIBLE);
                break;
            case R.id.act_live_n_skin_save://保存磨皮
                layoutSkin.removeView(mLocalView);
                layoutMinVideo.addView(mLocalView);

                skin.setVisibility(View.GONE);
                break;
            case R.id.act_live_n_skin_reset://重置磨皮
                // Fields are reset before the slider positions. setProgress does not fire the
                // listener when a slider is already at that position, so the explicit call below
                // applies the defaults in every case.
                skinContrast = 1;
                skinBrightness = 0.7f;
                skinWhitening = 0.5f;
                skinSaturation = 0.1f;

                seekBarContrast.setProgress(1);
                seekBarBrightness.setProgress(70);
                seekBarWhitening.setProgress(50);
                seekBarSaturation.setProgress(10);

                mRtcEngine.setBeautyEffectOptions(true, new BeautyOptions(skinContrast, skinBrightness, skinWhitening, skinSaturation));
                break;
            case R.id.act_live_n_pan://画笔
                if (mRoom == null) {
                    return;
                }

                member.setCurrentApplianceName("pencil");
                mRoom.setMemberState(member);

                setSelectItem(ivPan);
                break;
            case R.id.act_live_n_rectangular://矩形
                if (mRoom == null) {
                    return;
                }

                member.setCurrentApplianceName("rectangle");
                mRoom.setMemberState(member);

                setSelectItem(ivRectangular);
                break;
            case R.id.act_live_n_round://椭圆
                if (mRoom == null) {
                    return;
                }

                member.setCurrentApplianceName("ellipse");
                mRoom.setMemberState(member);

                setSelectItem(ivRound);
                break;
            case R.id.act_live_n_text://文字
                if (mRoom == null) {
                    return;
                }

                member.setCurrentApplianceName("text");
                // Text size is 20dp converted to pixels and stays on the shared member state for
                // later tools.
                member.setTextSize(Density.dip2px(this, 20f));
                mRoom.setMemberState(member);

                setSelectItem(ivText);
                break;
            case R.id.act_live_n_rubber://橡皮
                if (mRoom == null) {
                    return;
                }

                member.setCurrentApplianceName("eraser");
                mRoom.setMemberState(member);

                setSelectItem(ivRubber);
                break;
            case R.id.act_live_n_choose://选择
                if (mRoom == null) {
                    return;
                }

                // The selector uses a new MemberState, so this update carries no stroke color or
                // text size.
                MemberState memberState = new MemberState();
                memberState.setCurrentApplianceName("selector");
                mRoom.setMemberState(memberState);

                setSelectItem(ivChoose);
                break;
            case R.id.act_live_n_undo://清空白板
                if (mRoom == null) {
                    return;
                }

                // Clears the current whiteboard scene in the shared room.
                mRoom.cleanScene(true);
                break;
            case R.id.act_live_n_handup://举手
                // Hand-up needs RTM, so it is ignored until login succeeds.
                if (!loginRTMState) {
                    return;
                }

                // The icon is hidden during the countdown, so the same button cannot be tapped
                // again until the timer restores it.
                if (tvHandUp.getVisibility() == View.GONE) {
                    tvHandUp.setVisibility(View.VISIBLE);
                }
                if (ivHandup.getVisibility() == View.VISIBLE) {
                    ivHandup.setVisibility(View.GONE);
                }

                // A five-second countdown in one-second steps; onTick shows whole seconds left,
                // truncated, so 3999 ms shows "3".
                timer = new CountDownTimer(5 * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        tvHandUp.setText(l / 1000 + "");
                    }

                    @Override
                    public void onFinish() {
                        tvHandUp.setVisibility(View.GONE);
                        ivHandup.setVisibility(View.VISIBLE);
                    }
                };
                timer.start();

                // Sends a JSON "raiseHand" message with the student's id prefixed "child_" and
                // name; without cached login info the message part stays empty.
                HandUpRequest request = new HandUpRequest();
                request.setType("raiseHand");

                HandUpRequest.MessageBean bean = new HandUpRequest.MessageBean();
                if (CacheUtils.get(Constants.LOGININFO) != null) {
                    LoginBean loginBean = (LoginBean) CacheUtils.get(Constants.LOGININFO);
                    bean.setStudent("child_" + loginBean.getChild_id());
                    bean.setName(loginBean.getCname());
                }

                request.setMessage(bean);
                sendPeerMessage("teacher-" + teacherUid, new Gson().toJson(request));
                break;
            // The close buttons hide banners 1 to 5 at once; the handler's later hide then finds
            // them gone and does nothing.
            case R.id.act_live_n_layout1_close:
                if (layout1.getVisibility() == View.VISIBLE) {
                    layout1.setVisibility(View.GONE);
                }
                break;
            case R.id.act_live_n_layout2_close:
                if (layout2.getVisibility() == View.VISIBLE) {
                    layout2.setVisibility(View.GONE);
                }
                break;
            case R.id.act_live_n_layout3_close:
                if (layout3.getVisibility() == View.VISIBLE) {
                    layout3.setVisibility(View.GONE);
                }
                break;
            case R.id.act_live_n_layout4_close:
                if (layout4.getVisibility() == View.VISIBLE) {
                    layout4.setVisibility(View.GONE);
                }
                break;
            case R.id.act_live_n_layout5_close:
                if (layout5.getVisibility() == View.VISIBLE) {
                    layout5.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Confirming only calls finish(); channel, whiteboard and RTM teardown happen in onDestroy.
     */
    private void showBackDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage("是否确认退出？")
                .setPositiveButton("确认", (dialogInterface, i) -> {

                    finish();
                })
                .setNegativeButton("取消", null)
                .create();

        // The dialog is shown before its buttons are styled, because AlertDialog creates its
        // buttons only when it is shown; the window is then narrowed to 240dp.
        alertDialog.show();

        int color = getResources().getColor(R.color.colorPrimary);

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        alertDialog.getWindow().setLayout(Density.dip2px(this, 240f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Drives the class timer; timeRunable is posted first from initEngineAndJoinChannel and
     * removed in onDestroy.
     */
    private Handler mhandle = new Handler();
    private int timeusedinsec = 0;
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            // Counts runs, one per posted second, and formats them as HH:MM:SS: 3725 gives hours
            // 1, minutes 2, seconds 5, shown as "01:02:05".
            timeusedinsec = timeusedinsec + 1;
            int hours = (timeusedinsec / 3600) % 60;
            int minutes = (timeusedinsec / 60) % 60;
            int second = timeusedinsec % 60;

            StringBuffer sb = new StringBuffer();

            if (hours < 10) {
                sb.append("0" + hours + ":");
            } else {
                sb.append(hours + ":");
            }

            if (minutes < 10) {
                sb.append("0" + minutes + ":");
            } else {
                sb.append(minutes + ":");
            }

            if (second < 10) {
                sb.append("0" + second);
            } else {
                sb.append(second + "");
            }

            tvTime.setText(sb.toString());

            // Reposts itself every second until onDestroy removes it.
            mhandle.postDelayed(this, 1000);
        }
    };

    /**
     * Engine callbacks; every UI or log change inside them is wrapped in runOnUiThread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            runOnUiThread(() -> {
                // Masking with 0xFFFFFFFFL prints the uid as unsigned 32-bit, so -1 appears as
                // 4294967295.
                Log.v(TAG, "Join channel success, uid: " + (uid & 0xFFFFFFFFL));

                log.add(TimeUtils.getCurrentTime_Today() + "@" + BaseApp.getPhone() + "@Join channel success, uid: " + (uid & 0xFFFFFFFFL));
            });
        }

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            runOnUiThread(() -> {
                Log.v(TAG, "First remote video decoded, uid: " + (uid & 0xFFFFFFFFL));

                log.add(TimeUtils.getCurrentTime_Today() + "@" + BaseApp.getPhone() + "@First remote video decoded, uid: " + (uid & 0xFFFFFFFFL));

                // Only the teacher's uid is bound to the large view; video from any other user is
                // not displayed.
                if (uid == Integer.parseInt(teacherUid))
                    setupRemoteVideo(uid);
            });
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            runOnUiThread(() -> {
                Log.v(TAG, "User offline, uid: " + (uid & 0xFFFFFFFFL));

                log.add(TimeUtils.getCurrentTime_Today() + "@" + BaseApp.getPhone() + "@User offline, uid: " + (uid & 0xFFFFFFFFL));
            });
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            // Only uid 0 is handled, which the engine uses for the local user, and only uplink
            // quality is shown: 1 or 2 good, 3 or 4 middle, 5 or 6 bad; any other value leaves the
            // icon unchanged.
            switch (uid) {
                case 0:
                    runOnUiThread(() -> {
                        log.add(TimeUtils.getCurrentTime_Today() + "@" + BaseApp.getPhone() + "@网络状况" + txQuality);

                        switch (txQuality) {
                            case 1:
                            case 2:
                                ivSignal.setImageDrawable(getResources().getDrawable(R.drawable.net_good));
                                break;
                            case 3:
                            case 4:
                                ivSignal.setImageDrawable(getResources().getDrawable(R.drawable.net_middle));
                                break;
                            case 5:
                            case 6:
                                ivSignal.setImageDrawable(getResources().getDrawable(R.drawable.net_bad));
                                break;
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Saves the log first, then leaves the channel before destroying the engine, and
        // disconnects the whiteboard room.
        super.onDestroy();

        putLog();

        leaveChannel();
        RtcEngine.destroy();

        if (whiteSdk != null) {
            whiteSdk = null;
        }

        if (mRoom != null) {
            mRoom.disconnect();
        }

        // Logged out and released, so its listener no longer hears the teacher for this screen.
        if (mRtmClient != null) {
            mRtmClient.logout(null);
            mRtmClient.release();
        }

        // Stops the class ticker and resets its count; the hand-up countdown is cancelled after
        // it.
        if (mhandle != null) {
            mhandle.removeCallbacks(timeRunable);
            timeusedinsec = 0;
        }

        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Writes the whole log list back under Constants.LOG so the next screen can read it.
     */
    private void putLog() {
        CacheUtils.put(Constants.LOG, log);
    }

    private void leaveChannel() {
        // Skipped when the engine was never created, which happens if permissions were denied.
        // Otherwise it detaches the remote view, stops any last-mile probe, and leaves the
        // channel.
        if (mRtcEngine != null) {
            removeRemoteVideo();
            mRtcEngine.stopLastmileProbeTest();
            mRtcEngine.leaveChannel();
        }
    }


    /**
     * Presenter callback carrying the RTM token requested in initEngineAndJoinChannel; it starts
     * the messaging login.
     */
    @Override
    public void getRTMToken(String rtmToken) {
        initRTM(rtmToken);
    }

    @Override
    public void getStudentClassTime(ClassDetailsTimeBean.MsgBean data, String total) {

    }

    @Override
    public void liveToIn(LiveInBean data, String coursewareId) {

    }

    @Override
    public void refreshToken(int tokenType) {

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Returns false to the base activity's EventBus switch; the classOver branch posts on the
     * default bus directly.
     */
    @Override
    protected boolean isUseEventBus() {
        return false;
    }
}

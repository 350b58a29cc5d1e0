/*
 * Stand-in for the Agora RTC SDK (stubs/, see README). No camera, microphone or video cloud: the
 * engines of one process that join the same channel see each other. A uid that joins with video
 * reaches the others as onFirstRemoteVideoDecoded, and one that leaves as onUserOffline. The
 * other calls keep the state they set.
 */
package io.agora.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class RtcEngine {

    public static final int USER_OFFLINE_QUIT = 0;
    private static final int NETWORK_QUALITY_GOOD = 1;
    private static final List<RtcEngine> engines = new ArrayList<>();

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private boolean video;
    private int recordingVolume = 100;
    private boolean beautyEnabled;
    private BeautyOptions beautyOptions;
    private VideoEncoderConfiguration encoderConfiguration;
    private VideoCanvas localCanvas;
    private VideoCanvas remoteCanvas;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * Each call makes a new engine, unlike the SDK, which keeps one RtcEngine per app.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("no app id");
        }
        RtcEngine engine = new RtcEngine(handler);
        engines.add(engine);
        return engine;
    }

    /**
     * Leaves the channel with every engine still in one and drops them all.
     */
    public static synchronized void destroy() {
        for (RtcEngine engine : new ArrayList<>(engines)) {
            engine.leaveChannel();
        }
        engines.clear();
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        video = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return 0;
    }

    /**
     * Only stores the canvas; no video is drawn in it.
     */
    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvas = canvas;
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        beautyEnabled = enabled;
        beautyOptions = options;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        recordingVolume = volume;
        return 0;
    }

    public int stopLastmileProbeTest() {
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (RtcEngine.class) {
            channel = channelName;
            uid = optionalUid;
            // Events arrive at once on the calling thread with a fixed 320x240 size, unlike the
            // SDK, which reports them later on its own thread.
            for (RtcEngine other : inChannel()) {
                if (other.video) {
                    handler.onFirstRemoteVideoDecoded(other.uid, 320, 240, 0);
                }
                if (video) {
                    other.handler.onFirstRemoteVideoDecoded(uid, 320, 240, 0);
                }
            }
        }
        handler.onJoinChannelSuccess(channelName, optionalUid, 0);
        // Reported once per join with a fixed quality, while the SDK reports network quality
        // repeatedly during a call.
        handler.onNetworkQuality(0, NETWORK_QUALITY_GOOD, NETWORK_QUALITY_GOOD);
        return 0;
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (channel == null) {
                return 0;
            }
            List<RtcEngine> others = inChannel();
            channel = null;
            for (RtcEngine other : others) {
                other.handler.onUserOffline(uid, USER_OFFLINE_QUIT);
            }
        }
        return 0;
    }

    private List<RtcEngine> inChannel() {
        List<RtcEngine> others = new ArrayList<>();
        for (RtcEngine engine : engines) {
            if (engine != this && channel != null && channel.equals(engine.channel)) {
                others.add(engine);
            }
        }
        return others;
    }

    public int getRecordingVolume() {
        return recordingVolume;
    }

    public BeautyOptions getBeautyOptions() {
        return beautyEnabled ? beautyOptions : null;
    }

    public VideoCanvas getRemoteCanvas() {
        return remoteCanvas;
    }
}

/*
 * Keeps one process-wide WebSocket client to a fixed server URL and passes incoming text to a
 * single registered listener. Library callbacks in WsListener update mStatus and isConnected. A
 * connect error or a disconnect calls reconnect, which waits with a growing delay before
 * mReconnectTask opens a fresh socket. A successful connect resets that backoff and starts a
 * heartbeat every ten seconds on the main looper, which calls reconnect when the socket is no
 * longer open. disconnect sets handClose so later failures schedule nothing, and init clears it
 * again.
 */
package com.belsalin.educition.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.bean.UidMsgBean;
import com.belsalin.educition.config.AppConfig;
import com.google.gson.Gson;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe: websocket单例
 */
public class WsManager {

    /**
     * Created lazily by getInstance and never cleared, so every caller shares one socket and one
     * listener slot.
     */
    private static WsManager mInstance;

    private static final String DEF_RELEASE_URL = "wss://ws.app.example/wss"; // 正式环境
    private static final String DEF_TEST_URL = "ws://192.168.0.249:8282"; // 测试环境
    /**
     * Chosen once, when the class loads; the system property educition.ws.url overrides it.
     */
    private static final String DEF_URL = System.getProperty("educition.ws.url",
            AppConfig.isDebug ? DEF_TEST_URL : DEF_RELEASE_URL);

    private final int SUCCESS_HANDLE = 1;
    private final int ERROR_HANDLE = 2;

    /**
     * Applied to each new socket: at most five outgoing frames wait in the library's queue, a
     * connect attempt gives up after 5000 ms, and the heartbeat repeats every 10 s.
     */
    private static final int FRAME_QUEUE_SIZE = 5;
    private static final int CONNECT_TIMEOUT = 5000;
    private static final long HEARTBEAT_INTERVAL = 10 * 1000;

    public WebSocket ws;
    /**
     * Set true in onConnected and false on a connect error or disconnect; nothing here resets it
     * on disconnect() itself.
     */
    public boolean isConnected = false;

    private final String TAG = this.getClass().getSimpleName();

    private WsStatus mStatus;
    private WsListener mListener;

    private boolean handClose = false; // 用户手动释放websocket

    /**
     * Built with no looper argument, so it runs reconnect tasks on the looper of the thread that
     * first calls getInstance.
     */
    private Handler mHandler = new Handler();
    private int reconnectCount = 0;
    private long minInterval = 3000;  //重连最小时间间隔
    private long maxInterval = 60000;  //重连最大时间间隔

    private WebsocketListener websocketListener;
    /**
     * Bound to the main looper, so both the wrapped callbacks below and the heartbeat run on the
     * UI thread; ERROR_HANDLE expects the wrapped data to be a String.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SUCCESS_HANDLE: {
                    CallbackDataWrapper wrapper = (CallbackDataWrapper) msg.obj;
                    wrapper.getCallback().onSuccess(wrapper.getData());
                    break;
                }

                case ERROR_HANDLE: {
                    CallbackDataWrapper wrapper = (CallbackDataWrapper) msg.obj;
                    wrapper.getCallback().onFail((String) wrapper.getData());
                    break;
                }
            }
        }
    };

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static WsManager getInstance() {
        if (mInstance == null) {
            synchronized (WsManager.class) {
                if (mInstance == null) {
                    mInstance = new WsManager();
                }
            }
        }
        return mInstance;
    }

    //构造方法
    private WsManager() {
    }

    /**
     * 启动连接
     */
    public void init() {
        handClose = false;
        try {
            // connectAsynchronously returns at once; success or failure arrives later through the
            // new WsListener, which also replaces mListener.
            ws = new WebSocketFactory().createSocket(DEF_URL, CONNECT_TIMEOUT)
                    .setFrameQueueSize(FRAME_QUEUE_SIZE)
                    .setMissingCloseFrameAllowed(false)
                    .addListener(mListener = new WsListener())
                    .connectAsynchronously();
            setStatus(WsStatus.CONNECTING);

            Log.v(TAG, "第一次连接");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置消息回调监听
     */
    public void setWebsocketListener(WebsocketListener websocketListener) {
        this.websocketListener = websocketListener;
    }

    /**
     * 设置当前连接状态
     */
    private void setStatus(WsStatus status) {
        this.mStatus = status;
    }

    private WsStatus getStatus() {
        return mStatus;
    }

    /**
     * 关闭websocket
     */
    public void disconnect() {
        // Does nothing before init has built a socket, and handClose then stays unchanged.
        if (ws != null) {
            ws.disconnect();
            // Once set, reconnect() schedules no new attempts; pending ones and the heartbeat stop.
            handClose = true;
            cancelReconnect();
            cancelHeartbeat();
        }
    }

    /**
     * 重连
     */
    public void reconnect() {

        // 网络不可用
        if (!isNetConnect()) {
            // No attempt is queued while offline; only a later call to reconnect, such as from a
            // still-scheduled heartbeat, tries again, starting from the minimum interval.
            reconnectCount = 0;
            Log.e("WsManager", "重连失败网络不可用");
            return;
        }

        // 如果websocket不为连接状态 取消心跳
        if (ws != null && !ws.isOpen() && getStatus() != WsStatus.CONNECTING && !handClose) {
            reconnectCount++;
            // Marking CONNECTING before the delayed task is posted makes further error or
            // disconnect callbacks during the wait fail the guard above, so no second attempt is
            // queued. The status stays CONNECTING until onConnected or onConnectError replaces it.
            setStatus(WsStatus.CONNECTING);

            cancelHeartbeat(); // 释放旧的心跳任务

            // Attempts 1 to 3 wait 3000 ms, then the wait grows by 3000 ms per attempt. For
            // example, attempt 4 waits 6000 and attempt 5 waits 9000. Attempt 22 reaches 60000
            // exactly, and from attempt 23 the wait is capped at 60000.
            long reconnectTime = minInterval;

            if (reconnectCount > 3) {
                reconnectTime = minInterval * (reconnectCount - 2);
                // 如果超过设置的最大重连间隔， 则采用设置的最大重连间隔
                if (reconnectTime > maxInterval) {
                    reconnectTime = maxInterval;
                }
            }
            Log.v(TAG, "准备开始第%d次重连,重连间隔%d -- url:%s---" + reconnectCount + "---" + reconnectTime + "----" + DEF_URL);
            mHandler.postDelayed(mReconnectTask, reconnectTime);
        }
    }

    /**
     * 开始心跳
     */
    private void startHeartbeat() {
        // Only the first run is delayed here; heartbeatTask reposts itself after each run until
        // cancelHeartbeat removes it.
        handler.postDelayed(heartbeatTask, HEARTBEAT_INTERVAL);
    }

    /**
     * 取消心跳
     */
    private void cancelHeartbeat() {
        // Removes every pending heartbeat run, so calling it before startHeartbeat leaves one
        // chain running rather than two.
        heartbeatFailCount = 0;
        handler.removeCallbacks(heartbeatTask);
    }

    /**
     * 取消重连
     */
    private void cancelReconnect() {
        // Resetting the count makes the next failure wait the minimum interval again.
        reconnectCount = 0;
        mHandler.removeCallbacks(mReconnectTask);
    }

    /**
     * websocket事件监听
     */
    class WsListener extends WebSocketAdapter {

        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            Log.v(TAG, text);
            // Only the exact text S-HEARTBEAT gets a reply. Other texts containing HEARTBEAT or
            // UserLoginOut are dropped before JSON parsing and never reach the listener.
            if (TextUtils.equals(text, "S-HEARTBEAT")) {
                ws.sendText("C-HEARTBEAT" + "\r\n");
            } else if (text.contains("HEARTBEAT")) {
                return;
            } else if (text.contains("UserLoginOut")) {
                return;
            } else {
                // Any other message must be a JSON object with a string type field; otherwise the
                // JSONException propagates out of this callback and the listener is not called.
                JSONObject json = new JSONObject(text);
                String type = json.getString("type");
                if (TextUtils.equals(type, "getUserInfo")) {
                    // The server's request is answered on the same socket, and the message is
                    // still passed on to the listener afterwards.
                    sendReq("sendUserInfo", new UidMsgBean("child_" + BaseApp.getChildId()));
                }
                // A screen that has left clears the listener, and its messages are dropped.
                if (websocketListener != null) websocketListener.websocketCallBack(text);
            }

        }

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            // These callbacks are not posted to the main looper here, so websocketListener runs on
            // whatever thread the library calls from.
            isConnected = true;
            Log.v(TAG, "连接成功");
            setStatus(WsStatus.CONNECT_SUCCESS);
            // Clears the backoff count and any pending attempt, so the next failure starts again
            // at the minimum interval, and any heartbeat left from before, so one runs.
            cancelReconnect();
            cancelHeartbeat();
            startHeartbeat();
            if (websocketListener != null) websocketListener.websocketCallBackSuccess();
        }

        @Override
        public void onSendError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) throws Exception {
            super.onSendError(websocket, cause, frame);

        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            isConnected = false;
            Log.v(TAG, "连接错误");
            // CONNECT_FAIL clears the CONNECTING mark, so reconnect may queue the next attempt;
            // without it the guard would block every retry.
            setStatus(WsStatus.CONNECT_FAIL);
            reconnect();
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            isConnected = false;
            Log.v(TAG, "断开连接");
            // A server close and a local drop take the same path as a connect error, unless
            // handClose was set first.
            setStatus(WsStatus.CONNECT_FAIL);
            reconnect();
        }

        @Override
        public void onPongFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
            super.onPongFrame(websocket, frame);
            Log.v(TAG, "===" + frame.getPayloadText() + "---" + frame.getCloseReason());
        }

    }

    public interface WebsocketListener {
        void websocketCallBack(String data) throws JSONException;

        void websocketCallBackSuccess();
    }

    /**
     * 发送数据
     */
    public <T> void sendReq(String type, T msg) {
        // The token is read at send time, so each request carries the current one; with no socket
        // the request is silently dropped.
        Request request = new Request.Builder<T>().type(type).token(BaseApp.getToken()).message(msg).build();
        // 请求体含token，日志只记录类型
        Log.v(TAG, "sendText" + type);
        if (ws != null) ws.sendText(new Gson().toJson(request));
    }


    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            // The ping carries the same text the client sends in reply to S-HEARTBEAT.
            ws.sendPing("C-HEARTBEAT" + "\r\n");
            if (ws != null) {
                if (!ws.isOpen()) {
                    reconnect();
                }
            } else {
                init();
            }
            // Reposting after every run keeps the heartbeat alive even after it triggers a
            // reconnect, until reconnect or disconnect cancels it.
            handler.postDelayed(this, HEARTBEAT_INTERVAL);
        }
    };

    private int heartbeatFailCount = 0;

    private Runnable mReconnectTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Builds a new socket with the same settings as init; handClose is left as it is
                // and the status stays CONNECTING until a listener callback changes it.
                ws = new WebSocketFactory().createSocket(DEF_URL, CONNECT_TIMEOUT)
                        .setFrameQueueSize(FRAME_QUEUE_SIZE)
                        .setMissingCloseFrameAllowed(false)
                        .addListener(mListener = new WsListener())
                        .connectAsynchronously();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 检测网络连接状况
     */
    private boolean isNetConnect() {
        // Returns true only when an active network exists and reports both isConnected and the
        // CONNECTED state; a missing service or no active network counts as offline.
        ConnectivityManager manager = (ConnectivityManager) BaseApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            //获取代表联网状态的NetWorkInfo对象
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                //获取当前网络连接的网络状态信息
                return networkInfo.isConnected()
                        && networkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }
}

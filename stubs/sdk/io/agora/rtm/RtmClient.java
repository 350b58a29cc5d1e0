/*
 * Stand-in for the Agora RTM SDK (stubs/, see README). No message cloud: clients of one process
 * log in under a user id, and sendMessageToPeer hands the text to the listener of the client
 * logged in as that peer, with the sender's id. With offline messaging on, a message to a peer
 * that is not logged in waits for its login.
 */
package io.agora.rtm;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtmClient {

    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
    public static final int LOGIN_ERR_INVALID_TOKEN = 8;
    public static final int PEER_MESSAGE_ERR_PEER_UNREACHABLE = 4;

    private static final Map<String, RtmClient> online = new HashMap<>();
    private static final Map<String, List<String[]>> waiting = new HashMap<>();

    private final RtmClientListener listener;
    private String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("no app id");
        }
        return new RtmClient(listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userId)) {
            callback.onFailure(new ErrorInfo(LOGIN_ERR_INVALID_TOKEN));
            return;
        }
        List<String[]> queued;
        synchronized (RtmClient.class) {
            this.userId = userId;
            online.put(userId, this);
            queued = waiting.remove(userId);
        }
        callback.onSuccess(null);
        listener.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
        if (queued != null) {
            for (String[] message : queued) {
                receive(message[0], message[1]);
            }
        }
    }

    /** Leaves the process's directory: messages to this user id no longer reach this client. */
    public void logout(ResultCallback<Void> callback) {
        synchronized (RtmClient.class) {
            online.remove(userId, this);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** Nothing native to free here; a released client is logged out. */
    public void release() {
        logout(null);
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        RtmClient peer;
        synchronized (RtmClient.class) {
            peer = online.get(peerId);
            if (peer == null && options != null && options.enableOfflineMessaging) {
                waiting.computeIfAbsent(peerId, id -> new ArrayList<>()).add(new String[]{userId, message.getText()});
                callback.onSuccess(null);
                return;
            }
        }
        if (peer == null) {
            callback.onFailure(new ErrorInfo(PEER_MESSAGE_ERR_PEER_UNREACHABLE));
            return;
        }
        peer.receive(userId, message.getText());
        callback.onSuccess(null);
    }

    private void receive(String from, String text) {
        RtmMessage message = new RtmMessage();
        message.setText(text);
        listener.onMessageReceived(message, from);
    }
}

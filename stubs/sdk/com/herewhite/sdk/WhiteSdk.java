/*
 * Stand-in for the Herewhite whiteboard SDK (stubs/, see README). No whiteboard cloud: joinRoom
 * gives a Room for a uuid and room token, or catchEx when either is missing.
 */
package com.herewhite.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.SDKError;

public class WhiteSdk {

    private final WhiteboardView view;

    public WhiteSdk(WhiteboardView view, Context context, WhiteSdkConfiguration configuration) {
        this.view = view;
    }

    public void joinRoom(RoomParams params, AbstractRoomCallbacks callbacks, Promise<Room> promise) {
        callbacks.onPhaseChanged(RoomPhase.connecting);
        if (TextUtils.isEmpty(params.uuid) || TextUtils.isEmpty(params.roomToken)) {
            callbacks.onPhaseChanged(RoomPhase.disconnected);
            promise.catchEx(new SDKError("room uuid or token missing"));
            return;
        }
        Room room = new Room(callbacks);
        view.setTag(room);
        callbacks.onPhaseChanged(RoomPhase.connected);
        promise.then(room);
    }
}

/*
 * Stand-in for the Herewhite whiteboard SDK (stubs/, see README): a joined room that keeps what
 * is set on it.
 */
package com.herewhite.sdk;

import com.herewhite.sdk.domain.MemberState;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;
import com.herewhite.sdk.domain.ViewMode;

public class Room {

    private final AbstractRoomCallbacks callbacks;
    private final RoomState state = new RoomState();
    private boolean operationsDisabled;
    private boolean cameraTransformDisabled;
    private ViewMode viewMode = ViewMode.Freedom;
    private int scenesCleaned;
    private RoomPhase phase = RoomPhase.connected;

    Room(AbstractRoomCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void disableOperations(boolean disable) {
        operationsDisabled = disable;
    }

    public void disableCameraTransform(boolean disable) {
        cameraTransformDisabled = disable;
    }

    public void setViewMode(ViewMode mode) {
        viewMode = mode;
    }

    public void setMemberState(MemberState memberState) {
        state.memberState = memberState;
        callbacks.onRoomStateChanged(state);
    }

    /**
     * cleanScene here only counts calls and clears nothing, while the SDK's clears the current
     * scene's content.
     */
    public void cleanScene(boolean retainPpt) {
        scenesCleaned++;
    }

    public void disconnect() {
        phase = RoomPhase.disconnected;
        callbacks.onPhaseChanged(phase);
    }

    public boolean isOperationsDisabled() {
        return operationsDisabled;
    }

    public MemberState getMemberState() {
        return state.memberState;
    }

    public int getScenesCleaned() {
        return scenesCleaned;
    }
}

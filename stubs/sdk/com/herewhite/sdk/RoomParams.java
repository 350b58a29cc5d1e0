/*
 * Stand-in for the Herewhite whiteboard SDK (stubs/, see README): which room to join.
 */
package com.herewhite.sdk;

public class RoomParams {

    public final String uuid;
    public final String roomToken;

    public RoomParams(String uuid, String roomToken) {
        this.uuid = uuid;
        this.roomToken = roomToken;
    }
}

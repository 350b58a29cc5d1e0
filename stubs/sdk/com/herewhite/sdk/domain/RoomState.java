/*
 * Stand-in for the Herewhite whiteboard SDK (stubs/, see README): what changed in a room.
 */
package com.herewhite.sdk.domain;

public class RoomState {
    public MemberState memberState;
}

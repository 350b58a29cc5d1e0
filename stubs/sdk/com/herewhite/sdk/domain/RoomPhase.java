/*
 * Stand-in for the Herewhite whiteboard SDK (stubs/, see README).
 */
package com.herewhite.sdk.domain;

public enum RoomPhase {connecting, connected, disconnected}

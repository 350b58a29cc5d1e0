/*
 * Stand-in for the Herewhite whiteboard SDK (stubs/, see README): Follower keeps the view on the
 * teacher's.
 */
package com.herewhite.sdk.domain;

public enum ViewMode {Freedom, Follower}

/*
 * Stand-in for the Herewhite whiteboard SDK (stubs/, see README).
 */
package com.herewhite.sdk.domain;

public class SDKError extends Exception {

    public SDKError(String message) {
        super(message);
    }
}

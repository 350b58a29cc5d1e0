/*
 * Sends error and verbose messages to the Android log under one shared tag.
 */
package com.belsalin.educition.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "educition";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }
}

/*
 * Shows a short or a long toast with the given text; each call makes a new Toast and shows it at
 * once.
 */
package com.belsalin.educition.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void ShowToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void ShowLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}

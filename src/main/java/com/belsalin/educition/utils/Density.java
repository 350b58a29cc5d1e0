package com.belsalin.educition.utils;

import android.content.Context;

public class Density {

    /**
     * dp to pixels, rounded: 26dp at density 2 gives 52.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

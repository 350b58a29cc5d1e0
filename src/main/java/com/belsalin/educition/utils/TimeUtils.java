package com.belsalin.educition.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server timestamps are seconds since the epoch, sent as text.
 */
public class TimeUtils {

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String getCurrentTime_Today() {
        return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    public static String getCurrentYear() {
        return format("yyyy", System.currentTimeMillis());
    }

    /**
     * Date and minute in the device's time zone, e.g. "2026-12-16 16:00".
     */
    public static String time(String seconds) {
        return format("yyyy-MM-dd HH:mm", Long.parseLong(seconds) * 1000);
    }

    /**
     * Only the hour and minute: "16:45".
     */
    public static String timeHour(String seconds) {
        return format("HH:mm", Long.parseLong(seconds) * 1000);
    }
}

package com.belsalin.educition.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsalin.educition.base.BaseApp;
import com.google.gson.Gson;

/**
 * Keeps values across app restarts in shared preferences. Each value is stored as its class name
 * and its JSON, so get returns the type that was put (LoginBean, TokenBean, Float, Integer,
 * String, ArrayList...). A key that was never put, or was removed, gives null.
 */
public class CacheUtils {

    private static final Gson gson = new Gson();

    private static SharedPreferences preferences() {
        return BaseApp.getContext().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static synchronized void put(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        preferences().edit().putString(key, value.getClass().getName() + "\n" + gson.toJson(value)).commit();
    }

    public static synchronized Object get(String key) {
        String stored = preferences().getString(key, null);
        if (stored == null) {
            return null;
        }
        int split = stored.indexOf('\n');
        try {
            return gson.fromJson(stored.substring(split + 1), Class.forName(stored.substring(0, split)));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static synchronized void remove(String key) {
        preferences().edit().remove(key).commit();
    }

    public static synchronized void removeAll() {
        preferences().edit().clear().commit();
    }
}

/*
 * onCreate must run before anything uses CacheUtils, which reaches shared preferences through
 * getContext. The density is therefore cached right after the context is set. Each getter reads
 * and parses the cache again on every call, so a token or login put later shows up at once.
 */
package com.belsalin.educition.base;

import android.app.Application;
import android.content.Context;

import com.belsalin.educition.bean.LoginBean;
import com.belsalin.educition.bean.TokenBean;
import com.belsalin.educition.config.AppConfig;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.utils.CacheUtils;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Keeps the application context, caches the screen density and starts crash reporting. The token
 * and user getters read the cached TOKENINFO and LOGININFO, and give "" while nothing is cached.
 */
public class BaseApp extends Application {

    private static final String BUGLY_APP_ID = "educition";

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The float is boxed, so CacheUtils.get returns a Float for DENSITY.
        CacheUtils.put(Constants.DENSITY, getResources().getDisplayMetrics().density);
        CrashReport.initCrashReport(context, BUGLY_APP_ID, AppConfig.isDebug);
    }

    public static Context getContext() {
        return context;
    }

    public static String getToken() {
        TokenBean token = (TokenBean) CacheUtils.get(Constants.TOKENINFO);
        // Gives "" both when nothing is cached and when the cached bean has no token set.
        return token == null || token.token == null ? "" : token.token;
    }

    public static String getRefreshToken() {
        TokenBean token = (TokenBean) CacheUtils.get(Constants.TOKENINFO);
        return token == null || token.refresh_token == null ? "" : token.refresh_token;
    }

    private static LoginBean login() {
        LoginBean login = (LoginBean) CacheUtils.get(Constants.LOGININFO);
        // A fresh empty LoginBean makes every getter below give "" through orEmpty while nobody is
        // logged in.
        return login == null ? new LoginBean() : login;
    }

    public static String getUserId_2() {
        return orEmpty(login().getUid());
    }

    public static String getChildId() {
        return orEmpty(login().getChild_id());
    }

    public static String getOid() {
        return orEmpty(login().getOid());
    }

    public static String getPhone() {
        return orEmpty(login().getPhone());
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}

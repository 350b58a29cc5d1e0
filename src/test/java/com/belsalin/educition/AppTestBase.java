package com.belsalin.educition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belsalin.educition.bean.LoginBean;
import com.belsalin.educition.bean.TokenBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.utils.CacheUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.BackendServer;

/**
 * Runs the app under Robolectric against the stand-in backend, started once and reached through
 * the educition.server.address property.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final BackendServer server;

    static {
        try {
            server = BackendServer.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Lets the main looper run until the condition holds, as server replies arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the screen the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static JsonObject post(String path, Object body, String token) {
        try {
            String url = BackendServer.start().address() + path + (token == null ? "" : "?token=" + token);
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).build();
            return new Gson().fromJson(new OkHttpClient().newCall(request).execute().body().string(), JsonObject.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Caches an app token and the account's login, as a finished login leaves them. */
    protected static LoginBean logIn(String phone) {
        JsonObject tokenRequest = new JsonObject();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        tokenRequest.addProperty("appid", "educition-android");
        tokenRequest.addProperty("timestamp", timestamp);
        tokenRequest.addProperty("secret", "8e3c2f0b6d");
        tokenRequest.addProperty("hash", com.belsalin.educition.utils.MD5.md5("educition-android" + timestamp + "8e3c2f0b6d"));
        JsonObject msg = post("token", tokenRequest, null).getAsJsonObject("message").getAsJsonObject("msg");
        TokenBean token = new TokenBean();
        token.token = msg.get("token").getAsString();
        token.refresh_token = msg.get("refresh_token").getAsString();
        CacheUtils.put(Constants.TOKENINFO, token);
        JsonObject phoneRequest = new JsonObject();
        phoneRequest.addProperty("phone", phone);
        post("vcode", phoneRequest, token.token);
        JsonObject login = new JsonObject();
        login.addProperty("phone", phone);
        login.addProperty("type", "SMSCODE");
        login.addProperty("password", server.codeFor(phone));
        LoginBean bean = new Gson().fromJson(post("app_login", login, token.token)
                .getAsJsonObject("message").get("msg"), LoginBean.class);
        CacheUtils.put(Constants.LOGININFO, bean);
        return bean;
    }
}

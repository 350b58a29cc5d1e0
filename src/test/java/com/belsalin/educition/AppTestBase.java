package com.belsalin.educition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belsalin.educition.activity.ApkActivity;
import com.belsalin.educition.bean.LoginBean;
import com.belsalin.educition.bean.TokenBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.utils.CacheUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs what the test left queued (ButterKnife re-enables clicks after the last one) and closes
     * the screens it opened, so none of them hears the next test's events.
     */
    @After
    public void closeScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // destroyed by the test itself
            }
        }
        opened.clear();
    }

    /** Opens a screen as the system would, set up and resumed. */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, null);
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

    /** The next started intent, past the update prompts that MainActivity opens when its check answers. */
    protected static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().equals(ApkActivity.class.getName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** Opens the screen the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = nextStarted(from);
        if (intent == null) {
            intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return open(cls, intent);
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

    /** A screen interface whose calls are only recorded, as "name" with the arguments after it. */
    protected static class Recorder<V> {
        public final V view;
        public final List<Object[]> calls = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public Recorder(Class<V> type) {
            view = (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
                }
                Object[] call = new Object[(args == null ? 0 : args.length) + 1];
                call[0] = method.getName();
                if (args != null) {
                    System.arraycopy(args, 0, call, 1, args.length);
                }
                calls.add(call);
                return null;
            });
        }

        /** Waits for a call of that name, and takes it from the record. */
        public Object[] await(String name) {
            waitFor(() -> last(name) != null);
            Object[] call = last(name);
            calls.remove(call);
            return call;
        }

        private Object[] last(String name) {
            for (Object[] call : calls) {
                if (call[0].equals(name)) {
                    return call;
                }
            }
            return null;
        }
    }

    private static int phones;

    /** Registers a new account with a password and no child; returns its phone and uid. */
    protected static String[] register(String password) {
        String phone = String.format("137%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
        String token = appToken();
        JsonObject request = new JsonObject();
        request.addProperty("phone", phone);
        post("regist_vcode", request, token);
        request.addProperty("vcode", server.codeFor(phone));
        request.addProperty("realname", "测试家长");
        request.addProperty("password", com.belsalin.educition.utils.MD5.md5(password));
        request.addProperty("password_again", com.belsalin.educition.utils.MD5.md5(password));
        return new String[]{phone, post("app_register", request, token).getAsJsonObject("message").get("uid").getAsString()};
    }

    /** Registers a new account with a child and a password, and returns its phone. */
    protected static String newAccount(String password) {
        String[] account = register(password);
        JsonObject child = new JsonObject();
        child.addProperty("uid", account[1]);
        child.addProperty("name", "测试孩子");
        post("bind_child", child, appToken());
        return account[0];
    }

    private static String appToken() {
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
        return token.token;
    }

    /** Caches an app token and the account's login, as a finished login leaves them. */
    protected static LoginBean logIn(String phone) {
        String token = appToken();
        JsonObject phoneRequest = new JsonObject();
        phoneRequest.addProperty("phone", phone);
        post("vcode", phoneRequest, token);
        JsonObject login = new JsonObject();
        login.addProperty("phone", phone);
        login.addProperty("type", "SMSCODE");
        login.addProperty("password", server.codeFor(phone));
        LoginBean bean = new Gson().fromJson(post("app_login", login, token)
                .getAsJsonObject("message").get("msg"), LoginBean.class);
        CacheUtils.put(Constants.LOGININFO, bean);
        return bean;
    }
}

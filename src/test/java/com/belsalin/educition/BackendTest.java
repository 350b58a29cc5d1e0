/*
 * Checks the app's request path and the backend's own rules. One test drives MainPresenter with a
 * Recorder as its view and awaits each view callback by name. The other posts JSON straight to
 * endpoints with AppTestBase.post. Both start with logIn, which caches the app token and the login
 * that later requests and BaseApp.getToken read.
 */
package com.belsalin.educition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.bean.ClassNewCourseBean;
import com.belsalin.educition.iv.MainView;
import com.belsalin.educition.presenter.MainPresenter;
import com.google.gson.JsonObject;

import org.junit.Test;

public class BackendTest extends AppTestBase {

    /** A request goes through ApiManager and ApiCallBack to the stand-in server and its answer reaches the view. */
    @Test
    public void answersReachTheViewAndExpiredTokensAreRefreshed() {
        // The cached token from logIn is what the presenter's requests and BaseApp.getToken use
        // from here on.
        logIn("13800000001");
        Recorder<MainView> recorder = new Recorder<>(MainView.class);
        MainPresenter presenter = new MainPresenter(recorder.view);

        presenter.appUpdate();
        // await takes the matched call out of the record, so the second await for
        // getNewClassCourse gets the later answer, not the refused one.
        Object[] update = recorder.await("appUpdate");
        assertEquals("https://download.example/educition-2.2.0.apk", update[1]);
        assertEquals("200", update[2]);

        server.expireTokens();
        // Captured after expireTokens so that assertNotEquals later proves refreshToken replaced
        // it; the course request still using it comes back with no bean and code 40011.
        String expired = BaseApp.getToken();
        presenter.getNewClassCourse();
        Object[] refused = recorder.await("getNewClassCourse");
        assertNull(refused[1]);
        assertEquals("40011", refused[2]);
        presenter.refreshToken(6);
        // The argument given to refreshToken comes back as the first argument of the view
        // callback, so 6 in means 6 out.
        assertEquals(6, recorder.await("refreshToken")[1]);
        assertNotEquals(expired, BaseApp.getToken());
        presenter.getNewClassCourse();
        assertEquals(2, ((ClassNewCourseBean) recorder.await("getNewClassCourse")[1]).getMsg().size());
    }

    /** The version check offers a download only to older versions; paths check the token. */
    @Test
    public void serverRules() {
        logIn("13800000001");
        JsonObject version = new JsonObject();
        version.addProperty("v", "2.2.0");
        // An equal version gets an empty message, a lower one gets the download address, and a
        // forged token gets the same 40011 code as the expired one.
        assertEquals("", post("check_app_version", version, BaseApp.getToken()).get("message").getAsString());
        version.addProperty("v", "2.1.9");
        assertEquals("https://download.example/educition-2.2.0.apk", post("check_app_version", version, BaseApp.getToken()).get("message").getAsString());
        assertEquals("40011", post("check_app_version", version, "forged").get("code").getAsString());
        JsonObject refresh = new JsonObject();
        refresh.addProperty("refresh", "forged");
        assertEquals("411119", post("refresh", refresh, null).get("code").getAsString());
    }
}

/*
 * Drives LoginActivity, and the fragments it swaps into act_login_content, through each path
 * against the backend server: SMS code, password, registration with password setup, forgotten
 * password and token refresh. openLogin opens the screen and waits until it has cached an app
 * token for later requests. The helpers type into fields, click and idle once, or wait for a given
 * toast. Verification codes are read from the server with codeFor after each send. Accounts are
 * either seeded phones or ones made through AppTestBase.newAccount.
 */
package com.belsalin.educition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belsalin.educition.activity.LoginActivity;
import com.belsalin.educition.activity.ShowTextActivity;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.fragment.ForgotPasswordFragment;
import com.belsalin.educition.fragment.JoinFragment;
import com.belsalin.educition.fragment.LoginFragment;
import com.belsalin.educition.fragment.RegisterFragment;
import com.belsalin.educition.fragment.SetPasswordFragment;
import com.belsalin.educition.utils.CacheUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest extends AppTestBase {

    private LoginActivity activity;

    @Before
    public void openLogin() {
        activity = open(LoginActivity.class);
        // Without a cached token the screen fetches one first
        waitFor(() -> CacheUtils.get(Constants.TOKENINFO) != null);
    }

    /**
     * The fragment currently shown in act_login_content; page changes are checked through its
     * class.
     */
    private Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.act_login_content);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks, then idles the main looper once so the work the click posted runs.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** A click on an incomplete form shakes the field that is missing (the shake ends on idle). */
    private void assertShakes(int button, int field) {
        activity.findViewById(button).performClick();
        assertNotNull(activity.findViewById(field).getAnimation());
        waitFor(() -> true);
    }

    /**
     * Checks the latest toast on each idle round, so it passes once that exact text is the last
     * toast shown.
     */
    private void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns after the success toast, by which point server.codeFor can give the code for that
     * phone.
     */
    private void sendCode(String phone) {
        type(R.id.act_login_inputPhone, phone);
        click(R.id.act_login_sendVerify);
        waitForToast("短信验证码发送成功");
    }

    /** SMS-code login, with its unregistered, wrong-code and no-child branches. */
    @Test
    public void smsLogin() {
        // An empty phone makes the send button shake the phone field.
        assertShakes(R.id.act_login_sendVerify, R.id.act_login_inputPhone_layout);

        // 13800000003 is answered as unregistered, shown in a dialog rather than a toast.
        type(R.id.act_login_inputPhone, "13800000003");
        click(R.id.act_login_sendVerify);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("账号还没有注册,请到公众号进行注册", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // 13800000002 logs in but has no child, so the ShowTextActivity notice opens, and its
        // cancel button finishes it.
        sendCode("13800000002");
        type(R.id.act_login_inputVerify, server.codeFor("13800000002"));
        click(R.id.act_login_submit);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ShowTextActivity noChild = next(activity);
        noChild.findViewById(R.id.act_login_fail_cancel).performClick();
        assertTrue(noChild.isFinishing());

        sendCode("13800000001");
        // After a send, the button shows a countdown ending in 秒.
        assertTrue(((TextView) activity.findViewById(R.id.act_login_sendVerify)).getText().toString().endsWith("秒"));
        // A wrong code leaves the screen open with a toast. The right code finishes it and opens
        // MainActivity, which then caches an RTM token and the login with the child's name.
        type(R.id.act_login_inputVerify, "000000");
        click(R.id.act_login_submit);
        waitForToast("短信验证码不正确，请重新再试");
        type(R.id.act_login_inputVerify, server.codeFor("13800000001"));
        click(R.id.act_login_submit);
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class, next(activity).getClass());
        waitFor(() -> CacheUtils.get(Constants.RTMTOKEN) != null);
        assertEquals("小明", ((com.belsalin.educition.bean.LoginBean) CacheUtils.get(Constants.LOGININFO)).getCname());
    }

    /** Password mode, a wrong password, back to SMS mode, then the MD5 password logs in. */
    @Test
    public void passwordLogin() {
        EditText verify = activity.findViewById(R.id.act_login_inputVerify);
        // verifyLogin switches to password mode: the code field becomes a password field with a
        // new hint, the send button hides and a back link shows.
        click(R.id.frag_login_verifyLogin);
        assertEquals("输入密码", verify.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, verify.getInputType());
        assertEquals("密码登陆", ((TextView) activity.findViewById(R.id.frag_login_register)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frag_login_back).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.act_login_sendVerify).getVisibility());

        type(R.id.act_login_inputPhone, "13800000001");
        type(R.id.act_login_inputVerify, "wrong1234");
        click(R.id.act_login_submit);
        waitForToast("错误的密码！");

        // Back returns to SMS mode and brings back the hint and the send button.
        click(R.id.frag_login_back);
        assertEquals("输入验证码", verify.getHint().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.act_login_sendVerify).getVisibility());

        click(R.id.frag_login_verifyLogin);
        type(R.id.act_login_inputPhone, "13800000001");
        type(R.id.act_login_inputVerify, "abc12345");
        click(R.id.act_login_submit);
        waitFor(activity::isFinishing);
        // the request log that is kept and uploaded holds no body: no password, no token
        String log = String.valueOf(CacheUtils.get(Constants.LOG));
        assertTrue(log.contains("app_login"));
        assertFalse(log.contains(com.belsalin.educition.utils.MD5.md5("abc12345")));
        assertFalse(log.contains(((com.belsalin.educition.bean.TokenBean) CacheUtils.get(Constants.TOKENINFO)).refresh_token));
        assertEquals(MainActivity.class, next(activity).getClass());
    }

    /** Register, set a password, the join page, then the new account's password logs in. */
    @Test
    public void registerThenJoin() {
        click(R.id.frag_login_register);
        assertTrue(page() instanceof RegisterFragment);
        // A five-digit phone is refused with a toast before a valid one gets a code.
        type(R.id.item_register_inputPhone, "12345");
        click(R.id.item_register_sendVerify);
        waitForToast("请输入正确的手机号");
        String phone = "13600000077";
        type(R.id.item_register_inputPhone, phone);
        click(R.id.item_register_sendVerify);
        waitForToast("短信验证码发送成功");
        // With phone and code filled but no name, submit shakes the name field.
        assertShakes(R.id.item_register_submit, R.id.item_register_inputName_layout);
        type(R.id.item_register_inputName, "新家长");
        type(R.id.item_register_inputVerify, server.codeFor(phone));
        click(R.id.item_register_submit);
        // Checked without waiting, because click has already idled once.
        assertTrue(page() instanceof SetPasswordFragment);

        // The rules fail in order: 3 characters break the 8 to 16 length, 8 letters break the
        // digits-and-letters rule, then a mismatched repeat fails. Only new12345 entered twice
        // moves on to JoinFragment.
        type(R.id.frag_set_password_inputPassword, "abc");
        click(R.id.frag_set_password_next);
        waitForToast("请输入8～16位密码");
        type(R.id.frag_set_password_inputPassword, "abcdefgh");
        click(R.id.frag_set_password_next);
        waitForToast("请输入包含数字和字母的密码");
        type(R.id.frag_set_password_inputPassword, "new12345");
        type(R.id.frag_set_password_inputAgainPassword, "new12346");
        click(R.id.frag_set_password_next);
        waitForToast("请确认两次输入密码一致");
        type(R.id.frag_set_password_inputAgainPassword, "new12345");
        click(R.id.frag_set_password_next);
        waitFor(() -> page() instanceof JoinFragment);

        TextView hint = activity.findViewById(R.id.frag_join_text);
        ForegroundColorSpan[] spans = ((Spanned) hint.getText()).getSpans(0, hint.length(), ForegroundColorSpan.class);
        // The coloured span runs from its start to the end of the hint, and that tail is the
        // quoted name.
        assertEquals("“示例知行教育馆”", hint.getText().subSequence(((Spanned) hint.getText()).getSpanStart(spans[0]), hint.length()).toString());
        // The first long-press only requests storage permissions, with WRITE_EXTERNAL_STORAGE
        // second. After the grant, a second long-press saves exactly one .jpg into the Pictures
        // path with _bright appended.
        activity.findViewById(R.id.frag_join_iv).performLongClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        // Taken off the queue so the prompt is not later mistaken for a screen the activity
        // opened.
        shadowOf(activity).getNextStartedActivity(); // the system's permission prompt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.findViewById(R.id.frag_join_iv).performLongClick();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "_bright");
        waitFor(() -> folder.list() != null && folder.list().length == 1 && folder.list()[0].endsWith(".jpg"));

        // Back on the login page, the new account signs in with the password just set.
        click(R.id.frag_join_login);
        assertTrue(page() instanceof LoginFragment);
        click(R.id.frag_login_verifyLogin);
        type(R.id.act_login_inputPhone, phone);
        type(R.id.act_login_inputVerify, "new12345");
        click(R.id.act_login_submit);
        // the new account has no child yet: the password is accepted and the no-child notice shows
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ShowTextActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Forgot password; the new password logs in and the old one no longer does. */
    @Test
    public void forgotPassword() {
        // Gives a fresh 137 number with a child and password old12345, so that login reaches the
        // finishing path.
        String phone = newAccount("old12345");
        click(R.id.frag_login_forgotPassword);
        assertTrue(page() instanceof ForgotPasswordFragment);
        type(R.id.frag_fotgot_inputPhone, phone);
        click(R.id.frag_fotgot_sendVerify);
        // The countdown shows the send went through. A 7-character new password is then refused
        // before the 8-character one is accepted.
        waitFor(() -> ((TextView) activity.findViewById(R.id.frag_fotgot_sendVerify)).getText().toString().endsWith("秒"));
        type(R.id.frag_fotgot_inputVerify, server.codeFor(phone));
        type(R.id.frag_fotgot_restartPassword, "new1234");
        click(R.id.frag_fotgotsubmit);
        waitForToast("请输入8～16位密码");
        type(R.id.frag_fotgot_restartPassword, "new12345");
        click(R.id.frag_fotgotsubmit);
        waitForToast("修改成功");
        // After a success the screen returns to LoginFragment, where the old password is refused
        // and the new one finishes the screen.
        waitFor(() -> page() instanceof LoginFragment);

        click(R.id.frag_login_verifyLogin);
        type(R.id.act_login_inputPhone, phone);
        type(R.id.act_login_inputVerify, "old12345");
        click(R.id.act_login_submit);
        waitForToast("错误的密码！");
        type(R.id.act_login_inputVerify, "new12345");
        click(R.id.act_login_submit);
        waitFor(activity::isFinishing);
    }

    /** An expired token is refreshed and the request sent again. */
    @Test
    public void expiredTokenIsRefreshed() {
        // The token from openLogin is captured and then expired on the server. The code send must
        // still succeed, leave a different token cached and show no error dialog.
        String before = com.belsalin.educition.base.BaseApp.getToken();
        server.expireTokens();
        sendCode("13800000001");
        assertTrue(!before.equals(com.belsalin.educition.base.BaseApp.getToken()));
        assertNotNull(server.codeFor("13800000001"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

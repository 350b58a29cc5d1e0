/*
 * Drives the settings screen and the small notice screens through real clicks. Results are checked
 * through toasts, started intents, WebView URLs and direct server calls. The dialog helper opens a
 * settings dialog and types up to three values. With one value it presses the send-code button;
 * with more it confirms. It then waits for the expected toast and dismisses the dialog, so the
 * next call finds a new one. passwordLogin posts a password login straight to the server, so
 * password and phone changes are proved by what the server accepts afterwards. The settings field
 * is the activity dialog clicks on, so it must be set before dialog is called.
 */
package com.belsalin.educition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belsalin.educition.activity.AgreementActivity;
import com.belsalin.educition.activity.CustomActivity;
import com.belsalin.educition.activity.LoginActivity;
import com.belsalin.educition.activity.OtherSettActivity;
import com.belsalin.educition.activity.PadActivity;
import com.belsalin.educition.activity.QRCodeActivity;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.utils.CacheUtils;
import com.belsalin.educition.utils.MD5;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs with Robolectric's native graphics, so bitmaps are really drawn and encoded, as the QR code
 * save in qrCodeIsSaved exercises.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends AppTestBase {

    /**
     * dialog clicks views on this activity, so each test assigns it from open before calling
     * dialog.
     */
    private OtherSettActivity settings;

    /** Fills the settings dialog the click opened, confirms it and waits for the toast. */
    private void dialog(int target, String expectedToast, String... values) {
        settings.findViewById(target).performClick();
        // The click has just shown the dialog, so the latest AlertDialog is the one to fill.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Values fill these fields in order, so a call passes at most three values.
        int[] fields = {R.id.dialog_sett_input1, R.id.dialog_sett_input2, R.id.dialog_sett_input3};
        for (int i = 0; i < values.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        }
        // A single value is a phone number awaiting an SMS code, so the send button is pressed
        // instead of the positive button.
        if (values.length == 1) {
            dialog.findViewById(R.id.dialog_sett_sendVerify).performClick();
        } else {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        waitFor(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
        // Dismissing here closes this dialog before the next call opens another.
        dialog.dismiss();
        waitFor(() -> true);
    }

    private static String passwordLogin(String phone, String password) {
        JsonObject login = new JsonObject();
        login.addProperty("phone", phone);
        login.addProperty("type", "PASSWORD");
        login.addProperty("password", MD5.md5(password));
        // Sends the MD5 of the password with type PASSWORD and the current token, and returns only
        // the server's code, so 200 means the password was accepted.
        return post("app_login", login, com.belsalin.educition.base.BaseApp.getToken()).get("code").getAsString();
    }

    /** Set, change and check the password, change the phone, each against the server. */
    @Test
    public void passwordAndPhone() {
        logIn("13800000004");
        settings = open(OtherSettActivity.class);
        // Account 13800000004 is expected to have no password yet. Mismatched entries are refused,
        // the matching pair sets it, and a third attempt is refused because one is already set.
        dialog(R.id.act_other_sett_setPassword, "请确认两次输入密码一致", "set12345", "set12346");
        dialog(R.id.act_other_sett_setPassword, "设置成功", "set12345", "set12345");
        dialog(R.id.act_other_sett_setPassword, "您已设置过密码！", "set12345", "set12345");

        String phone = newAccount("old12345");
        logIn(phone);
        // Tokens are expired before the password changes, so the three dialogs below run with an
        // expired token.
        server.expireTokens();
        // Refusals come in order: a wrong old password, then a new password of letters only, then
        // the valid change. Afterwards the server rejects the old password with 42003.
        dialog(R.id.act_other_sett_modifyPassword, "错误的密码！", "bad12345", "new12345", "new12345");
        dialog(R.id.act_other_sett_modifyPassword, "请输入包含数字和字母的密码", "old12345", "newnewnew", "newnewnew");
        dialog(R.id.act_other_sett_modifyPassword, "修改成功", "old12345", "new12345", "new12345");
        assertEquals("42003", passwordLogin(phone, "old12345"));
        assertEquals("200", passwordLogin(phone, "new12345"));

        // newPhone belongs to an existing account, so moving to it is refused, while 13500000123
        // is expected to be free, so moving there succeeds.
        String newPhone = newAccount("any12345");
        logIn(phone);
        // Each phone change takes two dialog calls: one value sends the SMS code, and three values
        // confirm with the phone, the code the server issued and the password.
        dialog(R.id.act_other_sett_modifyPhone, "短信验证码发送成功", newPhone);
        dialog(R.id.act_other_sett_modifyPhone, "手机号已存在", newPhone, server.codeFor(newPhone), "new12345");
        String freePhone = "13500000123";
        dialog(R.id.act_other_sett_modifyPhone, "短信验证码发送成功", freePhone);
        dialog(R.id.act_other_sett_modifyPhone, "修改成功", freePhone, server.codeFor(freePhone), "new12345");
        assertEquals("200", passwordLogin(freePhone, "new12345"));
        // After the move, the old phone no longer logs in and gets code 41001.
        assertEquals("41001", passwordLogin(phone, "new12345"));
    }

    /** The agreements, back, and logout through MainActivity. */
    @Test
    public void linksAndLogout() {
        logIn("13800000001");
        // MainActivity is opened first so the test can check that logout finishes it too.
        MainActivity main = open(MainActivity.class);
        settings = open(OtherSettActivity.class);
        int[] targets = {R.id.act_other_sett_userArgeement, R.id.act_other_sett_argeement, R.id.act_other_sett_cancellation};
        // tags[i] is the tag extra that the i-th link must put on its AgreementActivity intent.
        int[] tags = {4, 2, 3};
        for (int i = 0; i < targets.length; i++) {
            settings.findViewById(targets[i]).performClick();
            waitFor(() -> true);
            Intent intent = nextStarted(settings);
            assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(tags[i], intent.getIntExtra("tag", 0));
        }
        settings.findViewById(R.id.act_other_sett_logout).performClick();
        // Logout finishes both MainActivity and the settings screen, starts LoginActivity from
        // main and clears the cached login info.
        waitFor(main::isFinishing);
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(null, CacheUtils.get(Constants.LOGININFO));

        // A new settings screen is opened just to check that back finishes it.
        OtherSettActivity again = open(OtherSettActivity.class);
        again.findViewById(R.id.act_other_sett_back).performClick();
        assertTrue(again.isFinishing());
    }

    /** Each agreement page with its title; back closes. */
    @Test
    public void agreements() {
        // Tags 1 to 4 index these arrays at tag - 1. Tags 1 and 4 load the same page under
        // different titles.
        String[] pages = {"brcagreement", "agreement", "cancellation", "brcagreement"};
        String[] titles = {"用户注册协议", "隐私政策", "如何注销帐号？", "用户协议"};
        for (int tag = 1; tag <= 4; tag++) {
            AgreementActivity page = open(AgreementActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtra("tag", tag));
            assertEquals(titles[tag - 1], ((TextView) page.findViewById(R.id.dialog_agreement_title)).getText().toString());
            // The WebView is read as the CardView's first child.
            WebView web = (WebView) ((CardView) page.findViewById(R.id.dialog_agreement_cardview)).getChildAt(0);
            // The expected URL is compared as a whole string, four slashes included.
            assertEquals("file:////android_asset/" + pages[tag - 1] + ".html", shadowOf(web).getLastLoadedUrl());
            page.findViewById(R.id.dialog_agreement_back).performClick();
            assertTrue(page.isFinishing());
            waitFor(() -> true);
        }
    }

    /** The three customer-service notices. */
    @Test
    public void customerService() {
        String[] contents = {"全国服务热线", "暂无预约，无法进入教室", "家长在使用过程中，如果遇到问题。请立即致电技术电话"};
        for (int position = 1; position <= 3; position++) {
            CustomActivity page = open(CustomActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CustomActivity.class).putExtra("position", position));
            assertEquals(contents[position - 1], ((TextView) page.findViewById(R.id.dialog_custom_content)).getText().toString());
            // Only position 2 hides the phone view; the other two notices show it.
            assertEquals(position == 2 ? View.GONE : View.VISIBLE, page.findViewById(R.id.dialog_custom_phone).getVisibility());
            page.findViewById(R.id.dialog_custom_back).performClick();
            assertTrue(page.isFinishing());
            waitFor(() -> true);
        }
    }

    /** The QR code is saved once storage may be written. */
    @Test
    public void qrCodeIsSaved() {
        QRCodeActivity page = open(QRCodeActivity.class);
        // The first long click, made without storage permission, only requests permissions, and
        // the write permission must sit at index 1 of that request.
        page.findViewById(R.id.dialog_qr_iv).performLongClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(page).getLastRequestedPermission().requestedPermissions[1]);
        // Granting it lets the second long click save the image and show the success toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.dialog_qr_iv).performLongClick();
        waitFor(() -> "保存图片成功".equals(ShadowToast.getTextOfLatestToast()));
        // The folder is the pictures path with _bright appended, a sibling rather than a
        // subfolder, e.g. .../Pictures_bright/JPEG_brc_QRcode.jpg.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "_bright", "JPEG_brc_QRcode.jpg");
        assertTrue(file.length() > 0);
    }

    /** The tablet notice's one button closes every screen. */
    @Test
    public void padNotice() {
        logIn("13800000001");
        // MainActivity is opened so the test can show that confirm finishes it as well.
        MainActivity main = open(MainActivity.class);
        PadActivity pad = open(PadActivity.class);
        assertEquals("请使用PAD下载并使用，效果会更好！", ((TextView) pad.findViewById(R.id.act_show_content)).getText().toString());
        // The cancel button is hidden, leaving confirm as the only choice.
        assertEquals(View.GONE, pad.findViewById(R.id.act_show_cancel).getVisibility());
        pad.findViewById(R.id.act_show_confirm).performClick();
        assertTrue(pad.isFinishing());
        assertTrue(main.isFinishing());
    }
}

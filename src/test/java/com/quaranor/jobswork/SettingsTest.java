/*
 * Tests the personal settings page and the screens it opens: the account summary, cache clearing,
 * logout, the link from each row, the password, phone and pay-password forms, and binding
 * third-party accounts through ShareSDK test accounts. settings() builds the page with the extras
 * the "my" page passes, filled from the user's server row. open() clicks a row, asserts which
 * activity class it started and builds that activity. Dialog buttons are pressed through press(),
 * which returns the toast text that follows. Test accounts are cleared after each test so that a
 * stubbed client doesn't carry over into the next one.
 */
package com.quaranor.jobswork;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.quaranor.jobswork.UI.base.BaseWebActivity;
import com.quaranor.jobswork.UI.company.my.CompanyIdentificationActivity;
import com.quaranor.jobswork.UI.personal.my.identification.RealNameIdentificationActivity;
import com.quaranor.jobswork.UI.personal.my.preference.AlertPasswordActivity;
import com.quaranor.jobswork.UI.personal.my.preference.AlertPhoneActivity;
import com.quaranor.jobswork.UI.personal.my.preference.BasicPreferenceActivity;
import com.quaranor.jobswork.UI.personal.my.preference.PayPasswordActivity;
import com.quaranor.jobswork.UI.personal.my.preference.RelevanceAccountNumberActivity;
import com.quaranor.jobswork.Uitls.UserUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static com.quaranor.jobswork.MyPageTest.later;
import static com.quaranor.jobswork.ReceiveOrderTest.find;
import static com.quaranor.jobswork.MyPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {
    @After
    public void noClientAgain() {
        // Runs after every test, so a stub account set by one test never makes a client look
        // installed in the next.
        ShareSDK.clearTestAccounts();
    }

    /**
     * Account that most tests log in with via loginNew. register and user() look it up by this
     * phone.
     */
    private static final String PHONE = "13700000001", PW = "secret1";

    private static JsonObject user() {
        // Linear scan of the user table. It gives null when PHONE hasn't been registered in this
        // test.
        for (JsonObject u : server.table("user").values()) if (u.get("UserName").getAsString().equals(PHONE)) return u;
        return null;
    }

    /** The settings page as the "my" page opens it, for the user's server row (or none). */
    private static BasicPreferenceActivity settings(JsonObject u) {
        // With a null row the intent carries no extras, as for a user who isn't logged in.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BasicPreferenceActivity.class);
        if (u != null) {
            // getAsInt and getAsString throw if the row lacks IsAudit or IsAuditName.
            i.putExtra("isAudit", u.get("IsAudit").getAsInt()).putExtra("isAuditName", u.get("IsAuditName").getAsString())
                    .putExtra("UserName", u.get("UserName").getAsString());
        }
        return Robolectric.buildActivity(BasicPreferenceActivity.class, i).setup().get();
    }

    /** Clicks a settings row and opens the screen it starts. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> c) {
        click(from, id);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails the test when the row started a different screen. A NullPointerException here
        // means the row started nothing.
        assertEquals(c.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(c, next).setup().get();
        settle();
        return a;
    }

    private static RelevanceAccountNumberActivity linked() {
        // Builds a fresh settings page each call, so the linked-accounts screen reloads the bind
        // state from the server.
        return open(settings(user()), R.id.mLinear_relevance, RelevanceAccountNumberActivity.class);
    }

    /** Presses the latest dialog's button with this label. */
    private static String press(String label) {
        View b = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        // Guards against matching a label that belongs to a text view instead of the dialog's
        // button.
        assertTrue(b instanceof Button);
        b.performClick();
        settle();
        // Returns the latest toast even if this press showed none, in which case it is an earlier
        // toast's text.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsTheUserAndClearsTheCache() throws Exception {
        // Tearing Glide down makes getPhotoCacheDir resolve a fresh cache folder for this test's
        // application.
        Glide.tearDown(); // Glide's singleton would keep an earlier test's cache folder
        File image = new File(Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()), "image.0");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // 2048 bytes shown in KB with two decimals gives 2048 / 1024 = 2.00KB.
            out.write(new byte[2048]);
        }
        loginNew(PHONE, PW);
        BasicPreferenceActivity s = settings(user());
        // The middle four digits of the phone are masked.
        assertEquals("137****0001", text(s, R.id.mText_phone));
        assertEquals("未认证", text(s, R.id.mText_realName));
        assertEquals("2.00KB", ((TextView) s.findViewById(R.id.mText_cacheSize)).getHint().toString());
        click(s, R.id.mLinear_clearCache);
        press("确定");
        // The size hint reads zero right after confirming, even though the files are removed
        // later.
        assertEquals("0.00KB", ((TextView) s.findViewById(R.id.mText_cacheSize)).getHint().toString());
        // Polls for up to 100 × 50 ms, about five seconds, before asserting the file is gone.
        for (int i = 0; i < 100 && image.exists(); i++) Thread.sleep(50); // the disk cache is cleared on a thread
        assertFalse(image.exists());
    }

    @Test
    public void logsOutToTheHomePage() {
        loginNew(PHONE, PW);
        BasicPreferenceActivity s = settings(user());
        click(s, R.id.mButton_exit);
        press("确定");
        // Logout leaves an empty token and user id 0 in preferences.
        assertEquals("", UserUtil.GetToken(s));
        assertEquals(0, UserUtil.GetUserId(s));
        Intent home = shadowOf(s).getNextStartedActivity();
        assertEquals(PersonalMainActivity.class.getName(), home.getComponent().getClassName());
        // Type 0 is the extra the home screen is reopened with after logout.
        assertEquals(0, home.getIntExtra("type", -1));
        assertTrue(s.isFinishing());
    }

    @Test
    public void everyRowReachesItsScreen() {
        // A null row opens the page without a login, which is enough to check where each row
        // leads.
        BasicPreferenceActivity s = settings(null);
        BaseWebActivity web = open(s, R.id.mLinear_user, BaseWebActivity.class);
        assertTrue(find(web.findViewById(R.id.topbar), "用户协议") != null);
        assertEquals("http://api.recruit-app.example/About/Index/89", shadowOf((WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());
        // ids and screens are parallel arrays: the k-th row must start the k-th activity class.
        int[] ids = {R.id.mLinear_password, R.id.mLinear_payPassword, R.id.mLinear_phone, R.id.mLinear_relevance, R.id.mLinear_realName};
        Class<?>[] screens = {AlertPasswordActivity.class, PayPasswordActivity.class, AlertPhoneActivity.class,
                RelevanceAccountNumberActivity.class, RealNameIdentificationActivity.class};
        for (int k = 0; k < ids.length; k++) {
            click(s, ids[k]);
            assertEquals(screens[k].getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        }
        // Switching UserType to 2 in preferences makes the real-name row open company
        // identification instead.
        UserUtil.putIntSP(s, "UserType", 2);
        click(s, R.id.mLinear_realName);
        assertEquals(CompanyIdentificationActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        click(s, R.id.mLinear_tel);
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认拨打400-000-0000") != null);
        s.onBackPressed();
        // Pressing back starts the home screen with type 4 rather than just closing.
        assertEquals(4, shadowOf(s).getNextStartedActivity().getIntExtra("type", -1));

        JsonObject verified = new JsonObject();
        verified.addProperty("IsAudit", 1);
        verified.addProperty("IsAuditName", "已认证");
        verified.addProperty("UserName", PHONE);
        BasicPreferenceActivity done = settings(verified);
        click(done, R.id.mLinear_realName);
        // Once IsAudit is 1, the real-name row starts nothing.
        assertNull(shadowOf(done).getNextStartedActivity());
    }

    @Test
    public void changesThePasswordWithItsChecks() {
        loginNew(PHONE, PW);
        AlertPasswordActivity a = open(settings(user()), R.id.mLinear_password, AlertPasswordActivity.class);
        // click returns the toast text. The checks below run in order: old password, new,
        // confirmation, a mismatch between the two, a wrong old password, then success.
        assertEquals("请输入原密码", click(a, R.id.mButton_finish));
        type(a, R.id.mEdit_oldPassword, PW);
        assertEquals("请输入新密码", click(a, R.id.mButton_finish));
        type(a, R.id.mEdit_newPassword, "newpass1");
        assertEquals("请确认新密码", click(a, R.id.mButton_finish));
        type(a, R.id.mEdit_surePassword, "newpass2");
        assertEquals("两次输入的新密码不一致", click(a, R.id.mButton_finish));
        type(a, R.id.mEdit_surePassword, "newpass1");
        type(a, R.id.mEdit_oldPassword, "wrong12");
        assertEquals("原密码错误", click(a, R.id.mButton_finish));
        type(a, R.id.mEdit_oldPassword, PW);
        assertEquals("密码修改成功", click(a, R.id.mButton_finish));
        // The server row now holds the new password.
        assertEquals("newpass1", user().get("UserPwd").getAsString());
        // After about two seconds the screen closes on its own.
        later(2);
        assertTrue(a.isFinishing());
    }

    @Test
    public void phoneScreenChecks() {
        AlertPhoneActivity a = open(settings(null), R.id.mLinear_phone, AlertPhoneActivity.class);
        assertEquals("请输入手机号", click(a, R.id.mButton_finish));
        type(a, R.id.mEdit_phone, "1370000");
        // Seven digits fail the 11-digit length check that follows the empty check.
        assertEquals("请输入正确的11位手机号", click(a, R.id.mButton_finish));
        type(a, R.id.mEdit_phone, "13700000002");
        // A well-formed phone then needs the image code before the SMS code is checked.
        assertEquals("请输入正确的图形验证码", click(a, R.id.mButton_finish));
        type(a, R.id.mEdit_imageCode, "abcd");
        assertEquals("请输入短信验证码", click(a, R.id.mButton_finish));
    }

    @Test
    public void setsThePayPasswordWithItsChecks() {
        loginNew(PHONE, PW);
        PayPasswordActivity a = open(settings(user()), R.id.mLinear_payPassword, PayPasswordActivity.class);
        assertEquals("请输入手机号", click(a, R.id.mButton_finish));
        type(a, R.id.mEdit_phone, PHONE);
        assertEquals("验证码已发送", click(a, R.id.mTextView_getCode));
        type(a, R.id.mEdit_messageCode, "000000");
        type(a, R.id.mEdit_pw, "12345");
        // Five digits fail the six-digit rule. This check runs before the SMS code is verified.
        assertEquals("请输入6位支付密码", click(a, R.id.mButton_finish));
        type(a, R.id.mEdit_pw, "123456");
        type(a, R.id.mEdit_pwSure, "654321");
        assertEquals("两次支付密码输入不一致", click(a, R.id.mButton_finish));
        type(a, R.id.mEdit_pwSure, "123456");
        // All the local checks pass, so the server's code check is what refuses here. Nothing is
        // stored, as the empty preference shows.
        assertEquals("验证码错误", click(a, R.id.mButton_finish));
        assertEquals("", UserUtil.getStringSP(a, "IsSetPayPwd"));

        assertEquals("验证码已发送", click(a, R.id.mTextView_getCode));
        // The code the stub server last sent to this phone is the one accepted.
        type(a, R.id.mEdit_messageCode, server.lastSmsCode(PHONE));
        assertEquals("支付密码设置成功", click(a, R.id.mButton_finish));
        // The app's preference and the server row both record that a pay password is set.
        assertEquals("1", UserUtil.getStringSP(a, "IsSetPayPwd"));
        assertEquals("123456", user().get("PayPwd").getAsString());
        assertEquals("1", user().get("IsSetPayPwd").getAsString());
    }

    @Test
    public void bindsAndUnbindsAWechatAccount() {
        loginNew(PHONE, PW);
        ShareSDK.clearTestAccounts();
        // Registers a WeChat test client so the bind dialog can obtain a login name, wx-9.
        ShareSDK.setTestAccount(Wechat.NAME, "wx-9", "微信用户", "");
        RelevanceAccountNumberActivity a = linked();
        assertEquals("未关联", text(a, R.id.mText_wx));
        click(a, R.id.mLinear_wx);
        assertEquals("关联成功", press("绑定"));
        assertEquals("已关联", text(a, R.id.mText_wx));
        // Bindings are keyed by login type and login name, so this key is the WeChat login type 2
        // followed by wx-9.
        assertEquals(user().get("UserId").getAsInt(), server.table("third").get("2:wx-9").get("UserId").getAsInt());

        // A second screen loaded from the server shows the WeChat bind and QQ still unbound.
        RelevanceAccountNumberActivity b = linked();
        assertEquals("已关联", text(b, R.id.mText_wx));
        assertEquals("未关联", text(b, R.id.mText_qq));
        click(b, R.id.mLinear_wx);
        assertEquals("已解除关联", press("解绑"));
        assertEquals("未关联", text(b, R.id.mText_wx));
        // Unbinding deletes the only binding row.
        assertTrue(server.table("third").isEmpty());
    }

    @Test
    public void bindingRefusals() {
        register("13700000002", PW);
        JsonObject other = api("user_login", "UserName", "13700000002", "UserPwd", PW);
        // Binds wx-9 with LoginType 2 straight through the API for another account, before PHONE
        // logs in.
        api("thirduser_login_bind", "UserId", other.getAsJsonObject("UserInfo").get("UserId"), "token", other.get("token").getAsString(),
                "LoginType", 2, "LoginName", "wx-9", "NickName", "", "Avatar", "", "AppToken", "t");
        loginNew(PHONE, PW);
        ShareSDK.clearTestAccounts();
        RelevanceAccountNumberActivity a = linked();
        click(a, R.id.mLinear_qq);
        // With no QQ test account the client is reported as not installed.
        assertEquals("未安装该客户端", press("绑定"));
        ShareSDK.setTestAccount(Wechat.NAME, "wx-9", "微信用户", "");
        click(a, R.id.mLinear_wx);
        // The same login name already linked elsewhere is refused, and the row stays unbound.
        assertEquals("该第三方账号已关联其他账号", press("绑定"));
        assertEquals("未关联", text(a, R.id.mText_wx));
    }
}

/*
 * Drives the login, registration, third-party sign-in, forgotten-password and change-password
 * screens under Robolectric against the stub backend in server. Each test checks the text a click
 * returns, the token, id and name left in SharedPreferences, and the rows left in the server's
 * tables. Screens are reached as a user reaches them: a click records the next started intent,
 * open checks that it names the expected activity and then builds it. A return to the singleTask
 * login screen is delivered with ActivityController.newIntent. PHONE and PW are the one account
 * the tests work with, and user() finds it by UserName.
 */
package com.quaranor.jobswork;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quaranor.jobswork.UI.personal.ForgetPasswordActivity;
import com.quaranor.jobswork.UI.personal.LoginActivity;
import com.quaranor.jobswork.UI.personal.RegisterActivity;
import com.quaranor.jobswork.UI.personal.ThirdLoginActivity;
import com.quaranor.jobswork.UI.personal.my.preference.AlertPasswordActivity;
import com.quaranor.jobswork.Uitls.CodeUtils;
import com.quaranor.jobswork.Uitls.UserUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import static com.quaranor.jobswork.MyPageTest.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {
    /**
     * Test accounts are cleared after each test so one that a test sets does not reach the next.
     */
    @After
    public void noClientAgain() {
        ShareSDK.clearTestAccounts();
    }

    private static final String PHONE = "13900000001", PW = "secret1";

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        // Fails at once when the click started a different screen than the test expects.
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static Intent next(Activity a) {
        // Takes the oldest started intent not yet read, or null when none was started.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String token() {
        // This is the token the stub server holds, so matching it to the stored "Token" shows the
        // app saved the latest login.
        return user().get("token").getAsString();
    }

    private static String sp(String key) {
        return UserUtil.getStringSP(RuntimeEnvironment.getApplication(), key);
    }

    private static JsonObject user() {
        // Scans every row of the "user" table; null means the phone is not registered.
        for (JsonObject u : server.table("user").values()) if (u.get("UserName").getAsString().equals(PHONE)) return u;
        return null;
    }

    /** Fills the sign-up form with the SMS code that the server made (and logged) and sends it. */
    private static String signUp(RegisterActivity reg) {
        type(reg, R.id.mEdit_phone, PHONE);
        assertEquals("验证码已发送", click(reg, R.id.mtext_getCode));
        // The code is read from the server after the send succeeds, so it is the code the server
        // will check.
        type(reg, R.id.mEdit_inputCode, server.lastSmsCode(PHONE));
        type(reg, R.id.mEdit_password, PW);
        type(reg, R.id.mEdit_confirmPassword, PW);
        // The text depends on how registration was reached: "注册成功" from the login screen, "登录成功"
        // when registering for a third-party account.
        return click(reg, R.id.mButton_register);
    }

    @Test
    public void registersWithTheServersSmsCodeThenLogsIn() {
        ActivityController<LoginActivity> lc = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = lc.get();
        click(login, R.id.mText_toRegister);
        RegisterActivity reg = open(RegisterActivity.class, next(login));
        assertEquals("注册成功", signUp(reg));
        later(3);
        lc.newIntent(next(reg)); // singleTask: the login screen comes back with the new account filled in
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.mEdit_phone)).getText().toString());
        assertEquals("登录成功", click(login, R.id.mButton_login));
        JsonObject u = user();
        // A login stores the server's token, the numeric user id and the phone as "UserName".
        assertEquals(token(), sp("Token"));
        assertEquals(u.get("UserId").getAsInt(), UserUtil.GetUserId(login));
        assertEquals(PHONE, sp("UserName"));
        later(2);
        assertTrue(login.isFinishing());
    }

    @Test
    public void logsInWithAnSmsCode() {
        register(PHONE, PW);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.mText_codeToLogin);
        assertEquals(View.VISIBLE, login.findViewById(R.id.mLinear_codeLogin).getVisibility());
        type(login, R.id.mEdit_phone, PHONE);
        assertEquals("验证码已发送", click(login, R.id.mText_getCode));
        // Switching to password login and back while the SMS countdown runs must leave the
        // get-code text enabled.
        click(login, R.id.mText_codeToLogin); // to password login and back during the countdown
        click(login, R.id.mText_codeToLogin);
        assertTrue(login.findViewById(R.id.mText_getCode).isEnabled());
        type(login, R.id.mEdit_code, server.lastSmsCode(PHONE));
        assertEquals("登录成功", click(login, R.id.mButton_login));
        assertEquals(token(), sp("Token"));
        later(2);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginChecksAndRefusals() {
        register(PHONE, PW);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("请输入手机号", click(login, R.id.mButton_login));
        type(login, R.id.mEdit_phone, PHONE);
        assertEquals("请输入密码", click(login, R.id.mButton_login));
        type(login, R.id.mEdit_password, "wrong12");
        assertEquals("用户名或密码错误", click(login, R.id.mButton_login));
        // A refused login leaves no token stored.
        assertEquals("", sp("Token"));

        click(login, R.id.mText_codeToLogin);
        type(login, R.id.mEdit_phone, "1390000");
        // A 7-digit phone gets a different message from get-code than from login.
        assertEquals("请输入正确的11位手机号", click(login, R.id.mText_getCode));
        assertEquals("请输入正确手机号", click(login, R.id.mButton_login));
        type(login, R.id.mEdit_phone, PHONE);
        assertEquals("请输入验证码", click(login, R.id.mButton_login));
        type(login, R.id.mEdit_code, "000000");
        assertEquals("验证码错误", click(login, R.id.mButton_login));
        assertEquals("", sp("Token"));
    }

    @Test
    public void aStaleTokenGetsZeroAndSendsTheUserToLogin() {
        loginNew(PHONE, PW);
        String stale = sp("Token");
        api("user_login", "UserName", PHONE, "UserPwd", PW); // a login elsewhere makes this one stale
        // The server answers the stale token with response_id 0 and leaves the password as it was.
        assertEquals(0, api("modify_pwd", "UserId", user().get("UserId"), "token", stale, "OldPwd", PW, "NewPwd", "newpass1")
                .get("response_id").getAsInt());

        AlertPasswordActivity alert = Robolectric.buildActivity(AlertPasswordActivity.class).setup().get();
        type(alert, R.id.mEdit_oldPassword, PW);
        type(alert, R.id.mEdit_newPassword, "newpass1");
        type(alert, R.id.mEdit_surePassword, "newpass1");
        // The screen treats that answer as a forced logout: it shows "请重新登录", clears the token
        // and, after later(2), starts LoginActivity.
        assertEquals("请重新登录", click(alert, R.id.mButton_finish));
        assertEquals("", sp("Token"));
        later(2);
        assertEquals(LoginActivity.class.getName(), next(alert).getComponent().getClassName());
        assertEquals(PW, user().get("UserPwd").getAsString());
    }

    @Test
    public void registerChecksAndRefusals() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("请输入手机号", click(reg, R.id.mButton_register));
        type(reg, R.id.mEdit_phone, "1390000");
        assertEquals("请输入正确的11位手机号", click(reg, R.id.mButton_register));
        type(reg, R.id.mEdit_phone, PHONE);
        assertEquals("请输入验证码", click(reg, R.id.mButton_register));
        type(reg, R.id.mEdit_inputCode, "000000");
        type(reg, R.id.mEdit_password, "12345");
        // Checks run in this order: phone present, 11 digits, code present, password at least 6
        // characters, both passwords equal, then the server's code check. "12345" has five
        // characters, so it stops here.
        assertEquals("密码不能少于6位", click(reg, R.id.mButton_register));
        type(reg, R.id.mEdit_password, PW);
        type(reg, R.id.mEdit_confirmPassword, "other12");
        assertEquals("两次输入的密码不一致", click(reg, R.id.mButton_register));
        type(reg, R.id.mEdit_confirmPassword, PW);
        assertEquals("验证码错误", click(reg, R.id.mButton_register));
        // No user row is created when the server rejects the code.
        assertNull(user());
    }

    @Test
    public void thirdPartySignInWithNoClientInstalled() {
        ShareSDK.clearTestAccounts();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int id : new int[]{R.id.mImage_weChatLogin, R.id.mImage_qqLogin, R.id.mImage_weiBoLogin}) {
            // Each of the three platforms reports a missing client and starts no screen.
            assertEquals("未安装客户端", click(login, id));
        }
        assertNull(next(login));
    }

    @Test
    public void anUnknownThirdPartyAccountRegistersThenSignsInDirectly() {
        ShareSDK.clearTestAccounts();
        // The server has never seen this account, so the login screen sends the user to
        // ThirdLoginActivity to register or bind.
        ShareSDK.setTestAccount(Wechat.NAME, "wx-1", "微信用户", "http://img.example/wx.png");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.mImage_weChatLogin);
        ThirdLoginActivity third = open(ThirdLoginActivity.class, next(login));
        click(third, R.id.mLinear_toRegister);
        RegisterActivity reg = open(RegisterActivity.class, next(third));
        // A registration opened from the third-party screen hides the way back to login.
        assertEquals(View.GONE, reg.findViewById(R.id.mText_backLogin).getVisibility());
        assertEquals("登录成功", signUp(reg));
        JsonObject u = user();
        assertEquals(token(), sp("Token"));
        // Signing up links the third-party id to the new UserId in the "third" table, under the
        // key the test looks up.
        assertEquals(u.get("UserId").getAsInt(), server.table("third").get("2:wx-1").get("UserId").getAsInt());
        later(2);
        // The app then goes to the personal main screen, not back to login.
        assertEquals(PersonalMainActivity.class.getName(), next(reg).getComponent().getClassName());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A linked account logs in straight from the login screen, with no further screen started.
        assertEquals("登录成功", click(again, R.id.mImage_weChatLogin));
        assertEquals(token(), sp("Token"));
        assertNull(next(again));
    }

    @Test
    public void anUnknownThirdPartyAccountBindsAnExistingAccount() throws Exception {
        register(PHONE, PW);
        ShareSDK.clearTestAccounts();
        ShareSDK.setTestAccount(QQ.NAME, "qq-1", "QQ用户", "");
        ActivityController<LoginActivity> lc = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = lc.get();
        click(login, R.id.mImage_qqLogin);
        ThirdLoginActivity third = open(ThirdLoginActivity.class, next(login));
        click(third, R.id.mLinear_toBind);
        // Only a singleTask activity gets the bind intent through onNewIntent, so delivering it
        // with newIntent matches what a device does.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, login.getPackageManager().getActivityInfo(login.getComponentName(), 0).launchMode);
        lc.newIntent(next(third)); // so the same login screen comes back, now binding
        // In bind mode the register link is hidden, and a password login links the QQ id to the
        // existing user.
        assertEquals(View.GONE, login.findViewById(R.id.mText_toRegister).getVisibility());
        type(login, R.id.mEdit_phone, PHONE);
        type(login, R.id.mEdit_password, PW);
        assertEquals("登录成功", click(login, R.id.mButton_login));
        JsonObject u = user();
        assertEquals(token(), sp("Token"));
        assertEquals(u.get("UserId").getAsInt(), server.table("third").get("1:qq-1").get("UserId").getAsInt());
    }

    @Test
    public void resetsAForgottenPasswordThatThenLogsIn() {
        register(PHONE, PW);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.mText_forgetPassword);
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, next(login));
        type(forget, R.id.mEdit_phone, PHONE);
        // The image code is read back from the CodeUtils instance so it matches what the screen
        // checks.
        type(forget, R.id.mEdit_imageCode, CodeUtils.getInstance().getCode());
        assertEquals("验证码已发送", click(forget, R.id.mTextView_getCode));
        type(forget, R.id.mEdit_messageCode, server.lastSmsCode(PHONE));
        type(forget, R.id.mEdit_pw, "newpass1");
        assertEquals("密码已重置", click(forget, R.id.mButton_finish));
        later(2);
        // The forget screen finishes after later(2), while the login screen stays underneath.
        assertTrue(forget.isFinishing());

        type(login, R.id.mEdit_phone, PHONE);
        type(login, R.id.mEdit_password, PW);
        // The old password is refused after the reset.
        assertEquals("用户名或密码错误", click(login, R.id.mButton_login));
        type(login, R.id.mEdit_password, "newpass1");
        assertEquals("登录成功", click(login, R.id.mButton_login));
    }

    @Test
    public void forgetPasswordChecks() {
        register(PHONE, PW);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        assertEquals("请输入手机号", click(forget, R.id.mButton_finish));
        type(forget, R.id.mEdit_phone, PHONE);
        type(forget, R.id.mEdit_imageCode, "####");
        assertEquals("请输入正确的图形验证码", click(forget, R.id.mTextView_getCode));
        // A wrong image code blocks both sending the SMS and finishing.
        assertEquals("请输入正确的图形验证码", click(forget, R.id.mButton_finish));
        type(forget, R.id.mEdit_imageCode, CodeUtils.getInstance().getCode());
        assertEquals("请输入短信验证码", click(forget, R.id.mButton_finish));
        type(forget, R.id.mEdit_messageCode, "000000");
        type(forget, R.id.mEdit_pw, "12345");
        assertEquals("请输入不少于6位的新密码", click(forget, R.id.mButton_finish));
        type(forget, R.id.mEdit_pw, "newpass1");
        assertEquals("验证码错误", click(forget, R.id.mButton_finish));
        // The password is unchanged because the SMS code was refused.
        assertEquals(PW, user().get("UserPwd").getAsString());
    }
}

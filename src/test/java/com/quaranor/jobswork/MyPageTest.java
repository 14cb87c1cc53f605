/*
 * Drives the main screen's my tab under Robolectric against the in-process server that AppTest
 * exposes as server and api, and holds helpers that the other test classes import statically.
 * Server rows are found by phone through user(), and requests go out with that row's UserId and
 * token through as(). Views are read by walking the visible view tree with texts() and find().
 * Most tests log in, change fields on the user's row, then open the tab with myPage() so the page
 * loads the changed row. Clicks go through tap() so the looper runs before the next step, and
 * started activities are checked by popping them in order from the shadow activity's queue.
 */
package com.quaranor.jobswork;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaranor.jobswork.UI.personal.LoginActivity;
import com.quaranor.jobswork.UI.personal.my.address.AddressManagerActivity;
import com.quaranor.jobswork.UI.personal.my.collect.MyCollectActivity;
import com.quaranor.jobswork.UI.personal.my.feedBack.FeedBackActivity;
import com.quaranor.jobswork.UI.personal.my.identification.RealNameIdentificationActivity;
import com.quaranor.jobswork.UI.personal.my.information.PersonalDataActivity;
import com.quaranor.jobswork.UI.personal.my.invite.MyInviteActivity;
import com.quaranor.jobswork.UI.personal.my.message.MessageNotifyActivity;
import com.quaranor.jobswork.UI.personal.my.preference.BasicPreferenceActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.RechargeActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.WalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, job 1: the my page (PersonalmyFragment): get_usercenterinfo and the routes it offers. */
public class MyPageTest extends AppTest {
    /**
     * The account most tests log in as; the page shows it masked, as 138****0101.
     */
    static final String PHONE = "13800000101";

    /**
     * Scans the user table for the row whose UserName equals the phone. findFirst().get() throws
     * NoSuchElementException when no row matches, and with duplicates the first in the table's
     * iteration order wins. The tests add properties to the returned object before opening a
     * screen and expect the screen to show them.
     */
    static JsonObject user(String phone) {
        return server.table("user").values().stream().filter(u -> u.get("UserName").getAsString().equals(phone)).findFirst().get();
    }

    /** The logged-in user's server row. */
    static JsonObject me() {
        return user(PHONE);
    }

    /** Calls the stand-in as the user with this phone, with the token that login gave. */
    static JsonObject as(String phone, String requestId, Object... fields) {
        // The array is four slots longer so UserId and token lead the caller's name/value pairs.
        // For example, as(p, "pub_job", "JobInfo", info) sends {"UserId", id, "token", tok,
        // "JobInfo", info}. The token is read at call time, so a later login's token is the one
        // used.
        Object[] all = new Object[fields.length + 4];
        all[0] = "UserId";
        all[1] = user(phone).get("UserId").getAsInt();
        all[2] = "token";
        all[3] = user(phone).get("token").getAsString();
        System.arraycopy(fields, 0, all, 4, fields.length);
        return api(requestId, all);
    }

    /** Registers and logs in an account through the stand-in (another phone); its UserId. */
    static int other(String phone, int type) {
        // Ask for an SMS code, register with the code the server last issued for that phone, then
        // log in so the row carries a token for as(). The type is passed through unchanged as
        // UserType.
        api("get_smscode", "PhoneNum", phone, "SendType", "1");
        api("register", "UserName", phone, "UserPwd", "secret2", "Code", server.lastSmsCode(phone), "UserType", type);
        api("user_login", "UserName", phone, "UserPwd", "secret2");
        return user(phone).get("UserId").getAsInt();
    }

    /** The user with this phone posts a job; its JobId. */
    static int postJob(String phone, String title) {
        JsonObject info = new JsonObject();
        info.addProperty("JobTitle", title);
        info.addProperty("JobType", 201);
        info.addProperty("RequireNum", 3);
        info.addProperty("SettType", 1);
        info.addProperty("PriceByTime", 50);
        info.addProperty("TimeUnit", 1);
        info.addProperty("BeginTime", "2020-01-01");
        info.addProperty("EndTime", "2099-12-31");
        as(phone, "pub_job", "JobInfo", info);
        // Takes the JobId of the last job row in the table's iteration order as the new job. If
        // the table is empty, 0 is returned.
        int id = 0;
        for (JsonObject j : server.table("job").values()) id = j.get("JobId").getAsInt();
        return id;
    }

    /** The shown texts under a view (laid out on a phone-sized screen first), joined by "|". */
    static String texts(View v) {
        // Measures and lays out the whole root at exactly 1080x1920 before the walk, so lists have
        // created their rows. Without a layout pass a RecyclerView may have no child views to
        // read.
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder b = new StringBuilder();
        // Each visible text is followed by '|', so two labels "a" and "b" give "a|b|".
        collect(v, b);
        return b.toString();
    }

    /**
     * Depth-first walk. A view that is not VISIBLE is skipped together with its whole subtree.
     * EditText and Button are TextViews, so typed input and button labels are included too.
     */
    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) collect(((ViewGroup) v).getChildAt(k), b);
        }
    }

    /**
     * Returns the first visible TextView, depth-first, whose whole text equals the given text, or
     * null. A label with extra spaces or more words does not match.
     */
    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                TextView t = find(((ViewGroup) v).getChildAt(k), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Clicks the shown text (a picker's 确定, a popup's choice) in the activity's window. */
    static void click(Activity a, String text) {
        TextView t = find(a.getWindow().getDecorView(), text);
        // fail throws, so tap is only reached with a found view.
        if (t == null) fail("no " + text);
        tap(t);
    }

    /** A click, then the looper runs (ButterKnife takes the next click only after that). */
    static void tap(View v) {
        v.performClick();
        // Runs the looper after the click, so handlers the click posted have run before the test
        // checks anything.
        settle();
    }

    static String text(Activity a, int id) {
        // A missing id gives a NullPointerException, and a view that is not a TextView gives a
        // ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (for work the app does on its own threads). */
    static void waitFor(BooleanSupplier done) {
        // Wall-clock deadline of 15 s. Each turn idles the main looper and then sleeps 20 ms,
        // letting background threads post their results. The condition is tested before the first
        // idle, so one that already holds only gets the final settle.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        settle();
    }

    /** Lets the app's delayed steps (a 2 s pause before closing or going on) run. */
    static void later() {
        // Advancing the looper's clock by 3 s runs tasks posted with the 2 s delay; settle then
        // runs what those tasks post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
    }

    static void later(int seconds) {
        // Unlike later(), this does not settle afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The next activity the given one started: checks its class and starts it with that intent. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity pops the oldest started intent, so i is null and this throws when
        // nothing was started. Building the activity with the same intent passes its extras on.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        settle();
        return a;
    }

    /** Answers the picture picker the activity opened with a picture file of this name. */
    static void pick(Activity a, String name) {
        // Takes the pending start-for-result and answers it with RESULT_OK and a file Uri. The
        // file in the cache dir holds the bytes of "picture " + name, which the avatar test later
        // reads back from the upload table.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        File f = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(("picture " + name).getBytes());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Forgets the activities started so far. */
    static void drain(Activity a) {
        // The loop has no body: each check pops one intent, until the queue is empty.
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
    }

    /** Opens the my tab of the main screen (the user logged in already). */
    static ActivityController<PersonalMainActivity> myPage() {
        // setup() takes the activity through create, start and resume. The controller is returned
        // so tests can drive the lifecycle or deliver new intents.
        ActivityController<PersonalMainActivity> c = Robolectric.buildActivity(PersonalMainActivity.class).setup();
        settle();
        drain(c.get()); // the permission request the main screen makes on start
        // The main screen opens on another tab; the my page loads its data once this tab is
        // chosen.
        tap(c.get().findViewById(R.id.mAlphaTabView_my));
        return c;
    }

    /**
     * Going to the home tab and back makes the my page load the user row again, so fields changed
     * after opening show up.
     */
    private static void reopen(Activity a) {
        tap(a.findViewById(R.id.mAlphaTabView_home));
        tap(a.findViewById(R.id.mAlphaTabView_my));
    }

    @Test
    public void showsProfileBalanceAndVerificationState() {
        loginNew(PHONE, "secret1");
        me().addProperty("Cash_Amount", 12.5);
        me().addProperty("Freeze_Cash_Amount", 2);
        Activity a = myPage().get();
        // The phone is shown with its middle four digits masked. Cash_Amount 12.5 is shown with
        // two decimals as 12.50, and Freeze_Cash_Amount 2 as ¥2.00 in brackets. With IsAudit left
        // unset the state reads 未认证.
        assertEquals("138****0101", text(a, R.id.mText_name));
        assertEquals("12.50", text(a, R.id.mText_balance));
        assertEquals("(冻结¥2.00)", text(a, R.id.mText_freeze));
        assertEquals("未认证", text(a, R.id.mText_identification));
    }

    @Test
    public void routesEachEntryToItsScreen() {
        loginNew(PHONE, "secret1");
        me().addProperty("Cash_Amount", 8);
        Activity a = myPage().get();
        // ids and screens are parallel arrays, paired by index k. The avatar and the information
        // row both lead to PersonalDataActivity.
        int[] ids = {R.id.mLinear_wallet, R.id.mText_userRecharge, R.id.mQMUIRadiusImage, R.id.mLinear_information,
                R.id.mText_identification, R.id.mLinear_collect, R.id.mLinear_invite, R.id.mLinear_messageNotify,
                R.id.mLinear_addressManager, R.id.mLinear_preference, R.id.mLinear_feedBack};
        Class<?>[] screens = {WalletActivity.class, RechargeActivity.class, PersonalDataActivity.class, PersonalDataActivity.class,
                RealNameIdentificationActivity.class, MyCollectActivity.class, MyInviteActivity.class, MessageNotifyActivity.class,
                AddressManagerActivity.class, BasicPreferenceActivity.class, FeedBackActivity.class};
        for (int k = 0; k < ids.length; k++) {
            // Each turn pops exactly one started intent, so no intent from one entry is left for
            // the next check.
            tap(a.findViewById(ids[k]));
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[k].getName(), i.getComponent().getClassName());
            // k picks the entries that carry extras: k 0 is the wallet with Amount 8.0 taken from
            // Cash_Amount 8, k 4 is verification with fromCode 1, and k 9 is preferences with the
            // UserName.
            if (k == 0) assertEquals(8.0, i.getDoubleExtra("Amount", 0), 0);
            if (k == 4) assertEquals(1, i.getIntExtra("fromCode", 0));
            if (k == 9) assertEquals(PHONE, i.getStringExtra("UserName"));
        }
        ViewPager pager = a.findViewById(R.id.mViewPager);
        // These two entries switch the main pager instead of starting an activity. The my tab is
        // tapped again in between because the first switch leaves the my page.
        tap(a.findViewById(R.id.mLinear_receiveOddJobs));
        assertEquals(1, pager.getCurrentItem());
        tap(a.findViewById(R.id.mAlphaTabView_my));
        tap(a.findViewById(R.id.mLinear_sendOddJobs));
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void verificationOpensOnlyWhenNotVerifiedOrRefused() {
        loginNew(PHONE, "secret1");
        // IsAudit 1 with its name: a tap on the state starts nothing. IsAudit 2 further down: the
        // tap opens verification.
        me().addProperty("IsAudit", 1);
        me().addProperty("IsAuditName", "已认证");
        Activity a = myPage().get();
        assertEquals("已认证", text(a, R.id.mText_identification));
        tap(a.findViewById(R.id.mText_identification));
        assertNull(shadowOf(a).getNextStartedActivity());

        me().addProperty("IsAudit", 2);
        me().addProperty("IsAuditName", "认证失败");
        reopen(a);
        assertEquals("认证失败", text(a, R.id.mText_identification));
        tap(a.findViewById(R.id.mText_identification));
        assertEquals(RealNameIdentificationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void staleLoginSendsTheUserToLogin() {
        loginNew(PHONE, "secret1");
        // Logging in again through api gives the row a new token, so the token the app holds no
        // longer matches.
        api("user_login", "UserName", PHONE, "UserPwd", "secret1"); // the account logs in on another phone
        Activity a = myPage().get();
        assertEquals("请重新登录", toast());
        // The switch to login comes only after the app's delay. Once the login is stale, entries
        // such as collect also lead to login.
        later();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(a.findViewById(R.id.mLinear_collect));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void staleLoginSendsToLoginAlsoWhenTheUserLeftTheScreenMeanwhile() {
        loginNew(PHONE, "secret1");
        api("user_login", "UserName", PHONE, "UserPwd", "secret1");
        ActivityController<PersonalMainActivity> c = myPage();
        // The activity is destroyed before the delayed step runs, and that step must still start
        // the login screen.
        c.pause().stop().destroy();
        later();
        assertEquals(LoginActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoggedOutUserSentToTheMyTabWithARefreshPendingIsSentHome() {
        // No loginNew here, so no one is logged in.
        ActivityController<PersonalMainActivity> c = Robolectric.buildActivity(PersonalMainActivity.class).setup();
        settle();
        PersonalMainActivity.isRefreshPersonalCenter = true; // as the preference screen sets on its way back
        // The pending refresh flag together with an intent whose type extra is 4 must leave the
        // pager on the home page, index 0.
        c.newIntent(new Intent().putExtra("type", 4));
        settle();
        assertEquals(0, ((ViewPager) c.get().findViewById(R.id.mViewPager)).getCurrentItem());
    }
}

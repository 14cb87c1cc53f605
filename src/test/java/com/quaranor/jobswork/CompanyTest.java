/*
 * Robolectric tests of the company side of the app, run against the stub backend held in the
 * inherited server and reached through api. Static helpers seed backend state as named accounts
 * (account, postJob, apply, recharge), log in through the real login screen and launch
 * CompanyMainActivity. Views are then found by their text, by list position or by fragment class;
 * HireTest imports next from here. Each test seeds data, acts through click, tap or a forced
 * refresh followed by settle, and then asserts on rendered text, toasts, the next started intent
 * or rows read straight from the backend's tables. Tests also edit those tables directly, for
 * example to mark a company verified or to force the answer of the next request.
 */
package com.quaranor.jobswork;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaranor.jobswork.UI.company.CompanyLoginActivity;
import com.quaranor.jobswork.UI.company.CompanyRegisterActivity;
import com.quaranor.jobswork.UI.company.WalletCompanyActivity;
import com.quaranor.jobswork.UI.company.my.CompanyIdentificationActivity;
import com.quaranor.jobswork.UI.company.my.companycenter.CompanyCenterActivity;
import com.quaranor.jobswork.UI.company.my.companycenter.CompanyDataActivity;
import com.quaranor.jobswork.UI.company.my.invoice.InvoiceManageActivity;
import com.quaranor.jobswork.UI.companyFragment.CompanyMessageNotifyFragment;
import com.quaranor.jobswork.UI.companyFragment.CompanyMyFragment;
import com.quaranor.jobswork.UI.companyFragment.SomeBobyReceiveOrderFragment;
import com.quaranor.jobswork.UI.homeFragment.PersonalHireFragment;
import com.quaranor.jobswork.UI.personal.LoginActivity;
import com.quaranor.jobswork.UI.personal.hire.HireOrderDetailActivity;
import com.quaranor.jobswork.UI.personal.hire.OddJobsDetailActivity;
import com.quaranor.jobswork.UI.personal.my.address.AddressManagerActivity;
import com.quaranor.jobswork.UI.personal.my.feedBack.FeedBackActivity;
import com.quaranor.jobswork.UI.personal.my.invite.MyInviteActivity;
import com.quaranor.jobswork.UI.personal.my.message.MessageNotifyActivity;
import com.quaranor.jobswork.UI.personal.my.preference.BasicPreferenceActivity;
import com.quaranor.jobswork.UI.personal.my.preference.RelevanceAccountNumberActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.RechargeActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.WithdrawActivity;
import com.quaranor.jobswork.UI.personal.release.ReleaseWorkOrderActivity;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends AppTest for server, api, settle, click, launch and loginNew, which the code here calls
 * without declaring them.
 */
public class CompanyTest extends AppTest {

    // ---- helpers shared by CompanyTest, CompanyDataTest and InvoiceTest ----

    /** Registers a company account (the app's sign-up makes personal ones only) and logs it in by the backend: UserId, token. */
    static Object[] account(String phone, int type) {
        // Requests an SMS code, then registers with the code the stub server recorded for this
        // phone. The password is always secret1, which appLogin depends on. In this class type is
        // 2 for a company and 1 for a worker.
        api("get_smscode", "PhoneNum", phone, "SendType", "1");
        api("register", "UserName", phone, "UserPwd", "secret1", "Code", server.lastSmsCode(phone), "UserType", type);
        JsonObject r = api("user_login", "UserName", phone, "UserPwd", "secret1");
        // The result is flat key/value pairs, {"UserId", id, "token", token}, so call can prepend
        // it to any request's arguments to act as this account.
        return new Object[]{"UserId", r.getAsJsonObject("UserInfo").get("UserId").getAsInt(), "token", r.get("token").getAsString()};
    }

    /** Logs an existing account in through LoginActivity, as a user does. */
    static void appLogin(String phone) {
        // setup drives the activity through create, start and resume, so the fields exist before
        // they are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mEdit_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.mEdit_password)).setText("secret1");
        login.findViewById(R.id.mButton_login).performClick();
        // settle follows the click, as after every UI action here, so the login answer is handled
        // before the caller reads the stored user.
        settle();
    }

    static void loginCompany(String phone) {
        // The account exists on the backend first, so the app's login finds it; afterwards
        // UserUtil holds its id and token for me().
        account(phone, 2);
        appLogin(phone);
    }

    /** The app's logged-in user, for setup calls. */
    static Object[] me() {
        // Reads the id and token the app saved at login, in the same pair layout as account(). It
        // is only meaningful after appLogin or loginNew.
        return new Object[]{"UserId", UserUtil.GetUserId(RuntimeEnvironment.getApplication()), "token", UserUtil.GetToken(RuntimeEnvironment.getApplication())};
    }

    static JsonObject call(String id, Object[] who, Object... more) {
        // Joins who and more into one argument array. For example, who = {"UserId", 7, "token", t}
        // and more = {"JobId", 3} give {"UserId", 7, "token", t, "JobId", 3}: six items passed to
        // api as varargs.
        Object[] all = new Object[who.length + more.length];
        System.arraycopy(who, 0, all, 0, who.length);
        System.arraycopy(more, 0, all, who.length, more.length);
        return api(id, all);
    }

    /** Posts a job (3 places, 100 a day); its JobId. */
    static int postJob(Object[] who, String title) {
        // JobInfo is a JSON string built by concatenation, so title is spliced in as is and must
        // not contain a quote. The far end date keeps the job open, and RequireNum 3 gives it
        // three places.
        call("pub_job", who, "JobInfo", "{\"JobTitle\":\"" + title + "\",\"JobProperty\":2,\"JobType\":201,\"RequireNum\":3,\"SettType\":1,"
                + "\"PriceByTime\":100,\"TimeUnit\":1,\"BeginTime\":\"2020-01-01\",\"EndTime\":\"2099-12-31\",\"CityName\":\"北京市\"}");
        // pub_job's answer is not read; the new job's id is taken from the job table instead.
        return last("job");
    }

    static int last(String table) {
        // Returns the key visited last in the table, parsed as an int, or 0 for an empty table.
        // This is the newest row only when the table iterates in insertion order.
        int id = 0;
        for (String k : server.table(table).keySet()) id = Integer.parseInt(k);
        return id;
    }

    /** A new worker applies for the job; the application's UserJobId. */
    static int apply(String phone, int jobId) {
        // Each call makes a fresh worker account (type 1) for phone, and that account's id and
        // token prefix the application request.
        call("user_applyjob", account(phone, 1), "JobId", jobId);
        return last("userjob");
    }

    static int status(int userJob) {
        // Reads JobStatus straight from the backend row, keyed by the id as a string. The values
        // these tests expect are 0 after applying, 1 after accepting and 2 after refusing.
        return server.table("userjob").get(String.valueOf(userJob)).get("JobStatus").getAsInt();
    }

    static void tap(View v) {
        // Sends a real DOWN/UP pair at (1, 1) with one timestamp through dispatchTouchEvent, so
        // views that act on touch events rather than a click listener react; it is used for the
        // bottom tabs.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    /** The first shown view under root whose text is text. */
    static View find(View root, String text) {
        // An invisible or gone view hides its whole subtree. Otherwise the search is depth-first
        // in child order, the text must match whole, and the first match wins.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    static void clickDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Searches only the most recently shown dialog's window, so it must follow the action that
        // opened the dialog.
        click(find(d.getWindow().getDecorView(), text));
    }

    static String texts(View v) {
        // Invisible subtrees add nothing. Each visible TextView with non-empty text adds its text
        // and a bar, depth-first. A row with "已拒绝" then "删除" yields "已拒绝|删除|", so assertions match
        // runs of adjacent texts.
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView && ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /** The list's rows after a layout pass. */
    static RecyclerView list(View page) {
        View root = page.getRootView();
        // Measures and lays out the whole window at exactly 1080 by 4000 pixels, so the
        // RecyclerView binds as many rows as fit. Without this pass,
        // findViewHolderForLayoutPosition finds no holders.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return page.findViewById(R.id.mRecycle_view);
    }

    static View row(View page, int pos) {
        // findViewHolderForLayoutPosition returns null for a position not laid out within the
        // 4000-pixel pass, so asking past the bound rows throws NullPointerException.
        return list(page).findViewHolderForLayoutPosition(pos).itemView;
    }

    static <T extends Fragment> View page(AppCompatActivity a, Class<T> c) {
        // Picks the first attached fragment of class c, whichever pager page is showing, and fails
        // with its simple name when none is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return f.getView();
        throw new AssertionError(c.getSimpleName() + " not shown");
    }

    static Intent next(Activity a, Class<?> c) {
        // getNextStartedActivity removes the intent from the shadow's queue, so successive calls
        // check started activities in order. If nothing started it returns null, and the next line
        // throws NullPointerException.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    static CompanyMainActivity main() {
        // Launched through AppTest.launch by the company app-name string, then settled so the
        // first loads have run before the test looks at it.
        CompanyMainActivity main = AppTest.<CompanyMainActivity>launch(R.string.app_name_company).setup().get();
        settle();
        return main;
    }

    /** The company's "我的" tab, loaded. */
    static CompanyMainActivity myTab() {
        CompanyMainActivity main = main();
        // Switching to the tab loads the 我的 page, which the verification test uses to pick up
        // IsAudit.
        tap(main.findViewById(R.id.mAlphaTabView_my));
        return main;
    }

    // ---- tests ----

    @Test
    public void companyMainScreenShowsItsTabsAndAsksForVerificationBeforePosting() {
        loginCompany("13900000001");
        CompanyMainActivity main = main();
        // The receive-order page is the one shown first after login.
        assertTrue(texts(page(main, SomeBobyReceiveOrderFragment.class)).contains("接单管理"));
        tap(main.findViewById(R.id.mAlphaTabView_hire));
        page(main, PersonalHireFragment.class);
        tap(main.findViewById(R.id.mAlphaTabView_msg));
        // The message tab is pager page 3.
        assertEquals(3, ((android.support.v4.view.ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
        page(main, CompanyMessageNotifyFragment.class);
        tap(main.findViewById(R.id.mAlphaTabView_my));
        // The phone number is shown masked: 13900000001 appears as 139****0001.
        assertTrue(texts(page(main, CompanyMyFragment.class)).contains("139****0001"));
        click(main.findViewById(R.id.mImage_add));
        // Posting before verification is stopped with a toast and starts nothing.
        assertEquals("请先进行认证", ShadowToast.getTextOfLatestToast());
        // once staff verified the company, the "我的" page stores it and posting opens
        server.table("user").get(String.valueOf(me()[1])).addProperty("IsAudit", 1);
        // A new main screen is built and the tab revisited, so the 我的 page reloads the user.
        main = myTab();
        click(main.findViewById(R.id.mImage_add));
        next(main, ReleaseWorkOrderActivity.class);
    }

    @Test
    public void loggedOutTabsSendToLogin() {
        CompanyMainActivity main = main();
        tap(main.findViewById(R.id.mAlphaTabView_my));
        // Logged out, the 我的 tab opens the login screen and the pager stays on page 0.
        next(main, LoginActivity.class);
        assertEquals(0, ((android.support.v4.view.ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
    }

    @Test
    public void applicantsAreAcceptedRefusedAndDeleted() {
        loginCompany("13900000001");
        int job = postJob(me(), "服务员招聘");
        int a = apply("13800000002", job), b = apply("13800000003", job);
        CompanyMainActivity main = main();
        View page = page(main, SomeBobyReceiveOrderFragment.class);
        // The list shows the newest application first, so row 0 is b and row 1 is a.
        assertEquals(2, list(page).getAdapter().getItemCount());
        assertTrue(texts(row(page, 0)).contains("13800000003|已接0单"));
        // Action 2 on a pending row accepts at once: status becomes 1 and the row turns to 待上岗
        // with one order counted.
        click(row(page, 1).findViewById(R.id.mText_itemAction2));
        assertEquals(1, status(a));
        assertTrue(texts(row(page, 1)).contains("13800000002|已接1单|待上岗|"));
        // Action 1 refuses, but only after the dialog's 确认: status becomes 2 and the row offers
        // 删除.
        click(row(page, 0).findViewById(R.id.mText_itemAction1));
        clickDialog("确认");
        assertEquals(2, status(b));
        assertTrue(texts(row(page, 0)).contains("已拒绝|删除|"));
        // a new applicant takes the refused one's row when the list is pulled down
        int c = apply("13800000004", job);
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
        assertTrue(texts(row(page, 0)).contains("13800000004|已接0单|拒绝|同意|"));
        // After the refresh the rows are c, refused b and accepted a. Row 1's action 2 is 删除,
        // again behind a confirmation, leaving c and a.
        click(row(page, 1).findViewById(R.id.mText_itemAction2));
        clickDialog("确认");
        assertEquals(2, list(page).getAdapter().getItemCount());
        // Tapping a row body opens its detail with the application id as userJobId; c stays
        // pending throughout.
        click(row(page, 1));
        assertEquals(a, next(main, HireOrderDetailActivity.class).getIntExtra("userJobId", 0));
        assertEquals(0, status(c));
    }

    @Test
    public void applicantsAreSearchedAndAcceptedTogether() {
        loginCompany("13900000001");
        int job = postJob(me(), "服务员招聘");
        int a = apply("13800000002", job), b = apply("13800000003", job);
        CompanyMainActivity main = main();
        View page = page(main, SomeBobyReceiveOrderFragment.class);
        // The batch button with nothing selected only shows a toast.
        click(page.findViewById(R.id.mTextItemAction2));
        assertEquals("请先选择需要批量操作的订单!", ShadowToast.getTextOfLatestToast());
        EditText search = page.findViewById(R.id.mEdit_search);
        // The search matches part of the phone number, so 0002 leaves only 13800000002; an empty
        // search restores both rows.
        search.setText("0002");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(1, list(page).getAdapter().getItemCount());
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // Select all, then batch accept. Each accepted application has status 1, so the sum is 2
        // and no 同意 button remains.
        click(page.findViewById(R.id.mLinear_allSelect));
        click(page.findViewById(R.id.mTextItemAction2));
        assertEquals(2, status(a) + status(b));
        assertTrue(texts(list(page)).contains("待上岗|") && !texts(list(page)).contains("同意"));
        // a second page that fails or comes back empty leaves the first page's rows
        JsonObject applied = server.table("userjob").values().iterator().next();
        // Ten copies of one application under new ids make twelve rows, more than the ten the
        // first page shows.
        for (int k = 0; k < 10; k++) server.table("userjob").put(server.newId(), applied.deepCopy());
        for (JsonObject answer : new JsonObject[]{stubserver.BackendServer.answer(-1, "系统繁忙"), stubserver.BackendServer.answer(1, "")}) {
            ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
            settle();
            // The forced answer is stored after the refresh has settled, so it applies to the
            // load-more request rather than to the refresh.
            server.table("next").put("get_applylist_com", answer);
            // Laying out up to row 9 brings the list's end into view, which asks for the next
            // page.
            row(page, 9);
            settle();
            assertEquals(10, list(page).getAdapter().getItemCount());
        }
    }

    @Test
    public void permissionRequestDeniedWarnsAndGrantedChecksForUpdates() {
        String[] perms = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        CompanyMainActivity main = main();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The two permissions are requested together, in this order.
        assertEquals(java.util.Arrays.asList(perms), java.util.Arrays.asList(asked.requestedPermissions));
        // Results -1 and 0 are PERMISSION_DENIED and PERMISSION_GRANTED; denying both brings up
        // the warning dialog.
        main.onRequestPermissionsResult(asked.requestCode, perms, new int[]{-1, -1});
        settle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("定位、读写权限被拒绝，会导致您无法正常使用应用"));
        main = main();
        asked = shadowOf(main).getLastRequestedPermission();
        // grantPermissions makes checkSelfPermission agree with the result array passed next, here
        // for location only.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms[0]);
        main.onRequestPermissionsResult(asked.requestCode, perms, new int[]{0, -1}); // storage denied for good: location still starts
        // The location attempt ends in the 定位失败 toast, which HomeTest.waitForToast waits for.
        HomeTest.waitForToast("定位失败");
        // A newer version on the stub server makes the all-granted path end in the update dialog.
        server.setAppVersion("1.30", "app.apk", "http://127.0.0.1/app.apk");
        main = main();
        asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        main.onRequestPermissionsResult(asked.requestCode, perms, new int[]{0, 0});
        settle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("检测到当前应用有新版本，是否立即更新？"));
    }

    @Test
    public void messagesTabListsApplications() {
        loginCompany("13900000001");
        int job = postJob(me(), "服务员招聘");
        CompanyMainActivity main = main();
        tap(main.findViewById(R.id.mAlphaTabView_msg));
        View page = page(main, CompanyMessageNotifyFragment.class);
        // the empty first load ends its refresh, so pulling down later brings the new application
        apply("13800000002", job);
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        settle();
        // The message row names the applicant's phone and the job title.
        assertTrue(texts(row(page, 0)).contains("13800000002报名了「服务员招聘」"));
        // a second page that fails, comes back empty or finds the login expired leaves the first page's rows in view
        JsonObject m = server.table("push").values().iterator().next();
        // Ten more copies of the message under new ids give the list a second page.
        for (int k = 0; k < 10; k++) server.table("push").put(server.newId(), m.deepCopy());
        for (JsonObject answer : new JsonObject[]{stubserver.BackendServer.answer(-1, "系统繁忙"), stubserver.BackendServer.answer(1, ""),
                stubserver.BackendServer.answer(0, "请重新登录")}) {
            refresh.autoRefresh();
            settle();
            // As in the applicants test, the answer is forced only after the refresh settles.
            server.table("next").put("get_push_msglist", answer);
            list(page);
            settle();
            // After each forced answer the empty view stays hidden, so the first page's rows stay
            // in view. The last answer, 0, also logs the app out.
            assertEquals(View.GONE, page.findViewById(R.id.emptyView).getVisibility());
        }
        // logged out by then, a pull-down ends at once, so the list can be pulled again
        refresh.autoRefresh();
        settle();
        // autoRefresh returns true only when a refresh starts, so true here shows the previous one
        // had already ended.
        assertTrue(refresh.autoRefresh());
    }

    /** Recharges the balance by Alipay, confirmed by the payment service. */
    static void recharge(Object[] who, double amount) {
        // Amount is concatenated as a double, so 50 is sent as 50.0; TranType and RechargeType are
        // sent as strings.
        call("ali_prepay", who, "recharge_info", "{\"TranType\":\"1\",\"RechargeType\":\"3\",\"Amount\":" + amount + "}");
        // Marks every prepay row paid, so any earlier order in the same test is confirmed too.
        for (String no : server.table("prepay").keySet()) stubserver.WalletRoutes.markPaid(server, no);
    }

    @Test
    public void myPageShowsTheCompanyAndOffersItsRoutes() {
        loginCompany("13900000001");
        call("update_companyinfo", me(), "CompanyInfo", "{\"ShortName\":\"测试公司\"}");
        recharge(me(), 50);
        CompanyMainActivity main = myTab();
        View page = page(main, CompanyMyFragment.class);
        // The short name and the unverified state appear together, and the balance is formatted
        // with two decimals.
        assertTrue(texts(page).contains("测试公司|未认证|"));
        assertEquals("50.00", ((TextView) page.findViewById(R.id.mText_balance)).getText().toString());
        Object[][] routes = {{R.id.mText_userRecharge, RechargeActivity.class}, {R.id.mQMUIRadiusImage, CompanyDataActivity.class},
                {R.id.mText_identification, CompanyIdentificationActivity.class}, {R.id.mLinear_wallet, WalletCompanyActivity.class},
                {R.id.mLinear_invite, MyInviteActivity.class}, {R.id.mLinear_messageNotify, MessageNotifyActivity.class},
                {R.id.mLinear_addressManager, AddressManagerActivity.class}, {R.id.mLinear_preference, BasicPreferenceActivity.class},
                {R.id.mLinear_feedBack, FeedBackActivity.class}};
        // Each route pairs a view id with the activity its click must start. next consumes intents
        // in order, so each click is checked before the next one is made.
        for (Object[] r : routes) {
            click(page.findViewById((Integer) r[0]));
            Intent i = next(main, (Class<?>) r[1]);
            // The wallet receives the balance as a double extra, and the preferences screen
            // receives the audit label.
            if (r[1] == WalletCompanyActivity.class) assertEquals(50.0, i.getDoubleExtra("Amount", 0), 0);
            if (r[1] == BasicPreferenceActivity.class) assertEquals("未认证", i.getStringExtra("isAuditName"));
        }
    }

    @Test
    public void walletShowsTheBalanceAndLeadsToWithdrawOnceWeChatIsLinked() {
        loginCompany("13900000001");
        recharge(me(), 50);
        CompanyMainActivity main = myTab();
        click(page(main, CompanyMyFragment.class).findViewById(R.id.mLinear_wallet));
        // The wallet is built from the intent the 我的 page started, so it gets the same extras.
        WalletCompanyActivity wallet = Robolectric.buildActivity(WalletCompanyActivity.class, next(main, WalletCompanyActivity.class)).setup().get();
        assertEquals("¥ 50.00", ((TextView) wallet.findViewById(R.id.mText_walletBalance)).getText().toString());
        click(wallet.findViewById(R.id.mText_cash));
        // Without a linked account, 提现 leads to account linking with type 1.
        assertEquals(1, next(wallet, RelevanceAccountNumberActivity.class).getIntExtra("type", 0));
        // After the backend binding, the same wallet instance opens withdrawal, so the link is
        // checked when the button is clicked.
        call("thirduser_login_bind", me(), "LoginType", "2", "LoginName", "wx-openid-1");
        click(wallet.findViewById(R.id.mText_cash));
        next(wallet, WithdrawActivity.class);
        click(wallet.findViewById(R.id.mLinear_invoice));
        // The invoice screen gets the balance as amount.
        assertEquals(50.0, next(wallet, InvoiceManageActivity.class).getDoubleExtra("amount", 0), 0);
        click(wallet.findViewById(R.id.mText_recharge));
        next(wallet, RechargeActivity.class);
    }

    @Test
    public void companyCentreShowsTheCompanyAndTogglesTheFavourite() {
        // The company is created only on the backend; the app itself is logged in as a separate
        // worker.
        Object[] company = account("13900000001", 2);
        // PropertyId and IndustryId are ids; the centre must show them by name, in the order the
        // regex below expects.
        call("update_companyinfo", company, "CompanyInfo", "{\"ShortName\":\"测试公司\",\"PropertyId\":\"2\",\"IndustryId\":\"1,2\",\"LinkMan\":\"张经理\",\"CompanyIntro\":\"做餐饮\"}");
        int job = postJob(company, "服务员招聘");
        loginNew("13800000002", "secret1");
        // The job detail is opened directly with the JobId extra; its avatar leads to the
        // publishing company's centre.
        OddJobsDetailActivity detail = Robolectric.buildActivity(OddJobsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OddJobsDetailActivity.class).putExtra("JobId", job)).setup().get();
        settle();
        click(detail.findViewById(R.id.mQMUIRadiusImage));
        CompanyCenterActivity centre = Robolectric.buildActivity(CompanyCenterActivity.class, next(detail, CompanyCenterActivity.class)).setup().get();
        settle();
        // The basic-info header is clicked to expand it before its texts are read.
        click(centre.findViewById(R.id.mLinear_basicInfo));
        assertTrue(texts(centre.findViewById(R.id.mLinear_basicInfoContent)).matches(".*民营企业.*互联网、餐饮.*做餐饮.*张经理.*"));
        // The count in the title is the company's one posted job.
        assertEquals("发单记录(1)", ((TextView) centre.findViewById(R.id.mTextSendOrder)).getText().toString());
        // Called only for its layout pass, so the job list under the header binds its rows.
        list(centre.findViewById(R.id.mLinearHeader));
        assertTrue(texts(centre.findViewById(R.id.mRecycle_pubJobList)).contains("服务员招聘"));
        // The collect button toggles: one backend favorite row after the first tap, none after the
        // second.
        click(centre.findViewById(R.id.mLinear_collect));
        assertEquals(1, server.table("favorite").size());
        click(centre.findViewById(R.id.mLinear_collect));
        assertEquals(0, server.table("favorite").size());
    }

    @Test
    public void companyLoginAndRegisterScreensShowTheirTitles() {
        // Both screens are only built, and their titles are found anywhere in the window's text.
        assertTrue(texts(Robolectric.buildActivity(CompanyLoginActivity.class).setup().get().getWindow().getDecorView()).contains("企业登录"));
        assertTrue(texts(Robolectric.buildActivity(CompanyRegisterActivity.class).setup().get().getWindow().getDecorView()).contains("企业注册"));
    }
}

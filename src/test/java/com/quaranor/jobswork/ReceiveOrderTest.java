/*
 * Exercises the worker's order tab, whose pager holds an applications page and an orders page,
 * along with the detail screen and the hirer's applicant and order screens. Server state is set up
 * through as(), which registers and logs in a phone when needed and sends a request with its
 * UserId and token, while post() and apply() create jobs and applications and return their ids.
 * Screens are started with start(), which settles pending work, and their content is checked
 * through texts(), which flattens visible text views into "|"-joined strings, so a row reads like
 * "title|state|". After taps and dialog confirmations the tests also read the server tables, such
 * as userjob's JobStatus and DelUser.
 */
package com.quaranor.jobswork;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.quaranor.jobswork.UI.homeFragment.PersonalReceiveOrderFragment;
import com.quaranor.jobswork.UI.personal.LoginActivity;
import com.quaranor.jobswork.UI.personal.hire.ConfirmPayActivity;
import com.quaranor.jobswork.UI.personal.hire.HireOrderManageActivity;
import com.quaranor.jobswork.UI.personal.hire.HireReceiveOrderActivity;
import com.quaranor.jobswork.UI.personal.hire.OddJobsDetailActivity;
import com.quaranor.jobswork.UI.personal.receiveOrder.OrderManageFragment;
import com.quaranor.jobswork.UI.personal.receiveOrder.ReceiveOrderDetailActivity;
import com.quaranor.jobswork.UI.personal.receiveOrder.ReceiveOrderFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import stubserver.WalletRoutes;

import static com.quaranor.jobswork.MyPageTest.user;
import static com.quaranor.jobswork.CompanyDataTest.decor;
import static com.quaranor.jobswork.MyPageTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReceiveOrderTest extends AppTest {
    /**
     * Accounts used only in this class; every helper logs in with the one password.
     */
    private static final String HIRER = "13900000001", WORKER = "13900000002", PWD = "secret1";

    @Test
    public void orderTabShowsApplicationsAndOrdersOnItsTwoPages() {
        // Evaluated inside out: the job is posted, the worker applies, then the hirer accepts the
        // application with JobStatus 1.
        as(HIRER, "audit_userjob", "UserJobId", apply(post("传单派发")), "JobStatus", 1);
        loginNew(WORKER, PWD);
        PersonalMainActivity main = orderTab();
        View tab = frag(main, PersonalReceiveOrderFragment.class);
        ViewPager pager = tab.findViewById(R.id.mNoScrollViewPager);
        // Row texts are matched as substrings of the page's flattened text, so title and state
        // must appear next to each other and in that order.
        assertTrue(texts(frag(main, ReceiveOrderFragment.class)).contains("传单派发|已录用|"));
        tap(tab.findViewById(R.id.mRelative_orderManage));
        // The manage button moves the pager to page 1 and the receive button back to page 0,
        // matching the order of PAGES.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(texts(frag(main, OrderManageFragment.class)).contains("传单派发|待上岗|"));
        tap(tab.findViewById(R.id.mRelative_receiveOrder));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void myApplicationIsCancelledThenDeleted() {
        int uj = apply(post("传单派发"));
        loginNew(WORKER, PWD);
        View list = frag(orderTab(), ReceiveOrderFragment.class);
        assertTrue(texts(list).contains("传单派发|等待同意|"));
        // The first row's action button opens a confirmation dialog; confirming on a waiting
        // application sets its JobStatus to 4.
        rowChild(list, R.id.mText_itemAction);
        confirm("确认");
        assertEquals(4, application(uj).get("JobStatus").getAsInt());
        assertTrue(texts(list).contains("传单派发|已取消|"));
        // On a cancelled row the same button deletes instead, which sets DelUser to 1 and leaves
        // the list empty.
        rowChild(list, R.id.mText_itemAction);
        confirm("确认");
        assertEquals(1, application(uj).get("DelUser").getAsInt());
        assertTrue(((QMUIEmptyView) list.findViewById(R.id.emptyView)).isShowing());
        assertTrue(!texts(list).contains("传单派发"));
    }

    @Test
    public void ordersToSettleAreFilteredByState() {
        int a = apply(post("传单派发")), b = apply(post("促销导购"));
        as(HIRER, "audit_userjob", "UserJobId", a, "JobStatus", 1);
        as(HIRER, "audit_userjob", "UserJobId", b, "JobStatus", 1);
        // Signout Status 1 and 4 put the two orders in different states, shown as started and
        // cancelled, so each filter below has a known count.
        as(HIRER, "audit_orders", "SignoutId", signout(a), "Status", 1);
        as(HIRER, "audit_orders", "SignoutId", signout(b), "Status", 4);
        loginNew(WORKER, PWD);
        PersonalMainActivity main = orderTab();
        View page = frag(main, OrderManageFragment.class);
        assertTrue(texts(page).contains("促销导购|已取消|") && texts(page).contains("传单派发|已上岗|"));
        // The going filter keeps only the started order; tapping that row itself (id 0) opens it
        // with its UserJobId.
        tap(page.findViewById(R.id.mRadio_going));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.mRecycle_view)).getAdapter().getItemCount());
        assertTrue(texts(page).contains("传单派发|已上岗|"));
        rowChild(page, 0);
        assertEquals(a, shadowOf(main).getNextStartedActivity().getIntExtra("userJobId", 0));
        // Neither order is finished, so this filter shows the empty view and no rows.
        tap(page.findViewById(R.id.mRadio_finished));
        assertTrue(((QMUIEmptyView) page.findViewById(R.id.emptyView)).isShowing());
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.mRecycle_view)).getAdapter().getItemCount());
    }

    @Test
    public void detailShowsTheApplicationAndLetsThePublisherTakeItOn() {
        int uj = apply(post("传单派发"));
        loginNew(WORKER, PWD);
        PersonalMainActivity main = orderTab();
        rowChild(frag(main, ReceiveOrderFragment.class), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        // Opened from the applications page, the intent carries receiveOrder 1 besides the id.
        assertEquals(1, open.getIntExtra("receiveOrder", 0));
        ReceiveOrderDetailActivity mine = start(ReceiveOrderDetailActivity.class, open);
        assertEquals("待同意|传单派发|", text(mine, R.id.mText_stateType) + text(mine, R.id.mText_project));
        // The applicant sees no handling buttons; the same screen opened by the hirer with only
        // userJobId shows the accept button.
        assertEquals(View.GONE, mine.findViewById(R.id.mLinear_dealOrder).getVisibility());

        login(HIRER);
        ReceiveOrderDetailActivity pub = start(ReceiveOrderDetailActivity.class, new Intent().putExtra("userJobId", uj));
        assertEquals("同意|", text(pub, R.id.mText_type2));
        tap(pub.findViewById(R.id.mText_type2));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, application(uj).get("JobStatus").getAsInt());
        // The screen finishes on a delay, so two seconds of main-looper time pass before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(pub.isFinishing());

        login(WORKER);
        // Opened by signoutId instead, the screen shows the order number stored on the userjob
        // row.
        ReceiveOrderDetailActivity order = start(ReceiveOrderDetailActivity.class, new Intent().putExtra("signoutId", signout(uj)));
        assertEquals("订单编号：" + application(uj).get("OrderNo").getAsString() + "|", text(order, R.id.mText_orderNumber));
    }

    @Test
    public void wholeRoundFromApplyingToPayment() {
        int job = post("传单派发");
        register(WORKER, PWD);
        // IsAudit is set on the server's user record directly, before the worker logs in through
        // the screen.
        user(WORKER).addProperty("IsAudit", 1);
        login(WORKER);
        // The application goes through the job's detail screen rather than as(), so the app's own
        // request is exercised.
        tap(start(OddJobsDetailActivity.class, new Intent().putExtra("JobId", job)).findViewById(R.id.mLinear_receiveOrder));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(workerSees(false).contains("传单派发|等待同意|"));

        login(HIRER);
        View applicants = decor(start(HireReceiveOrderActivity.class, new Intent().putExtra("JobId", job)));
        assertTrue(texts(applicants).contains(WORKER + "|"));
        // The first applicant's second action accepts; the worker's applications page then shows
        // the job accepted and the orders page shows it waiting to start.
        rowChild(applicants, R.id.mText_itemAction2);
        assertTrue(workerSees(false).contains("传单派发|已录用|"));
        assertTrue(workerSees(true).contains("传单派发|待上岗|"));

        // Each hirer step reopens the order screen after a fresh login, so it shows the state the
        // previous step left.
        rowChild(decor(hirerOrders(job)), R.id.mText_itemAction2);
        assertTrue(workerSees(true).contains("传单派发|已上岗|"));

        View orders = decor(hirerOrders(job));
        assertTrue(texts(orders).contains("核算|"));
        rowChild(orders, R.id.mText_itemAction2);
        ((EditText) orders.findViewById(R.id.mEdit_time)).setText("3");
        tap(orders.findViewById(R.id.mText_confirm));
        assertTrue(workerSees(true).contains("传单派发|待支付|"));

        Activity manage = hirerOrders(job);
        // Three time units entered above, at PriceByTime 100 from post(), give 3 × 100 = 300,
        // shown with two decimals.
        assertTrue(texts(decor(manage)).contains("总金额：300.00元|"));
        rowChild(decor(manage), R.id.mText_itemAction2);
        // The intent the pay button started is reused to build the payment screen; WeChat is
        // chosen before settling.
        ConfirmPayActivity pay = start(ConfirmPayActivity.class, shadowOf(manage).getNextStartedActivity());
        tap(pay.findViewById(R.id.mLinear_wx));
        tap(pay.findViewById(R.id.mText_settle));
        // The only prepay order is marked paid on the server, after which the order is complete
        // and the worker's Cash_Amount holds the full 300.
        WalletRoutes.markPaid(server, server.table("prepay").keySet().iterator().next());
        assertTrue(workerSees(true).contains("传单派发|已完成|"));
        assertEquals(300.0, user(WORKER).get("Cash_Amount").getAsDouble(), 0.001);
    }

    @Test
    public void staleUnknownOrLoggedOutRequestsAreRefused() {
        int uj = apply(post("传单派发"));
        loginNew(WORKER, PWD);
        View list = frag(orderTab(), ReceiveOrderFragment.class);
        // The hirer accepts after the worker's list has loaded, so the row the worker then cancels
        // is stale; the server refuses and JobStatus stays 1.
        as(HIRER, "audit_userjob", "UserJobId", uj, "JobStatus", 1);
        rowChild(list, R.id.mText_itemAction);
        confirm("确认");
        assertEquals("该报名已处理", ShadowToast.getTextOfLatestToast());
        assertEquals(1, application(uj).get("JobStatus").getAsInt());

        // No userjob row has id 999, so the load fails with a toast.
        ReceiveOrderDetailActivity unknown = start(ReceiveOrderDetailActivity.class, new Intent().putExtra("userJobId", 999));
        assertEquals("报名不存在", ShadowToast.getTextOfLatestToast());
        tap(unknown.findViewById(R.id.mText_type2)); // with no detail the buttons do nothing
        assertEquals("报名不存在", ShadowToast.getTextOfLatestToast());

        // After a second login through the API alone, the order tab's next load ends, two seconds
        // later, in LoginActivity.
        api("user_login", "UserName", WORKER, "UserPwd", PWD, "DeviceType", "2");
        PersonalMainActivity main = orderTab();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderPagesRefreshAfterAnEmptyAnswerAndAfterAPullWhileLoggedOut() {
        loginNew(WORKER, PWD);
        PersonalMainActivity main = orderTab();
        // The orders page is opened first, so both pages are built before any data exists and only
        // the refresh can bring it in.
        tap(frag(main, PersonalReceiveOrderFragment.class).findViewById(R.id.mRelative_orderManage));
        as(HIRER, "audit_userjob", "UserJobId", apply(post("传单派发")), "JobStatus", 1);
        refresh(main);
        assertTrue(texts(frag(main, ReceiveOrderFragment.class)).contains("传单派发|已录用|"));
        assertTrue(texts(frag(main, OrderManageFragment.class)).contains("传单派发|待上岗|"));

        api("user_login", "UserName", WORKER, "UserPwd", PWD, "DeviceType", "2"); // a login elsewhere
        rowChild(frag(main, ReceiveOrderFragment.class), 0);
        start(ReceiveOrderDetailActivity.class, shadowOf(main).getNextStartedActivity()); // answered 0: the app drops its token
        // This refresh runs while logged out; after logging in again, a refresh must still load
        // the new accepted application on both pages.
        refresh(main);
        login(WORKER);
        as(HIRER, "audit_userjob", "UserJobId", apply(post("促销导购")), "JobStatus", 1);
        refresh(main);
        assertTrue(texts(frag(main, ReceiveOrderFragment.class)).contains("促销导购|已录用|"));
        assertTrue(texts(frag(main, OrderManageFragment.class)).contains("促销导购|待上岗|"));
    }

    @Test
    public void orderPagesLoadTheirNextPageAtTheEnd() {
        // Eleven jobs, each applied for and accepted, with distinct titles so post() and apply()
        // find their own rows.
        for (int k = 0; k < 11; k++) as(HIRER, "audit_userjob", "UserJobId", apply(post("传单派发" + k)), "JobStatus", 1);
        loginNew(WORKER, PWD);
        PersonalMainActivity main = orderTab();
        tap(frag(main, PersonalReceiveOrderFragment.class).findViewById(R.id.mRelative_orderManage));
        for (Class<? extends Fragment> c : PAGES) {
            RecyclerView list = frag(main, c).findViewById(R.id.mRecycle_view);
            // Scrolling near the end and settling must bring each page's adapter to all 11 rows.
            list.scrollToPosition(9);
            settle();
            assertEquals(11, list.getAdapter().getItemCount());
        }
    }

    // ---- helpers ----

    private static final List<Class<? extends Fragment>> PAGES = Arrays.asList(ReceiveOrderFragment.class, OrderManageFragment.class);

    /** Refreshes both pages of the order tab, as pulling each down does. */
    private static void refresh(PersonalMainActivity main) {
        // autoRefresh starts each layout's refresh as a pull-down would; a single settle after
        // both lets both loads finish.
        for (Class<? extends Fragment> c : PAGES) ((SmartRefreshLayout) frag(main, c).findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
    }

    private static JsonObject application(int userJobId) {
        // Rows are keyed by the id's decimal string, so 7 is looked up as "7".
        return server.table("userjob").get("" + userJobId);
    }

    private static int signout(int userJobId) {
        // Read from the userjob row; each caller passes an application the hirer has already
        // accepted.
        return application(userJobId).get("SignoutId").getAsInt();
    }

    /** A call as the user's app sends it (the user registered and logged in first when needed). */
    private static void as(String phone, String requestId, Object... fields) {
        // A phone with no SMS code on record is treated as unregistered and registered first; an
        // empty stored token triggers a login through the API.
        if (server.lastSmsCode(phone) == null) register(phone, PWD);
        if (user(phone).get("token").getAsString().isEmpty()) api("user_login", "UserName", phone, "UserPwd", PWD, "DeviceType", "2");
        // The four leading entries put UserId and token before the caller's fields; as(HIRER,
        // "pub_job", "JobInfo", j) sends "UserId", id, "token", t, "JobInfo", j.
        Object[] all = new Object[fields.length + 4];
        System.arraycopy(new Object[]{"UserId", user(phone).get("UserId"), "token", user(phone).get("token").getAsString()}, 0, all, 0, 4);
        System.arraycopy(fields, 0, all, 4, fields.length);
        api(requestId, all);
    }

    /** The hirer posts a job paid 100 a day; its JobId. */
    private static int post(String title) {
        JsonObject j = new JsonObject();
        // Every field is sent as a string; the price of 100 per time unit is what the payment test
        // multiplies by the three units entered.
        for (String[] kv : new String[][]{{"JobTitle", title}, {"JobType", "402"}, {"RequireNum", "2"}, {"SettType", "1"},
                {"PriceByTime", "100"}, {"TimeUnit", "1"}, {"BeginTime", "2020-01-01"}, {"EndTime", "2099-12-31"}}) {
            j.addProperty(kv[0], kv[1]);
        }
        as(HIRER, "pub_job", "JobInfo", j);
        // The job is found by title and the first match wins, so titles must differ within a test.
        return server.table("job").values().stream().filter(r -> r.get("JobTitle").getAsString().equals(title))
                .findFirst().get().get("JobId").getAsInt();
    }

    /** The worker applies for the job; the UserJobId. */
    private static int apply(int job) {
        as(WORKER, "user_applyjob", "JobId", job);
        // Likewise the first application for the job is taken; each job here gets exactly one.
        return server.table("userjob").values().stream().filter(r -> r.get("JobId").getAsInt() == job)
                .findFirst().get().get("UserJobId").getAsInt();
    }

    /** Logs a registered user in through the login screen. */
    private static void login(String phone) {
        login(phone, PWD);
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        // setClass retargets the intent at c, so an intent another screen started can be reused;
        // settle() lets the screen's loads finish before it is returned.
        T a = Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
        settle();
        return a;
    }

    /** The main screen with the order tab tapped. */
    private static PersonalMainActivity orderTab() {
        PersonalMainActivity main = start(PersonalMainActivity.class, new Intent());
        tap(main.findViewById(R.id.mAlphaTabView_order));
        return main;
    }

    /** What the worker, logged in anew, sees on the order tab's first or second page. */
    private static String workerSees(boolean orders) {
        login(WORKER);
        PersonalMainActivity main = orderTab();
        // The orders page is reached through the tab's manage button before its fragment is looked
        // up.
        if (orders) tap(frag(main, PersonalReceiveOrderFragment.class).findViewById(R.id.mRelative_orderManage));
        return texts(frag(main, orders ? OrderManageFragment.class : ReceiveOrderFragment.class));
    }

    /** The hirer's order management screen of the job, the hirer logged in anew. */
    private static Activity hirerOrders(int job) {
        login(HIRER);
        return start(HireOrderManageActivity.class, new Intent().putExtra("JobId", job));
    }

    /** The view of the first such fragment in the activity or, for the order tab's pages, in a tab. */
    private static View frag(PersonalMainActivity a, Class<? extends Fragment> c) {
        // Searches the activity's fragments and their direct children, one level deep, because the
        // tab's pages are children of the tab fragment; get() throws if none matches.
        return a.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> Stream.concat(Stream.of(f), f.getChildFragmentManager().getFragments().stream()))
                .filter(c::isInstance).findFirst().get().getView();
    }

    /** Taps a view of the list's first row (id 0: the row). */
    private static void rowChild(View root, int id) {
        // Only adapter position 0 is used, and its view holder must already be laid out.
        View row = ((RecyclerView) root.findViewById(R.id.mRecycle_view)).findViewHolderForAdapterPosition(0).itemView;
        // Android resource ids are never 0, so 0 can stand for the row itself.
        tap(id == 0 ? row : row.findViewById(id));
    }

    /** Taps the button with this text in the latest dialog. */
    private static void confirm(String text) {
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    static View find(View v, String text) {
        // Depth-first in child order; the first text view whose text matches exactly wins, and
        // buttons match because they are text views.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return texts(a.findViewById(id));
    }

    /** The texts of the visible text views under v, each followed by "|". */
    private static String texts(View v) {
        // GONE and INVISIBLE views add nothing, and neither do their children.
        if (v.getVisibility() != View.VISIBLE) return "";
        // An EditText is a TextView too, so its content counts; a row holding a title view and a
        // state view gives "title|state|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}

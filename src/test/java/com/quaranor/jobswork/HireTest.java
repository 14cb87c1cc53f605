/*
 * Robolectric tests of the personal user's hiring flow: the hire tab of posted jobs, the
 * applicants of one job, the management of its orders, and the detail of a single application or
 * order. Private helpers create the hirer, a job and the workers' applications through backend
 * calls made as each phone with MyPageTest.as, and read rows back from the stub server's tables.
 * Screens are built with Robolectric and driven by performClick and pull gestures followed by
 * settle. They are checked through list counts, row texts, toasts, started intents and the backend
 * rows each action changed. Unlike CompanyTest, find here matches Buttons only; item, settle,
 * loginNew and register are inherited from AppTest.
 */
package com.quaranor.jobswork;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaranor.jobswork.UI.homeFragment.PersonalHireFragment;
import com.quaranor.jobswork.UI.personal.hire.HireOrderDetailActivity;
import com.quaranor.jobswork.UI.personal.hire.HireOrderManageActivity;
import com.quaranor.jobswork.UI.personal.hire.HireReceiveOrderActivity;
import com.quaranor.jobswork.UI.personal.hire.OddJobsDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quaranor.jobswork.CompanyTest.next;
import static com.quaranor.jobswork.MyPageTest.as;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8, jobs 5-7: my hires, the applicants for a job, managing its orders and one order's detail. */
public class HireTest extends AppTest {
    /**
     * The hirer's phone is both the login name and the key as() uses to send hirer-side requests.
     */
    private static final String HIRER = "13800000011";

    private static JsonObject row(String table, int id) {
        // Rows are keyed by id as a string; the result is null when no row has that id.
        return server.table(table).get(String.valueOf(id));
    }

    /** The hirer logs in through the app and has posted one job for `need` people at 50 a day; its JobId. */
    private static int hirerWithJob(int need) {
        loginNew(HIRER, "secret1");
        // JobInfo is built as a JsonObject here rather than a string, so the values need no
        // escaping.
        JsonObject info = new JsonObject();
        info.addProperty("JobTitle", "服务员");
        info.addProperty("JobType", 201);
        info.addProperty("RequireNum", need);
        info.addProperty("SettType", 1);
        info.addProperty("PriceByTime", 50);
        info.addProperty("TimeUnit", 1);
        info.addProperty("BeginTime", "2020-01-01");
        info.addProperty("EndTime", "2099-12-31");
        as(HIRER, "pub_job", "JobInfo", info);
        // The JobId comes from the first row of the job table, which is this job only because each
        // test posts one job.
        return server.table("job").values().iterator().next().get("JobId").getAsInt();
    }

    /** A worker signs up and applies for the job; the UserJobId. */
    private static int apply(String phone, int jobId) {
        // The worker signs up with secret9 and logs in through api before applying as that phone.
        register(phone, "secret9");
        api("user_login", "UserName", phone, "UserPwd", "secret9");
        as(phone, "user_applyjob", "JobId", jobId);
        JsonObject uj = null;
        // Keeps the row visited last, which is the newest when the table iterates in insertion
        // order; an empty table leaves null, and the next line throws.
        for (JsonObject r : server.table("userjob").values()) uj = r;
        return uj.get("UserJobId").getAsInt();
    }

    /** The hirer takes the application on; the order's SignoutId. */
    private static int takeOn(int userJobId) {
        // JobStatus 1 accepts the application, after which the row carries a SignoutId; that id
        // keys the order in the signout table.
        as(HIRER, "audit_userjob", "UserJobId", userJobId, "JobStatus", 1);
        return row("userjob", userJobId).get("SignoutId").getAsInt();
    }

    private static int count(Activity a) {
        // findViewById searches the whole window depth-first, so on the main screen this is the
        // first mRecycle_view in the view tree.
        return ((RecyclerView) a.findViewById(R.id.mRecycle_view)).getAdapter().getItemCount();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Presses the button with this text in the latest dialog. */
    private static void press(String label) {
        // If no Button has that text, b is null and the click throws NullPointerException.
        View b = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        b.performClick();
        settle();
    }

    private static View find(View v, String label) {
        // Matches Buttons only, on the exact text, and does not skip invisible views.
        if (v instanceof Button && ((Button) v).getText().toString().equals(label)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static <T extends Activity> T open(Class<T> c, String key, int value) {
        // A bare Intent carrying one int extra is enough, because buildActivity names the class;
        // settle then lets the first load run.
        T a = Robolectric.buildActivity(c, new Intent().putExtra(key, value)).setup().get();
        settle();
        return a;
    }

    @Test
    public void myHiresListThePostedJobPutItOffAndLeadToItsScreens() {
        int job = hirerWithJob(2);
        PersonalMainActivity main = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.mAlphaTabView_hire).performClick();
        settle();
        View row = item(main, 0);
        // The hire tab lists the one posted job as running, with 下架 as its second action.
        assertEquals("服务员", text(row, R.id.mText_itemTitle));
        assertEquals("进行中", text(row, R.id.mText_itemJobState));
        assertEquals("下架", text(row, R.id.mText_itemAction2));

        row.findViewById(R.id.mText_itemAction2).performClick();
        settle();
        // Taking the job down shows a toast, flips the button to 上架, clears IsPutOn and removes
        // the job from the public job list.
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        assertEquals("上架", text(item(main, 0), R.id.mText_itemAction2));
        assertEquals(0, row("job", job).get("IsPutOn").getAsInt());
        assertEquals(0, api("get_joblist", "CityName", "").getAsJsonArray("JobList").size());

        // The row's two areas and its body each start their own screen, passing the job's id as
        // JobId.
        item(main, 0).findViewById(R.id.mRelative_hireReceiveOrder).performClick();
        assertEquals(job, next(main, HireReceiveOrderActivity.class).getIntExtra("JobId", 0));
        item(main, 0).findViewById(R.id.mRelative_hireOrderManage).performClick();
        assertEquals(job, next(main, HireOrderManageActivity.class).getIntExtra("JobId", 0));
        item(main, 0).performClick();
        assertEquals(job, next(main, OddJobsDetailActivity.class).getIntExtra("JobId", 0));

        main.findViewById(R.id.mRadio_over).performClick();
        settle();
        // The finished tab has no rows and shows the empty view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyView).getVisibility());
        assertEquals(0, count(main));
    }

    @Test
    public void anEmptyTabIsPulledToReload() {
        int job = hirerWithJob(1);
        PersonalMainActivity main = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.mAlphaTabView_hire).performClick();
        settle();
        main.findViewById(R.id.mRadio_over).performClick();
        settle();
        assertEquals(0, count(main));
        // The end is moved into the past directly in the backend row; the screen does not change
        // until a reload.
        row("job", job).addProperty("EndTime", "2020-12-31"); // the job's end has passed
        View hires = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PersonalHireFragment).findFirst().get().getView();
        // A finger pull on the hire fragment's refresh layout reloads the finished tab, which now
        // holds the job.
        AddressTest.fingerPull(hires.findViewById(R.id.refreshLayout));
        assertEquals(1, count(main));
    }

    @Test
    public void applicantsAreTakenOnRefusedAndDeleted() {
        int job = hirerWithJob(2);
        int first = apply("13800000021", job), second = apply("13800000022", job);
        HireReceiveOrderActivity list = open(HireReceiveOrderActivity.class, "JobId", job);
        assertEquals(2, count(list));
        // Newest first: row 0 is the second applicant, whose phone appears in the name field.
        assertEquals("13800000022", text(item(list, 0), R.id.mText_companyName));

        // Action 1 refuses behind a 确认 dialog. The refused row then offers 删除, also behind 确认, and
        // deleting it leaves one row.
        item(list, 0).findViewById(R.id.mText_itemAction1).performClick();
        press("确认");
        assertEquals(2, row("userjob", second).get("JobStatus").getAsInt());
        assertEquals("删除", text(item(list, 0), R.id.mText_itemAction2));
        item(list, 0).findViewById(R.id.mText_itemAction2).performClick();
        press("确认");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(list));

        View row = item(list, 0);
        assertEquals("13800000021", text(row, R.id.mText_companyName));
        assertEquals("同意", text(row, R.id.mText_itemAction2));
        // Action 2 accepts without a dialog: the state reads 已同意, JobStatus is 1 and an order id
        // is set.
        row.findViewById(R.id.mText_itemAction2).performClick();
        settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已同意", text(item(list, 0), R.id.mText_itemState));
        assertEquals(1, row("userjob", first).get("JobStatus").getAsInt());
        assertTrue(row("userjob", first).get("SignoutId").getAsInt() > 0);
    }

    @Test
    public void anApplicantsDetailTakesThemOnAndNoMoreThanTheJobNeeds() {
        int job = hirerWithJob(1);
        int first = apply("13800000021", job), second = apply("13800000022", job);
        HireReceiveOrderActivity list = open(HireReceiveOrderActivity.class, "JobId", job);
        // Row 1 is the older application, first; its detail gets that id as userJobId.
        item(list, 1).performClick();
        Intent i = next(list, HireOrderDetailActivity.class);
        assertEquals(first, i.getIntExtra("userJobId", 0));
        HireOrderDetailActivity detail = Robolectric.buildActivity(HireOrderDetailActivity.class, i).setup().get();
        settle();
        assertEquals("13800000021", ((TextView) detail.findViewById(R.id.mText_companyName)).getText().toString());
        assertEquals("同意", ((TextView) detail.findViewById(R.id.mText_type2)).getText().toString());
        detail.findViewById(R.id.mText_type2).performClick();
        settle();
        assertEquals(1, row("userjob", first).get("JobStatus").getAsInt());
        // The detail closes itself after a delay; idling the main looper for two seconds lets that
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(detail.isFinishing());
        // The result is handed to the list with receiveResult, after which the accepted row's
        // buttons are hidden.
        shadowOf(list).receiveResult(i, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        settle();
        assertEquals(View.GONE, item(list, 1).findViewById(R.id.mLinearBottom).getVisibility());

        // The job needs only one worker, so accepting the second shows a toast and leaves its
        // status at 0.
        item(list, 0).findViewById(R.id.mText_itemAction2).performClick();
        settle();
        assertEquals("零工人数已满", ShadowToast.getTextOfLatestToast());
        assertEquals(0, row("userjob", second).get("JobStatus").getAsInt());
    }

    @Test
    public void ordersAreStartedOneByOneOrInABatch() {
        int job = hirerWithJob(3);
        // a, b and c are the orders' SignoutIds; the manage list shows c first.
        int a = takeOn(apply("13800000021", job)), b = takeOn(apply("13800000022", job)), c = takeOn(apply("13800000023", job));
        HireOrderManageActivity manage = open(HireOrderManageActivity.class, "JobId", job);
        assertEquals(3, count(manage));
        assertEquals("待上岗", text(item(manage, 0), R.id.mText_itemState));
        // Starting c sets its order's Status to 1, and its action becomes 核算.
        item(manage, 0).findViewById(R.id.mText_itemAction2).performClick();
        settle();
        assertEquals(1, row("signout", c).get("Status").getAsInt());
        assertEquals("核算", text(item(manage, 0), R.id.mText_itemAction2));

        manage.findViewById(R.id.mRadio_noSettle).performClick();
        settle();
        // This tab holds the two orders not yet started.
        assertEquals(2, count(manage));
        manage.findViewById(R.id.mTextItemAction2).performClick();
        // The empty-batch toast is read straight after the click, before settle.
        assertEquals("请先选择需要批量操作的订单!", ShadowToast.getTextOfLatestToast());
        settle();
        manage.findViewById(R.id.mLinear_allSelect).performClick();
        settle();
        // Select all, then batch start, sets both orders to Status 1; the finished tab stays empty
        // afterwards.
        manage.findViewById(R.id.mTextItemAction2).performClick();
        settle();
        assertEquals(1, row("signout", a).get("Status").getAsInt());
        assertEquals(1, row("signout", b).get("Status").getAsInt());
        manage.findViewById(R.id.mRadio_finished).performClick();
        settle();
        assertEquals(0, count(manage));
    }

    @Test
    public void anOrdersDetailCancelsItAndACancelledOrderCannotStart() {
        int job = hirerWithJob(1);
        int order = takeOn(apply("13800000021", job));
        HireOrderManageActivity manage = open(HireOrderManageActivity.class, "JobId", job);
        item(manage, 0).performClick();
        Intent i = next(manage, HireOrderDetailActivity.class);
        // The order detail is built from the intent the manage row started.
        HireOrderDetailActivity detail = Robolectric.buildActivity(HireOrderDetailActivity.class, i).setup().get();
        settle();
        assertEquals("待上岗", ((TextView) detail.findViewById(R.id.mText_stateType)).getText().toString());
        assertEquals("13800000021", ((TextView) detail.findViewById(R.id.mText_companyName)).getText().toString());
        assertEquals("取消订单", ((TextView) detail.findViewById(R.id.mText_type1)).getText().toString());
        // Cancelling sets Status 4 on the order and JobStatus 4 on its application.
        detail.findViewById(R.id.mText_type1).performClick();
        settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, row("signout", order).get("Status").getAsInt());
        assertEquals(4, row("userjob", row("signout", order).get("UserJobId").getAsInt()).get("JobStatus").getAsInt());
        // Starting the cancelled order through the backend answers with response_id -1.
        assertEquals(-1, as(HIRER, "audit_orders", "SignoutId", order, "Status", 1).get("response_id").getAsInt());
    }

    @Test
    public void emptyListsRefreshAgainOnAPull() {
        loginNew(HIRER, "secret1");
        PersonalMainActivity main = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.mAlphaTabView_hire).performClick();
        settle();
        // The tab is empty before the job exists; a pull on the list's parent, its refresh layout,
        // brings the job in.
        assertEquals(0, count(main));
        int job = hirerWithJob(1);
        HomeTest.pull((View) main.findViewById(R.id.mRecycle_view).getParent());
        assertEquals(1, count(main));

        HireReceiveOrderActivity applicants = open(HireReceiveOrderActivity.class, "JobId", job);
        // The applicants screen does the same: empty at first, then one row after the application
        // and a pull.
        assertEquals(0, count(applicants));
        int applied = apply("13800000021", job);
        HomeTest.pull(applicants.findViewById(R.id.refreshLayout));
        assertEquals(1, count(applicants));

        HireOrderManageActivity manage = open(HireOrderManageActivity.class, "JobId", job);
        // The manage screen shows the order only once the application has been taken on.
        assertEquals(0, count(manage));
        takeOn(applied);
        HomeTest.pull(manage.findViewById(R.id.refreshLayout));
        assertEquals(1, count(manage));

        // logged out meanwhile, as a stale login leaves the app: a pull-down ends at once
        com.quaranor.jobswork.Uitls.UserUtil.putStringSP(main, "Token", "");
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = (com.scwang.smartrefresh.layout.SmartRefreshLayout) main.findViewById(R.id.mRecycle_view).getParent();
        refresh.autoRefresh();
        settle();
        // True means a new refresh could start, so the previous one ended without a session.
        assertTrue(refresh.autoRefresh());
    }
}

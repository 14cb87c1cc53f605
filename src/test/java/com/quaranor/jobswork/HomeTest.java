/*
 * Robolectric tests of the personal home page, the typed job list and how both handle location and
 * permissions. Helpers fill the server's tables through api calls or direct edits of users, jobs
 * and messages, then build the activity. They read the screen back by walking view trees for shown
 * texts and job-title rows. Tests mostly post data before home(), since its list is read right
 * after setup; later edits show only after a pull, a scroll or a new filter. Other test classes
 * reuse user, postJob, home, titles, toast and loginVerified.
 */
package com.quaranor.jobswork;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaranor.jobswork.UI.personal.home.GetTypeJobListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.quaranor.jobswork.MyPageTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * Scans every user row for one whose UserName equals the phone and returns null when none
     * matches, which auth uses to decide whether to register.
     */
    static JsonObject user(String phone) {
        for (JsonObject u : server.table("user").values()) {
            if (u.get("UserName").getAsString().equals(phone)) return u;
        }
        return null;
    }

    /** The user's UserId and token: the app's login if it has one, else a login through the stand-in. */
    static Object[] auth(String phone) {
        // Registering must come first, because the next line dereferences user(phone) and would
        // throw on null. An empty token means no session yet, and the login call is expected to
        // store the token that the return line reads.
        if (user(phone) == null) register(phone, "secret1");
        if (user(phone).get("token").getAsString().isEmpty()) api("user_login", "UserName", phone, "UserPwd", "secret1");
        // Built as alternating key/value entries so callers can splice them into api's varargs as
        // a[0], a[1], a[2], a[3].
        return new Object[]{"UserId", user(phone).get("UserId"), "token", user(phone).get("token").getAsString()};
    }

    /** Posts a job of this user through the stand-in (3 people, from 2020 to 2099); returns its JobId. */
    static int postJob(String phone, String title, int type, int sett, double price, String city) {
        JsonObject info = new JsonObject();
        info.addProperty("JobTitle", title);
        info.addProperty("JobProperty", 1);
        info.addProperty("JobType", type);
        info.addProperty("RequireNum", 3);
        info.addProperty("SettType", sett);
        // Only settlement type 2 stores the price as PriceByNum, and any other type stores it as
        // PriceByTime. So a type-1 job at 80 shows on the list as 80.00 per day.
        info.addProperty(sett == 2 ? "PriceByNum" : "PriceByTime", price);
        info.addProperty("TimeUnit", 1);
        info.addProperty("BeginTime", "2020-01-01");
        info.addProperty("EndTime", "2099-01-01");
        info.addProperty("WorkTime", "08:00-17:00 白班");
        info.addProperty("CityName", city);
        info.addProperty("JobAddress", "人民路1号");
        info.addProperty("LinkMan", "张三");
        info.addProperty("Phone", phone);
        Object[] a = auth(phone);
        api("pub_job", a[0], a[1], a[2], a[3], "JobInfo", info);
        // The new job's id is the last key in the job table's key order, parsed as an int. This
        // relies on that order ending with the job just posted and on numeric keys.
        List<String> ids = new ArrayList<>(server.table("job").keySet());
        return Integer.parseInt(ids.get(ids.size() - 1));
    }

    /** Registers the user, has the stand-in mark it verified, and logs it in through the app. */
    static void loginVerified(String phone) {
        register(phone, "secret1");
        // The audit flag goes straight into the user row before the app logs in, so the app's
        // login sees a verified account.
        user(phone).addProperty("IsAudit", 1);
        loginNew(phone, "secret1");
    }

    static PersonalMainActivity home() {
        // setup() drives the activity through create, start and resume, and settle() then runs
        // pending work so callers can read the first list page at once.
        PersonalMainActivity a = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
        settle();
        return a;
    }

    /**
     * Searches the whole window tree from the decor view. The result type comes from the caller's
     * variable and is not checked, so a wrong type fails with a ClassCastException at the
     * assignment.
     */
    static <V extends View> V find(android.app.Activity a, int id) {
        return a.getWindow().getDecorView().findViewById(id);
    }

    /** Every text shown under the view, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // isShown() is false when the view or any ancestor is hidden, so hidden views are left
        // out. EditTexts and buttons are TextViews and are collected too, and parents come before
        // their children.
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) out.addAll(texts(((ViewGroup) v).getChildAt(k)));
        }
        return out;
    }

    /**
     * Reads only the rows the RecyclerView has laid out as children, not every adapter item, so
     * tests count long lists with getItemCount. Rows without a job-title view are skipped.
     */
    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int k = 0; k < list.getChildCount(); k++) {
            TextView t = list.getChildAt(k).findViewById(R.id.mTextJobTitle);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /**
     * Depth-first search that returns the root itself when it matches and null when nothing under
     * it does; tests use it to reach the ListView inside the city dialog.
     */
    static <V> V first(View root, Class<V> c) {
        if (c.isInstance(root)) return c.cast(root);
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
            V v = first(((ViewGroup) root).getChildAt(k), c);
            if (v != null) return v;
        }
        return null;
    }

    /** Asserts that the toast showed (AMap's late 定位失败 may come after it) and forgets the toasts shown. */
    static void toast(String text) {
        // showedToast checks every toast since the last reset, not just the latest, so a later
        // unrelated toast cannot hide the expected one. The reset stops this toast from satisfying
        // a later check.
        assertTrue("no toast " + text + ", last " + ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    /** Runs the main looper, in real and looper time, until this toast has shown. */
    static void waitForToast(String text) {
        // Each round sleeps 100 ms of real time so background work can run, then advances the main
        // looper by 200 ms. After 150 rounds (about 15 s real and 30 s looper time) it gives up,
        // and the assertion in toast reports the failure.
        for (int k = 0; k < 150 && !ShadowToast.showedToast(text); k++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        settle();
        toast(text);
    }

    static void pull(View v) {
        // All four events share one timestamp and x = 100, while y goes 100, 130, 600, 600. The
        // finger drags 500 pixels downward before lifting, as in a pull-to-refresh.
        long t = SystemClock.uptimeMillis();
        int[] ys = {100, 130, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < 4; k++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[k], 100, ys[k], 0));
        settle();
    }

    @Test
    public void listsJobsNarrowedByCityTypeSortAndFilter() {
        postJob("13900000001", "北京服务员", 201, 1, 120, "北京市");
        postJob("13900000001", "上海导购", 301, 2, 5, "上海市");
        postJob("13900000001", "北京送餐员", 202, 1, 80, "北京市");
        PersonalMainActivity a = home();
        RecyclerView list = a.findViewById(R.id.mRecycle_list);
        // Jobs are posted oldest first and the list shows them newest first, so the third job
        // posted heads it.
        assertEquals(Arrays.asList("北京送餐员", "上海导购", "北京服务员"), titles(list));
        // The first row shows the price 80 with two decimals per day and, with nobody applied, all
        // 3 required people as still missing.
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("80.00元/天", "08:00-17:00 白班", "还缺：3人")));

        tap(a.findViewById(R.id.mText_city));
        // Item 1 of the city dialog is the entry the next line expects to read 北京, and choosing it
        // drops the Shanghai job.
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 0);
        settle();
        assertEquals("北京", ((TextView) a.findViewById(R.id.mText_city)).getText().toString());
        assertEquals(Arrays.asList("北京送餐员", "北京服务员"), titles(list));

        tap(a.findViewById(R.id.mLinear_smartSort));
        // Sorting from high to low price puts the 120 job before the 80 one.
        tap(ReceiveOrderTest.find(find(a, R.id.mRadioGroup_smart), "价格从高到低"));
        assertEquals(Arrays.asList("北京服务员", "北京送餐员"), titles(list));

        // With 100 entered as the price and the time-based type chosen, only the 120 job of the
        // two Beijing jobs remains.
        tap(a.findViewById(R.id.mLinear_screen));
        ((EditText) find(a, R.id.mEdit_price)).setText("100");
        tap(ReceiveOrderTest.find(find(a, R.id.mRadioGroup_screen_type), "计时"));
        tap(find(a, R.id.mText_screenFinish));
        assertEquals(Arrays.asList("北京服务员"), titles(list));

        // Row 1 of the category list opens its kinds, and kind 1 is 送餐员. Choosing it while the
        // city, sort and screen choices are still set empties the list.
        tap(a.findViewById(R.id.mLinear_jobsType));
        tap(((RecyclerView) find(a, R.id.mRecycle_typeList)).getChildAt(1));
        RecyclerView kinds = find(a, R.id.mRecycle_jobTypeList);
        assertEquals("送餐员", texts(kinds.getChildAt(1)).get(0));
        tap(kinds.getChildAt(1));
        assertEquals(new ArrayList<String>(), titles(list));
    }

    @Test
    public void pullRefreshesScrollingDownLoadsTheNextPageAndANewCityStartsAtPageOne() {
        // Eleven jobs with pages of ten leave one job for page two.
        for (int k = 0; k < 11; k++) postJob("13900000002", "家教" + k, 401, 1, 50, "杭州市");
        PersonalMainActivity a = home();
        RecyclerView list = a.findViewById(R.id.mRecycle_list);
        assertEquals(10, list.getAdapter().getItemCount());
        // Posted after the first load, the twelfth job appears only once the pull refreshes page
        // one, where it heads the list.
        postJob("13900000002", "传单派发", 402, 1, 60, "杭州市");
        pull(a.findViewById(R.id.refreshLayout));
        assertEquals(Arrays.asList("传单派发", "家教10"), titles(list).subList(0, 2));
        ((NestedScrollView) a.findViewById(R.id.mNestScrollView)).scrollTo(0, 100000);
        // Scrolling the outer NestedScrollView to its bottom loads page two, which adds the two
        // oldest jobs after the refreshed ten, for 12 rows.
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("家教1", "家教0"), titles(list).subList(10, 12));
        // Choosing another city reloads from page one, so the count falls back from 12 to 10.
        tap(a.findViewById(R.id.mText_city));
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 5, 0);
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
        server.table("job").values().stream().limit(2).forEach(j -> j.addProperty("IsPutOn", 0)); // page 2 is empty now
        ((NestedScrollView) a.findViewById(R.id.mNestScrollView)).scrollTo(0, 0);
        ((NestedScrollView) a.findViewById(R.id.mNestScrollView)).scrollTo(0, 100000);
        // Scrolling to the top and back down is needed to raise a fresh bottom-reached load. With
        // two of the twelve jobs hidden, only ten remain, so the new page is empty and the ten
        // rows already shown must stay.
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void showsTheBannerAndTheSignedInUsersMessages() {
        // A message row is put straight into the msg table, and its Title is expected inside the
        // banner.
        JsonObject msg = new JsonObject();
        msg.addProperty("TypeId", "1");
        msg.addProperty("Title", "平台公告");
        msg.addProperty("NewsImage", "/Upload/1.png");
        server.table("msg").put("1", msg);
        int job = postJob("13900000003", "仓库搬运", 201, 1, 100, "北京市");
        // A second user applies for the job. Logging in as the poster afterwards lets the home
        // page show that application as its top message, built from the applicant's phone and the
        // job title.
        Object[] w = auth("13900000004");
        api("user_applyjob", w[0], w[1], w[2], w[3], "JobId", job);
        loginNew("13900000003", "secret1");
        PersonalMainActivity a = home();
        assertTrue(texts(a.findViewById(R.id.banner)).contains("平台公告"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.mRelative_msg).getVisibility());
        assertEquals("13900000004报名了「仓库搬运」", ((TextView) a.findViewById(R.id.mText_messageTop)).getText().toString());
    }

    @Test
    public void locationFailsUnderRobolectricAndTheListStillShows() {
        postJob("13900000005", "理货员", 301, 1, 90, "苏州市");
        // Granting both permissions up front means setup starts location without asking, and under
        // Robolectric the attempt fails with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalMainActivity a = home();
        waitForToast("定位失败");
        // The city label keeps its placeholder and the list loads without a city, so the Suzhou
        // job still shows.
        assertEquals("定位中", ((TextView) a.findViewById(R.id.mText_city)).getText().toString());
        assertEquals(Arrays.asList("理货员"), titles(a.findViewById(R.id.mRecycle_list)));
    }

    @Test
    public void categoryButtonsAndSearchOpenJobsOfOneKind() {
        postJob("13900000006", "服务员", 201, 1, 100, "北京市");
        postJob("13900000006", "导购员", 301, 1, 100, "北京市");
        PersonalMainActivity a = home();
        // The odd-jobs button starts the typed list for one category. The recorded intent builds
        // that activity, which shows only the type-201 job, not the 301 one.
        tap(a.findViewById(R.id.mText_oddJobs));
        GetTypeJobListActivity typed = Robolectric.buildActivity(GetTypeJobListActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        settle();
        assertTrue(texts(typed.findViewById(R.id.topbar)).contains("在线零工"));
        assertEquals(Arrays.asList("服务员"), titles(typed.findViewById(R.id.mRecycle_view)));

        // The search entry opens the same activity, where a matching keyword finds one job and an
        // unmatched one finds none.
        tap(a.findViewById(R.id.mLinear_search));
        Intent search = shadowOf(a).getNextStartedActivity();
        GetTypeJobListActivity found = Robolectric.buildActivity(GetTypeJobListActivity.class, search).setup().get();
        ((EditText) found.findViewById(R.id.mEdit_search)).setText("导购");
        tap(found.findViewById(R.id.mText_search));
        assertEquals(Arrays.asList("导购员"), titles(found.findViewById(R.id.mRecycle_view)));
        ((EditText) found.findViewById(R.id.mEdit_search)).setText("保安");
        tap(found.findViewById(R.id.mText_search));
        assertTrue(titles(found.findViewById(R.id.mRecycle_view)).isEmpty());
    }

    @Test
    public void locationStartsWhenItsPermissionIsGrantedAndStorageIsNot() {
        // Only location is granted, so setup asks for storage too. The results 0 and -1 are
        // PERMISSION_GRANTED and PERMISSION_DENIED.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms[0]);
        PersonalMainActivity a = home();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, perms, new int[]{0, -1}); // storage denied for good
        waitForToast("定位失败");

        // With the rationale flag set, the same denial first shows a dialog, and cancelling it
        // must still let location start and fail.
        a = home();
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(perms[1], true);
        asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, perms, new int[]{0, -1}); // storage denied once
        settle();
        tap(ReceiveOrderTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        waitForToast("定位失败");
    }

    @Test
    public void aTypeListRefreshesAfterAnEmptyAnswerAndKeepsItsRowsWhenALaterPageIsEmpty() {
        // The typed list opens before any job exists, so its first load and the first pull get an
        // empty answer.
        PersonalMainActivity a = home();
        tap(a.findViewById(R.id.mText_oddJobs));
        GetTypeJobListActivity typed = Robolectric.buildActivity(GetTypeJobListActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        settle();
        pull(typed.findViewById(R.id.refreshLayout));
        int job = 0;
        for (int k = 0; k < 11; k++) job = postJob("13900000007", "服务员" + k, 201, 1, 100, "北京市");
        // After eleven jobs are posted, the next pull fills the first page with ten.
        pull(typed.findViewById(R.id.refreshLayout));
        RecyclerView list = typed.findViewById(R.id.mRecycle_view);
        assertEquals(10, list.getAdapter().getItemCount());

        server.table("job").get(String.valueOf(job)).addProperty("IsPutOn", 0); // page 2 is empty now
        // Hiding the last posted job leaves ten, so the second page requested by scrolling past
        // the end is empty. The ten rows stay and the empty view stays hidden.
        list.scrollBy(0, 100000);
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.GONE, typed.findViewById(R.id.emptyView).getVisibility());
    }
}

/*
 * Tests the personal user's favourites screen. Each test logs in a new account, makes other
 * accounts and a job through the backend with MyPageTest's helpers, and stores favourites as that
 * user with direct backend calls. Only then does it drive MyCollectActivity, whose three tabbed
 * lists are checked by the text they show. Removal is driven in the screen's edit mode and checked
 * both in the backend's favorite table and in the list's adapter.
 */
package com.quaranor.jobswork;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaranor.jobswork.UI.personal.my.collect.CollectCompanyFragment;
import com.quaranor.jobswork.UI.personal.my.collect.CollectEmployeeFragment;
import com.quaranor.jobswork.UI.personal.my.collect.CollectOddJobsFragment;
import com.quaranor.jobswork.UI.personal.my.collect.MyCollectActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.quaranor.jobswork.MyPageTest.PHONE;
import static com.quaranor.jobswork.MyPageTest.tap;
import static com.quaranor.jobswork.MyPageTest.as;
import static com.quaranor.jobswork.MyPageTest.other;
import static com.quaranor.jobswork.MyPageTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 10, job 4: my collection (MyCollectActivity and its three lists): get_favoritelist and favorite_cancel. */
public class CollectTest extends AppTest {

    /** A person with this nickname (signed up through the stand-in); the UserId. */
    private static int person(String phone, String alias) {
        // The UserId returned is the one other gives back; the alias is set afterwards so the
        // lists have a name to show.
        int id = other(phone, 1);
        JsonObject info = new JsonObject();
        info.addProperty("UserAlias", alias);
        as(phone, "update_userinfo", "UserInfo", info);
        return id;
    }

    /** A company with this short name (signed up through the stand-in); the CompanyId. */
    private static int company(String phone, String name) {
        other(phone, 2);
        JsonObject info = new JsonObject();
        info.addProperty("ShortName", name);
        as(phone, "update_companyinfo", "CompanyInfo", info);
        // The CompanyId is read from the account's record, not taken from other's return value as
        // person does.
        return MyPageTest.user(phone).get("CompanyId").getAsInt();
    }

    /** The logged-in user keeps a favourite, as the person, job and company pages do. */
    private static void favour(String type, int objectId) {
        // The tests use type 1 with a UserId, 2 with a job id from MyPageTest.postJob and 3 with a
        // CompanyId.
        JsonObject info = new JsonObject();
        info.addProperty("FavoriteType", type);
        info.addProperty("ObjectId", objectId);
        as(PHONE, "favorite_add", "FavoriteInfo", info);
    }

    private static MyCollectActivity open() {
        MyCollectActivity m = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // Settling lets the list requests answer before any check reads the rows.
        settle();
        return m;
    }

    private static View employees(MyCollectActivity m) {
        // Only fragments attached to this activity's manager are searched, and the first list of
        // people wins.
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectEmployeeFragment) return f.getView();
        }
        throw new AssertionError("no list of people");
    }

    /** Ticks the row of the list that shows this name. */
    private static void tick(View page, String name) {
        RecyclerView list = page.findViewById(R.id.mRecycle_view);
        texts(list);
        // Only rows currently laid out as children are searched, so a name scrolled out of view
        // ends in the error below.
        for (int k = 0; k < list.getChildCount(); k++) {
            View row = list.getChildAt(k);
            if (((TextView) row.findViewById(R.id.mText_name)).getText().toString().equals(name)) {
                // Only the first row with exactly that name is ticked.
                tap(row.findViewById(R.id.mImage_select));
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Removes every favourite of the list shown, in its edit mode; the rows left. */
    private static int removeAll(MyCollectActivity m, Class<? extends Fragment> list) {
        // The top bar's right button puts the screen into edit mode before the page's controls are
        // used.
        tap(m.findViewById(R.id.top_bar_right));
        View page = CompanyTest.page(m, list);
        // Followed by the cancel button, this tap empties the favorite table in
        // removesOneFavouriteThenAllTheOthers, so it marks every row.
        tap(page.findViewById(R.id.mText_noSelect));
        tap(page.findViewById(R.id.mButton_cancelCollect));
        // This is the adapter's count, not the laid-out children, so rows off screen are counted
        // too.
        return ((RecyclerView) page.findViewById(R.id.mRecycle_view)).getAdapter().getItemCount();
    }

    @Test
    public void listsWhatWasFavouredElsewhereByType() {
        loginNew(PHONE, "secret1");
        // One favourite of each type is made before the screen opens, so its first load already
        // holds them.
        favour("1", person("13800000102", "小李"));
        favour("2", MyPageTest.postJob("13800000102", "搬家工"));
        favour("3", company("13800000103", "好帮手"));

        MyCollectActivity m = open();
        View pages = m.findViewById(R.id.mViewPager);
        assertTrue(texts(pages).contains("小李"));
        // The first page shows people only; the company's name appears once its radio button is
        // tapped.
        assertFalse(texts(pages).contains("好帮手"));
        tap(m.findViewById(R.id.mRadio_company));
        assertTrue(texts(pages).contains("好帮手"));
        tap(m.findViewById(R.id.mRadio_oddJobs));
        assertTrue(texts(pages).contains("搬家工|"));
        // the last favourite of a kind removed, its list shows none
        assertEquals(0, removeAll(m, CollectOddJobsFragment.class));
        // A new screen is opened for the company list, and removing its one favourite then leaves
        // it empty as well.
        m = open();
        tap(m.findViewById(R.id.mRadio_company));
        assertEquals(0, removeAll(m, CollectCompanyFragment.class));
    }

    /** Pulls the list of the page shown down, as a user does; what it then shows. */
    private static String pull(MyCollectActivity m, Class<? extends Fragment> list) {
        View page = CompanyTest.page(m, list);
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
        return texts(page);
    }

    @Test
    public void listsThatShowedNoneShowWhatWasFavouredSinceWhenPulledDown() {
        loginNew(PHONE, "secret1");
        // The controller is kept so the screen can be destroyed at the end.
        ActivityController<MyCollectActivity> c = Robolectric.buildActivity(MyCollectActivity.class).setup();
        settle();
        MyCollectActivity m = c.get();
        // Each tab is shown once before any favourite exists, so every list first loads with
        // nothing in it.
        tap(m.findViewById(R.id.mRadio_company));
        tap(m.findViewById(R.id.mRadio_oddJobs));
        favour("1", person("13800000102", "小李"));
        favour("2", MyPageTest.postJob("13800000102", "搬家工"));
        favour("3", company("13800000103", "好帮手"));
        // Each pull must fetch what was stored while its list stood empty.
        assertTrue(pull(m, CollectOddJobsFragment.class).contains("搬家工|"));
        tap(m.findViewById(R.id.mRadio_company));
        assertTrue(pull(m, CollectCompanyFragment.class).contains("好帮手"));
        tap(m.findViewById(R.id.mRadio_employee));
        assertTrue(pull(m, CollectEmployeeFragment.class).contains("小李"));
        // leaving the screen releases the lists' receivers, which would else outlive this test
        c.destroy();
    }

    @Test
    public void removesOneFavouriteThenAllTheOthers() {
        loginNew(PHONE, "secret1");
        favour("1", person("13800000102", "小李"));
        favour("1", person("13800000104", "小王"));
        favour("1", person("13800000105", "小张"));
        MyCollectActivity m = open();
        tap(m.findViewById(R.id.top_bar_right));
        View page = employees(m);
        // Edit mode makes the bottom bar visible on the people page.
        assertEquals(View.VISIBLE, page.findViewById(R.id.mLinear_bottomView).getVisibility());

        tick(page, "小李");
        tap(page.findViewById(R.id.mButton_cancelCollect));
        assertEquals("已取消收藏", toast());
        // Of the three stored favourites only the ticked one is gone, which leaves two.
        assertEquals(2, server.table("favorite").size());
        String shown = texts(page.findViewById(R.id.mRecycle_view));
        assertTrue(shown.contains("小王") && shown.contains("小张") && !shown.contains("小李"));

        tap(page.findViewById(R.id.mText_noSelect));
        tap(page.findViewById(R.id.mButton_cancelCollect));
        assertTrue(server.table("favorite").isEmpty());
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.mRecycle_view)).getAdapter().getItemCount());
    }

    @Test
    public void removingNeedsAChoice() {
        loginNew(PHONE, "secret1");
        favour("1", person("13800000102", "小李"));
        MyCollectActivity m = open();
        tap(m.findViewById(R.id.top_bar_right));
        // The remove button is pressed with no row ticked.
        tap(employees(m).findViewById(R.id.mButton_cancelCollect));
        assertEquals("请先选择需要取消的收藏!", toast());
        assertEquals(1, server.table("favorite").size());
    }
}

/*
 * Robolectric tests of the personal job detail screen: applying, favourites, sharing, the login
 * and verification checks, a removed job, and opening the address in a map app. Jobs are posted
 * and users logged in through HomeTest helpers. The detail is mostly reached by tapping the job's
 * row on a freshly built home page, so it receives the intent the home page sends. Results are
 * read from the server's userjob and favorite tables and from toasts.
 */
package com.quaranor.jobswork;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaranor.jobswork.UI.personal.LoginActivity;
import com.quaranor.jobswork.UI.personal.hire.OddJobsDetailActivity;
import com.quaranor.jobswork.UI.personal.hire.ReceiveSucceedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static com.quaranor.jobswork.HomeTest.postJob;
import static com.quaranor.jobswork.MyPageTest.tap;
import static com.quaranor.jobswork.HomeTest.user;
import static com.quaranor.jobswork.MyPageTest.text;
import static com.quaranor.jobswork.StartTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class JobDetailTest extends AppTest {

    /** Opens the job's detail from its row on the home page, as a user taps it. */
    private static OddJobsDetailActivity openFromHome(String title) {
        // indexOf gives -1 when no laid-out row has the title, and getChildAt(-1) returns null, so
        // the job must be among the home list's shown rows.
        PersonalMainActivity home = HomeTest.home();
        RecyclerView list = home.findViewById(R.id.mRecycle_list);
        tap(list.getChildAt(HomeTest.titles(list).indexOf(title)));
        OddJobsDetailActivity d = Robolectric.buildActivity(OddJobsDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        return d;
    }

    @Test
    public void showsAJobAndAVerifiedUserAppliesForIt() {
        int job = postJob("13900000011", "展会礼仪", 301, 1, 200, "上海市");
        HomeTest.loginVerified("13900000012");
        OddJobsDetailActivity d = openFromHome("展会礼仪");
        assertEquals("展会礼仪", text(d, R.id.mText_messageTitle));
        assertEquals("200.00元/天", text(d, R.id.mText_dayToPrice));
        assertEquals("导购员 | 计时 | 3人 | 不限", text(d, R.id.mText_require));
        assertEquals("上海市人民路1号", text(d, R.id.mText_address));
        assertEquals("已报名0人", text(d, R.id.mText_peopleNum));

        tap(d.findViewById(R.id.mLinear_receiveOrder));
        HomeTest.toast("报名成功");
        JsonObject applied = server.table("userjob").values().iterator().next();
        assertEquals(job, applied.get("JobId").getAsInt());
        assertEquals(user("13900000012").get("UserId"), applied.get("UserId"));
        // The success screen starts after a delay, and idling the main looper for two seconds lets
        // it fire before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent done = shadowOf(d).getNextStartedActivity();
        assertEquals(ReceiveSucceedActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("展会礼仪", done.getStringExtra("jobTitle"));
        // A new home page and detail are built so the count is loaded again after the application.
        assertEquals("已报名1人", text(openFromHome("展会礼仪"), R.id.mText_peopleNum));
    }

    @Test
    public void addsAndRemovesTheJobAsAFavourite() {
        int job = postJob("13900000021", "水果分拣", 201, 1, 100, "北京市");
        loginNew("13900000022", "secret1");
        tap(openFromHome("水果分拣").findViewById(R.id.mText_collect));
        HomeTest.toast("收藏成功");
        JsonObject kept = server.table("favorite").values().iterator().next();
        assertEquals("2", kept.get("FavoriteType").getAsString());
        assertEquals(job, kept.get("ObjectId").getAsInt());

        // A tap on a newly opened detail removes the favourite and leaves the table empty.
        tap(openFromHome("水果分拣").findViewById(R.id.mText_collect));
        HomeTest.toast("已取消收藏");
        assertEquals(0, server.table("favorite").size());
    }

    @Test
    public void sharesTheInvitationLinkThroughAnInstalledClient() {
        postJob("13900000031", "活动协助", 102, 1, 100, "北京市");
        loginNew("13900000032", "secret1");
        OddJobsDetailActivity d = openFromHome("活动协助");
        tap(d.findViewById(R.id.mText_share));
        // Item 0 of the share dialog picks the first target, and with no client installed the
        // share is refused.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        HomeTest.toast("未安装客户端");

        // The test account makes the client count as installed. It is cleared right after the tap
        // so later tests do not see it, and the shared text ends with the user's ShareKey.
        ShareSDK.setTestAccount(Wechat.NAME, "wx1", "tester", "");
        tap(d.findViewById(R.id.mText_share));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShareSDK.clearTestAccounts();
        HomeTest.toast("已分享：快点注册，今天跟我一起去做零工赚钱吧！ http://api.app.example/invite/person?sharekey="
                + user("13900000032").get("ShareKey").getAsString());
    }

    @Test
    public void applyingNeedsALoginAVerifiedAccountAndOnlyOnce() {
        postJob("13900000041", "快递分拣", 201, 1, 100, "北京市");
        OddJobsDetailActivity d = openFromHome("快递分拣");
        // While logged out, both applying and keeping a favourite send the user to the login
        // screen.
        tap(d.findViewById(R.id.mLinear_receiveOrder));
        assertEquals(LoginActivity.class.getName(), next(d));
        tap(d.findViewById(R.id.mText_collect));
        assertEquals(LoginActivity.class.getName(), next(d));

        loginNew("13900000042", "secret1");
        tap(openFromHome("快递分拣").findViewById(R.id.mLinear_receiveOrder));
        // A logged-in but unverified user is stopped by the verification prompt.
        HomeTest.toast("请先进行实名认证!");

        HomeTest.loginVerified("13900000043");
        tap(openFromHome("快递分拣").findViewById(R.id.mLinear_receiveOrder));
        // A second application from a fresh detail is refused, leaving one userjob row.
        tap(openFromHome("快递分拣").findViewById(R.id.mLinear_receiveOrder));
        HomeTest.toast("您已报名该零工");
        assertEquals(1, server.table("userjob").size());
    }

    @Test
    public void aJobRemovedMeanwhileCannotBeAppliedForNorKept() {
        int job = postJob("13900000051", "临时搬运", 201, 1, 100, "北京市");
        HomeTest.loginVerified("13900000052");
        server.table("job").remove(String.valueOf(job)); // the poster removed it
        // The removed job is no longer on the home list, so the detail is built from an intent
        // carrying only its JobId.
        OddJobsDetailActivity d = Robolectric.buildActivity(OddJobsDetailActivity.class, new Intent().putExtra("JobId", job)).setup().get();
        settle();
        tap(d.findViewById(R.id.mLinear_receiveOrder));
        tap(d.findViewById(R.id.mText_collect));
        assertEquals(0, server.table("userjob").size() + server.table("favorite").size());
    }

    @Test
    public void theAddressOpensInAMapAppIfOneIsThere() {
        int job = postJob("13900000061", "仓储理货", 201, 1, 100, "北京市");
        server.table("job").get(String.valueOf(job)).addProperty("JobAddress", "工业园1#楼");
        OddJobsDetailActivity d = openFromHome("仓储理货");
        // checkActivities(true) makes startActivity fail when nothing resolves the intent, so the
        // tap ends in the no-map-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(d.findViewById(R.id.mLinear_address));
        HomeTest.toast("未找到可以打开地图的应用");

        ComponentName map = new ComponentName("com.example.map", "com.example.map.MapActivity");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(d.getPackageManager()).addActivityIfNotPresent(map);
        shadowOf(d.getPackageManager()).addIntentFilterForActivity(map, geo);
        tap(d.findViewById(R.id.mLinear_address));
        // Once an ACTION_VIEW handler for geo is registered, the started intent's data has empty
        // coordinates and a query joining the city and the edited address.
        assertEquals(",?q=北京市工业园1#楼", shadowOf(d).getNextStartedActivity().getData().getSchemeSpecificPart());
    }
}

/*
 * Drives the work-order release screen end to end under Robolectric, against the in-memory server
 * the tests share through AppTest. Each test logs in or registers, opens ReleaseWorkOrderActivity
 * from the home screen's add button or from an intent, fills the form through its views and
 * pickers, and then checks both the screen and the server's job table. The small helpers share one
 * path: tap a view, take the intent it started, build that activity with setup(), then settle
 * before reading anything. The started field has to be filled by openFrom before a test can hand
 * the release screen's result back to the home screen.
 */
package com.quaranor.jobswork;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quaranor.jobswork.UI.homeFragment.PersonalHireFragment;
import com.quaranor.jobswork.UI.personal.my.address.AddressManagerActivity;
import com.quaranor.jobswork.UI.personal.release.ReleaseWorkOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static com.quaranor.jobswork.HomeTest.auth;
import static com.quaranor.jobswork.HomeTest.find;
import static com.quaranor.jobswork.MyPageTest.tap;
import static com.quaranor.jobswork.HomeTest.texts;
import static com.quaranor.jobswork.HomeTest.user;
import static com.quaranor.jobswork.MyPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReleaseTest extends AppTest {
    /**
     * Intent that openFrom captured from the home screen. It is kept so the first test can deliver
     * the release screen's result back to that same request.
     */
    private Intent started;

    /** Opens the release screen from the home screen's add button. */
    private ReleaseWorkOrderActivity openFrom(PersonalMainActivity main) {
        // Tapping add only records an intent in the home screen's shadow. The release activity is
        // then built by hand from that intent.
        tap(main.findViewById(R.id.mImage_add));
        started = shadowOf(main).getNextStartedActivity();
        return open(started);
    }

    private static ReleaseWorkOrderActivity open(Intent intent) {
        // setup() runs the activity through create, start and resume. The settle() that follows
        // lets the screen's pending work finish before callers read any view.
        ReleaseWorkOrderActivity r = Robolectric.buildActivity(ReleaseWorkOrderActivity.class, intent).setup().get();
        settle();
        return r;
    }

    /**
     * The cast throws ClassCastException if the id belongs to a view that isn't an EditText.
     */
    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks 在线零工 / 服务员 in the job type popup, then looks at 志愿义工 before finishing. */
    private static void pickType(ReleaseWorkOrderActivity r) {
        tap(r.findViewById(R.id.mText_type));
        // getChildAt picks from the rows currently laid out, not from adapter positions. Index 1
        // is therefore the second visible parent row in the popup.
        tap(((RecyclerView) find(r, R.id.mRecycle_typeList)).getChildAt(1));
        tap(((RecyclerView) find(r, R.id.mRecycle_jobTypeList)).getChildAt(0));
        tap(((RecyclerView) find(r, R.id.mRecycle_typeList)).getChildAt(0)); // browsing another parent keeps the pick
        tap(find(r, R.id.mText_jobsTypeFinish));
    }

    private static void pickDate(ReleaseWorkOrderActivity r, int id) {
        tap(r.findViewById(id));
        // Pressing the dialog's confirm button without turning the wheels accepts the dialog's
        // preset date. The first test's EndTime assertion shows that this preset is today.
        tap(ReceiveOrderTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    @Test
    public void postsAWorkOrderThatShowsOnTheHomePageAndUnderMyHires() {
        HomeTest.loginVerified("13900000051");
        JsonObject place = new JsonObject();
        // Key/value pairs laid out flat. The loop below steps through them two at a time, and
        // String.valueOf turns every value into a string, so 440000 is stored as "440000".
        Object[] kv = {"ProvinceId", 440000, "ProvinceName", "广东省", "CityId", 440300, "CityName", "深圳市",
                "AreaId", 440305, "AreaName", "南山区", "JobAddress", "科技园1号", "IsDefault", 1};
        for (int k = 0; k < kv.length; k += 2) place.addProperty((String) kv[k], String.valueOf(kv[k + 1]));
        Object[] me = auth("13900000051");
        // The first four entries of auth's result go ahead of the named fields. This saves the
        // address on the server before the release screen opens, so the address picker later has a
        // first row to tap.
        api("edit_jobaddress", me[0], me[1], me[2], me[3], "JobAddress", place);
        PersonalMainActivity main = HomeTest.home();
        ReleaseWorkOrderActivity r = openFrom(main);
        assertEquals("13900000051", text(r, R.id.mEdit_linkPhone));
        // With no extras, the link phone is prefilled with the logged-in phone and the reward unit
        // starts at a day.
        assertEquals("天", text(r, R.id.mText_reward));

        set(r, R.id.mEdit_titleName, "搬家帮手");
        pickType(r);
        assertEquals("服务员", text(r, R.id.mText_type));
        set(r, R.id.mEdit_requireNum, "2");
        set(r, R.id.mEdit_reword, "150");
        pickDate(r, R.id.mText_startTime);
        pickDate(r, R.id.mText_endTime);
        tap(r.findViewById(R.id.mText_startAndEndTime));
        // Finishing the time dialog untouched gives the default shift text asserted next.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        assertEquals("09:00-09:00 白班", text(r, R.id.mText_startAndEndTime));
        set(r, R.id.mEdit_linkMan, "李四");
        tap(r.findViewById(R.id.mImage_switchWorkAddress));
        Intent pick = shadowOf(r).getNextStartedActivity();
        // The address manager is built from the intent the switch started. The result it sets when
        // a row is tapped is then passed to the release screen by receiveResult.
        AddressManagerActivity places = Robolectric.buildActivity(AddressManagerActivity.class, pick).setup().get();
        settle();
        tap(((RecyclerView) places.findViewById(R.id.mRecycle_view)).getChildAt(0));
        ShadowActivity picked = shadowOf(places);
        shadowOf(r).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
        // The address line joins province, city, area and street with no separators.
        assertEquals("广东省深圳市南山区科技园1号", text(r, R.id.mText_address));

        tap(r.findViewById(R.id.mButton_release));
        HomeTest.waitForToast("发布成功");
        // Reads the first row of the job table. This test leaves exactly one row there.
        JsonObject job = server.table("job").values().iterator().next();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Only the string fields use getAsString, because a JsonElement's toString would wrap them
        // in quotes. The numeric fields print through toString, so a price stored as a double
        // appears as 150.0 and the integers appear bare.
        assertEquals("{搬家帮手,201,2,1,150.0,1," + today + ",深圳市,科技园1号,李四}", String.format("{%s,%s,%s,%s,%s,%s,%s,%s,%s,%s}",
                job.get("JobTitle").getAsString(), job.get("JobType"), job.get("RequireNum"), job.get("SettType"),
                job.get("PriceByTime"), job.get("TimeUnit"), job.get("EndTime").getAsString(),
                job.get("CityName").getAsString(), job.get("JobAddress").getAsString(), job.get("LinkMan").getAsString()));

        // Moves the main looper two seconds ahead so the release screen can finish after its
        // success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(r.isFinishing());
        // The result is forwarded with no data intent, so only the result code reaches the home
        // screen.
        shadowOf(main).receiveResult(started, shadowOf(r).getResultCode(), null);
        settle();
        Fragment hires = null;
        // If no PersonalHireFragment is attached, hires stays null and getView() below throws a
        // NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalHireFragment) hires = f;
        }
        assertTrue(texts(hires.getView()).contains("搬家帮手"));
        // A freshly opened home screen lists the new job as its first title.
        assertEquals("搬家帮手", HomeTest.titles(HomeTest.home().findViewById(R.id.mRecycle_list)).get(0));
    }

    @Test
    public void editsAPostedJob() {
        HomeTest.loginVerified("13900000061");
        int id = HomeTest.postJob("13900000061", "临时保洁", 201, 1, 90, "北京市");
        // postJob stores no work address. Adding a ProvinceId makes the edit screen load with its
        // work-address switch on, so the tap below turns it off.
        server.table("job").get(String.valueOf(id)).addProperty("ProvinceId", 110000); // posted with a work address
        Intent edit = new Intent().putExtra("jobId", id);
        // The explicit class name plus the jobId extra opens the screen in edit mode instead of
        // going through the home button.
        edit.setClassName("com.quaranor.jobswork", ReleaseWorkOrderActivity.class.getName());
        ReleaseWorkOrderActivity r = open(edit);
        assertEquals("临时保洁", text(r, R.id.mEdit_titleName));
        assertEquals("服务员", text(r, R.id.mText_type));
        assertEquals("90.0", text(r, R.id.mEdit_reword));
        set(r, R.id.mEdit_titleName, "周末保洁");
        tap(r.findViewById(R.id.mImage_switchWorkAddress)); // the work address switched off
        tap(r.findViewById(R.id.mButton_release));
        HomeTest.waitForToast("修改成功");
        // One row after saving means the edit updated the existing job rather than posting a new
        // one.
        assertEquals(1, server.table("job").size());
        JsonObject job = server.table("job").get(String.valueOf(id));
        // Title, ProvinceId and CityName are joined with a bar, so a cleared address reads as 0
        // followed by an empty city.
        assertEquals("周末保洁|0||", job.get("JobTitle").getAsString() + "|" + job.get("ProvinceId") + "|" + job.get("CityName").getAsString() + "|");
    }

    @Test
    public void aStaleLoginNeitherDropsTheFormNorCrashesTheRelease() {
        HomeTest.loginVerified("13900000091");
        int id = HomeTest.postJob("13900000091", "临时保洁", 201, 1, 90, "北京市");
        server.table("job").get(String.valueOf(id)).addProperty("JobPics", "/upload/a.jpg"); // posted with a picture
        Intent edit = new Intent().putExtra("jobId", id);
        edit.setClassName("com.quaranor.jobswork", ReleaseWorkOrderActivity.class.getName());
        ReleaseWorkOrderActivity r = open(edit);
        // A second login on the server for the same account makes the session the app holds stale.
        api("user_login", "UserName", "13900000091", "UserPwd", "secret1"); // a login elsewhere
        tap(r.findViewById(R.id.mButton_release));
        HomeTest.waitForToast("请重新登录");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds the screen has still not finished, so the filled-in form is kept for
        // another try.
        assertFalse(r.isFinishing());
        RecyclerView pics = r.findViewById(R.id.mRecycle_image);
        // findViewHolderForAdapterPosition returns null when that row isn't laid out, which would
        // throw here.
        tap(pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mImage_delete)); // the kept form's picture removed
        assertEquals(1, pics.getAdapter().getItemCount());

        // Opening the same edit intent with the stale session makes the screen's initial load
        // fail. Releasing then shows the init-failure toast instead of sending anything.
        ReleaseWorkOrderActivity again = open(edit); // its init is refused
        tap(again.findViewById(R.id.mButton_release));
        HomeTest.toast("数据初始化失败，无法发布工单，请尝试退出该界面后重新进入！");
    }

    @Test
    public void aCompanyFillsInItsCompanyContact() {
        api("get_smscode", "PhoneNum", "13900000071", "SendType", "1");
        // UserType 2 registers a company account. Its contact details come from the company info
        // saved next.
        api("register", "UserName", "13900000071", "UserPwd", "secret1", "Code", server.lastSmsCode("13900000071"), "UserType", 2);
        Object[] me = auth("13900000071");
        JsonObject info = new JsonObject();
        info.addProperty("LinkMan", "王经理");
        info.addProperty("LinkPhone", "02112345678");
        api("update_companyinfo", me[0], me[1], me[2], me[3], "CompanyInfo", info);
        loginNew("13900000071", "secret1");
        // For a company, the linkman and link phone come from the company info rather than from
        // the login phone.
        ReleaseWorkOrderActivity r = open(new Intent().setClassName("com.quaranor.jobswork", ReleaseWorkOrderActivity.class.getName()));
        assertEquals("王经理", text(r, R.id.mEdit_linkMan));
        assertEquals("02112345678", text(r, R.id.mEdit_linkPhone));
    }

    @Test
    public void releaseChecksTheAccountAndItsInputs() {
        loginNew("13900000081", "secret1");
        PersonalMainActivity main = HomeTest.home();
        tap(main.findViewById(R.id.mImage_add));
        HomeTest.toast("请先进行认证");
        // The unverified tap still records a started intent, but one that names no component. Had
        // nothing been started at all, getNextStartedActivity would return null and this line
        // would throw.
        assertNull(shadowOf(main).getNextStartedActivity().getComponent());

        HomeTest.loginVerified("13900000082");
        ReleaseWorkOrderActivity r = openFrom(HomeTest.home());
        tap(r.findViewById(R.id.mButton_release));
        // With an empty form, the title is the first field checked.
        HomeTest.toast("请输入零工标题");
        set(r, R.id.mEdit_titleName, "搬运");
        tap(r.findViewById(R.id.mText_endTime));
        // The end date can't be picked before a start date exists.
        HomeTest.toast("请先选择开始日期");
        pickType(r);
        set(r, R.id.mEdit_requireNum, "1001");
        tap(r.findViewById(R.id.mButton_release));
        // 1001 goes over the 1000-person limit. The table stays empty because no earlier attempt
        // passed validation.
        HomeTest.toast("零工需求数量最多为1000人！");
        assertEquals(0, server.table("job").size());
    }
}

/*
 * Tests the address list and add/edit screens against the stub server, as a freshly registered
 * user. saved puts an address on the server directly, and manager and addScreen build the screens
 * and then settle. The add screen's result is fed back to the manager with receiveResult, as the
 * real caller would do. The tests cover the area picker storing the chosen district's id, and
 * pull-to-refresh on an empty list. They also cover editing in place, deleting through a confirm
 * dialog, picking an address for a work order, the add screen's input checks, and a failed
 * area-list fetch.
 */
package com.quaranor.jobswork;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.quaranor.jobswork.UI.company.my.companycenter.CompanyDataAddAddressActivity;
import com.quaranor.jobswork.UI.personal.my.address.AddAddressActivity;
import com.quaranor.jobswork.UI.personal.my.address.AddressManagerActivity;
import com.quaranor.jobswork.UI.personal.my.information.PersonalDataActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

import static com.quaranor.jobswork.MyPageTest.PHONE;
import static com.quaranor.jobswork.MyPageTest.tap;
import static com.quaranor.jobswork.MyPageTest.as;
import static com.quaranor.jobswork.MyPageTest.later;
import static com.quaranor.jobswork.MyPageTest.text;
import static com.quaranor.jobswork.MyPageTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, job 6: job addresses (AddressManagerActivity, AddAddressActivity). */
public class AddressTest extends AppTest {

    private static AddressManagerActivity manager(Intent intent) {
        AddressManagerActivity m = Robolectric.buildActivity(AddressManagerActivity.class, intent).setup().get();
        // settle runs before the list is read, so later reads see what the screen loaded on start.
        settle();
        return m;
    }

    /** A saved address of the logged-in user (as the add screen sends it). */
    private static void saved(String detail) {
        JsonObject a = new JsonObject();
        // One fixed district, so the edit test can check the area text "广东省广州市天河区".
        a.addProperty("Id", 0);
        a.addProperty("ProvinceId", 440000);
        a.addProperty("ProvinceName", "广东省");
        a.addProperty("CityId", 440100);
        a.addProperty("CityName", "广州市");
        a.addProperty("AreaId", 440106);
        a.addProperty("AreaName", "天河区");
        a.addProperty("JobAddress", detail);
        a.addProperty("IsDefault", 0);
        // Sent as the PHONE user, so the address lands in that user's list.
        as(PHONE, "edit_jobaddress", "JobAddress", a);
    }

    private static View row(Activity m) {
        RecyclerView list = m.findViewById(R.id.mRecycle_view);
        texts(list);
        // Only the first row is returned; each test here works with at most one address.
        return list.getChildAt(0);
    }

    /** Opens the add or edit screen the manager started, as the manager's caller does with its result. */
    private static AddAddressActivity addScreen(Activity m, ShadowActivity.IntentForResult[] asked) {
        // The started intent is kept in asked[0] because receiveResult needs that same intent to
        // route the add screen's result back.
        asked[0] = shadowOf(m).getNextStartedActivityForResult();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, asked[0].intent).setup().get();
        settle();
        return add;
    }

    @Test
    public void addsAnAddressWithTheAreaPickerAndListsIt() {
        loginNew(PHONE, "secret1");
        AddressManagerActivity m = manager(new Intent());
        tap(m.findViewById(R.id.mButton_addAddress));
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        AddAddressActivity add = addScreen(m, asked);
        tap(add.findViewById(R.id.mLinear_area));
        List<NumberPicker> wheels = new ArrayList<>();
        CompanyDataTest.pickers(add.getWindow().getDecorView(), wheels);
        // The third wheel is the district, and one step from the start selects 朝阳区. The checks
        // below need the stored AreaId to belong to that district under 北京市, not to the district
        // with the same name under 长春市.
        CompanyDataTest.turn(wheels.get(2), 1); // 朝阳区, a name that 长春市 has too
        MyPageTest.click(add, "确定");
        ((EditText) add.findViewById(R.id.mEdit_detail)).setText("幸福路8号");
        tap(add.findViewById(R.id.mLinear_default));
        tap(add.findViewById(R.id.mButton_sure));
        assertEquals("保存成功", toast());
        JsonObject a = server.table("address").values().iterator().next();
        assertEquals(110105, a.get("AreaId").getAsInt());
        assertEquals(1, a.get("IsDefault").getAsInt());

        later();
        assertTrue(add.isFinishing());
        // The manager reloads on the add screen's result, and the row then shows the full area,
        // the detail and the default mark.
        shadowOf(m).receiveResult(asked[0].intent, shadowOf(add).getResultCode(), null);
        settle();
        String shown = texts(row(m));
        assertTrue(shown, shown.contains("北京市北京市朝阳区幸福路8号") && shown.contains("默认"));
    }

    /** A finger pulls the view down: a first move shorter than a drag, then past the refresh header. */
    static void fingerPull(View v) {
        long t = SystemClock.uptimeMillis();
        // From 100 to 104 is 4 pixels, shorter than a drag, and 104 to 130 starts the drag. Then
        // 130 to 600 pulls 470 pixels past the refresh header, and the up at 600 releases it.
        int[] ys = {100, 104, 130, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Every event uses time t as both down time and event time, at x 100.
        for (int k = 0; k < ys.length; k++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[k], 100, ys[k], 0));
        settle();
    }

    @Test
    public void anEmptyListIsPulledToReload() {
        loginNew(PHONE, "secret1");
        // The manager opens before any address exists, so its list starts empty; the address is
        // saved afterwards.
        AddressManagerActivity m = manager(new Intent());
        saved("天河路1号");
        fingerPull(m.findViewById(R.id.refreshLayout));
        // The pull has to reload the list and show the one saved address.
        assertEquals(1, ((RecyclerView) m.findViewById(R.id.mRecycle_view)).getAdapter().getItemCount());
    }

    @Test
    public void editsAndDeletesAnAddress() {
        loginNew(PHONE, "secret1");
        saved("天河路1号");
        AddressManagerActivity m = manager(new Intent());
        tap(row(m).findViewById(R.id.mText_edit));
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        AddAddressActivity edit = addScreen(m, asked);
        // Opened from a row's edit text, the add screen becomes an edit screen, with its button
        // text and area taken from that row.
        assertEquals("确认修改", text(edit, R.id.mButton_sure));
        assertEquals("广东省广州市天河区", text(edit, R.id.mText_area));
        ((EditText) edit.findViewById(R.id.mEdit_detail)).setText("天河路2号");
        tap(edit.findViewById(R.id.mButton_sure));
        later();
        shadowOf(m).receiveResult(asked[0].intent, shadowOf(edit).getResultCode(), null);
        settle();
        // Still one row: the edit replaced the address rather than adding one.
        assertEquals(1, server.table("address").size());
        assertTrue(texts(row(m)).contains("广东省广州市天河区天河路2号"));

        tap(row(m).findViewById(R.id.mText_delete));
        // Deleting asks first in a dialog; confirming removes the address both on the server and
        // from the list.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(MyPageTest.find(dialog, "确认"));
        assertEquals("删除成功", toast());
        assertTrue(server.table("address").isEmpty());
        assertTrue(!texts(m.findViewById(R.id.mRecycle_view)).contains("天河路2号"));
    }

    @Test
    public void picksAnAddressForAWorkOrder() {
        loginNew(PHONE, "secret1");
        saved("天河路1号");
        // inAddress 1 puts the manager in pick mode, where tapping a row returns that address
        // instead of opening the edit screen.
        AddressManagerActivity m = manager(new Intent().putExtra("inAddress", 1));
        tap(row(m));
        assertTrue(m.isFinishing());
        // The picked address comes back with result code 103, and its area and detail come back as
        // extras.
        assertEquals(103, shadowOf(m).getResultCode());
        Intent picked = shadowOf(m).getResultIntent();
        assertEquals("天河区", picked.getStringExtra("AreaName"));
        assertEquals(440106, picked.getIntExtra("AreaId", 0));
        assertEquals("天河路1号", picked.getStringExtra("JobAddress"));
    }

    @Test
    public void addingChecksAreaAndDetail() {
        loginNew(PHONE, "secret1");
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        settle();
        ((EditText) add.findViewById(R.id.mEdit_detail)).setText("幸福路8号");
        tap(add.findViewById(R.id.mButton_sure));
        // With no area picked, a detail alone is refused.
        assertEquals("请选择所在地区", toast());
        tap(add.findViewById(R.id.mLinear_area));
        // Confirming the picker without turning a wheel still sets an area, so the next refusal is
        // for the empty detail.
        MyPageTest.click(add, "确定");
        ((EditText) add.findViewById(R.id.mEdit_detail)).setText("");
        tap(add.findViewById(R.id.mButton_sure));
        assertEquals("请输入详细地址", toast());
        assertTrue(server.table("address").isEmpty());
    }

    @Test
    public void anAreaListThatFailedIsNotKeptForTheNextOpening() {
        loginNew(PHONE, "secret1");
        // From here on, every area-list request fails.
        server.route("get_areainfo", q -> BackendServer.answer(-1, "系统繁忙"));
        Robolectric.buildActivity(PersonalDataActivity.class).setup();
        settle();
        Robolectric.buildActivity(AddAddressActivity.class).setup();
        settle();
        Robolectric.buildActivity(CompanyDataAddAddressActivity.class).setup();
        settle();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        settle();
        tap(add.findViewById(R.id.mLinear_area));
        // Three screens have each tried the list and failed, and a fourth opening still reports it
        // unfinished instead of reusing a kept failed result.
        assertEquals("区域地址初始化未完成!", toast());
    }
}

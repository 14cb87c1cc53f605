/*
 * Tests the company side's own data: the company data screen with its nature and trade sheets and
 * address picker, the logo upload, and the verification screen that reads licence and identity
 * card pictures. Static helpers act as a user does. open builds a screen with the intent
 * CompanyTest.next gives for it, pickImage answers a started gallery request with a file in the
 * cache folder, and pickers with turn set the address wheels. Uploads and picture reads run on
 * their own threads, so runAndWait waits for those threads before settle waits for requests. Each
 * test then checks the toast and the backend's tables.
 */
package com.quaranor.jobswork;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaranor.jobswork.UI.company.my.CompanyIdentificationActivity;
import com.quaranor.jobswork.UI.company.my.companycenter.CompanyDataActivity;
import com.quaranor.jobswork.UI.company.my.companycenter.CompanyDataAddAddressActivity;
import com.quaranor.jobswork.UI.companyFragment.CompanyMyFragment;
import com.quaranor.jobswork.Uitls.TradeSelectPopupView;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static com.quaranor.jobswork.CompanyTest.find;
import static com.quaranor.jobswork.CompanyTest.loginCompany;
import static com.quaranor.jobswork.CompanyTest.me;
import static com.quaranor.jobswork.CompanyTest.myTab;
import static com.quaranor.jobswork.CompanyTest.next;
import static com.quaranor.jobswork.CompanyTest.page;
import static com.quaranor.jobswork.CompanyTest.tap;
import static com.quaranor.jobswork.CompanyTest.texts;
import static com.quaranor.jobswork.MyPageTest.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompanyDataTest extends AppTest {

    /** Runs r, then waits for the worker threads it started (uploads, OCR) and the answers they post. */
    static void runAndWait(Runnable r) {
        // Threads alive before r runs are remembered, so only the ones it starts are waited for.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        r.run();
        // The thread list is taken once, after r returns, so a thread started later by one of
        // these is not waited for here.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            long end = System.currentTimeMillis() + 15000;
            // Only default-named threads count, because new Thread() without a name is called
            // Thread-N; named pools such as OkHttp's are left to settle. Each thread gets up to 15
            // seconds, after which the wait goes on without failing. The main looper is idled
            // meanwhile so the results a thread posts get run.
            while (!before.contains(t) && t.getName().startsWith("Thread-") && t.isAlive() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        // Settling afterwards waits for any requests still in flight.
        settle();
    }

    static <T extends Activity> T open(Activity from, Class<T> c) {
        // The screen is built with the intent CompanyTest.next returns for from and c, so it gets
        // that intent's extras, and it is then settled.
        T a = Robolectric.buildActivity(c, next(from, c)).setup().get();
        settle();
        return a;
    }

    static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Picks an image file in the gallery the screen opened, as its result comes back. */
    static void pickImage(Activity a, String name) {
        pickImage(a, name, "image " + name);
    }

    /** The same with the file's content: "" an empty file, null one that is gone. */
    static void pickImage(Activity a, String name, String content) {
        // The started intent is taken off the queue; if the screen started none, asked is null and
        // the next line throws.
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        try {
            File f = new File(a.getCacheDir(), name);
            // With null no file is written, and with an empty string the file exists with no
            // bytes.
            if (content != null) try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(content.getBytes());
            }
            // The result goes through runAndWait because the upload or picture read it starts runs
            // on its own thread.
            runAndWait(() -> shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f))));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void pickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        // Wheels are collected depth first in view order, and callers take index 0, 1 and 2 as
        // province, city and district.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), out);
    }

    /** Turns a wheel as a user's swipe does. */
    static void turn(NumberPicker p, int value) {
        // The private setter with true notifies the picker's value-change listener, which the
        // public setValue does not, so the screen reacts as it does to a swipe.
        ReflectionHelpers.callInstanceMethod(p, "setValueInternal", ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    static CompanyDataActivity dataScreen() {
        CompanyMainActivity main = myTab();
        // The company page's round image is what opens the data screen.
        click(page(main, CompanyMyFragment.class).findViewById(R.id.mQMUIRadiusImage));
        return open(main, CompanyDataActivity.class);
    }

    @Test
    public void companyDataIsSavedWithNatureTradeAndAddress() {
        loginCompany("13900000001");
        // The main screen is reached through the company launcher label and its controller is
        // kept, so a new intent can be delivered to it at the end.
        ActivityController<CompanyMainActivity> main = AppTest.<CompanyMainActivity>launch(R.string.app_name_company).setup();
        settle();
        tap(main.get().findViewById(R.id.mAlphaTabView_my));
        click(page(main.get(), CompanyMyFragment.class).findViewById(R.id.mQMUIRadiusImage));
        CompanyDataActivity data = open(main.get(), CompanyDataActivity.class);
        // The phone field is filled from the logged-in account.
        assertEquals("13900000001", ((TextView) data.findViewById(R.id.mEditPhone)).getText().toString());
        type(data, R.id.mEditCompanyName, "测试公司");
        type(data, R.id.mEditIntroduction, "做餐饮");
        type(data, R.id.mEditLinkMan, "张经理");
        type(data, R.id.mEditEmail, "hr@test.com");
        click(data.findViewById(R.id.mLinearCompanyNature));
        // A sheet's option is found by its text in the window and confirmed with the sheet's
        // finish button.
        click(find(decor(data), "民营企业"));
        click(decor(data).findViewById(R.id.mButton_finish));
        click(data.findViewById(R.id.mLinearCompanyTrade));
        click(find(decor(data), "互联网"));
        // The two picked trades are shown joined by 、 and saved as one comma list, 1,2 in the
        // record checked below.
        click(find(decor(data), "餐饮"));
        click(decor(data).findViewById(R.id.mButton_finish));
        assertTrue(texts(decor(data)).contains("民营企业|") && texts(decor(data)).contains("互联网、餐饮|"));

        click(data.findViewById(R.id.mLinearCompanyAddress));
        // Peeking rather than taking the intent keeps it, so it can address the result handed back
        // below.
        Intent toAddress = shadowOf(data).peekNextStartedActivity();
        CompanyDataAddAddressActivity address = open(data, CompanyDataAddAddressActivity.class);
        click(address.findViewById(R.id.mLinear_area));
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(decor(address), wheels);
        // Only the first and third wheels are turned, to positions 2 and 1, and the middle wheel
        // stays where it was; the area text and AreaId checked below follow from these positions.
        turn(wheels.get(0), 2);
        turn(wheels.get(2), 1);
        click(find(decor(address), "确定"));
        assertEquals("广东省广州市天河区", ((TextView) address.findViewById(R.id.mText_area)).getText().toString());
        type(address, R.id.mEdit_detail, "天河路1号");
        click(find(decor(address), "保存"));
        // The address screen finishes with result code 502, and the test hands that result to the
        // data screen itself with the intent the data screen had started.
        assertEquals(502, shadowOf(address).getResultCode());
        shadowOf(data).receiveResult(toAddress, 502, shadowOf(address).getResultIntent());
        assertEquals("广东省广州市天河区天河路1号", ((TextView) data.findViewById(R.id.mTextCompanyAddress)).getText().toString());

        click(find(decor(data), "保存"));
        // One company account exists, so the first row of the company table is its record. All
        // fields are joined into one string so a mismatch shows the whole record.
        JsonObject c = server.table("company").values().iterator().next();
        assertEquals("测试公司|做餐饮|2|1,2|张经理|hr@test.com|440106|天河路1号", c.get("ShortName").getAsString() + "|" + c.get("CompanyIntro").getAsString()
                + "|" + c.get("PropertyId").getAsString() + "|" + c.get("IndustryId").getAsString() + "|" + c.get("LinkMan").getAsString()
                + "|" + c.get("Email").getAsString() + "|" + c.get("AreaId").getAsInt() + "|" + c.get("Address").getAsString());
        later();
        // The intent the data screen started for the main screen is delivered to the running main
        // screen, which must then stand at pager position 4 with the new short name on its company
        // page.
        main.newIntent(next(data, CompanyMainActivity.class));
        later();
        assertEquals(4, ((ViewPager) main.get().findViewById(R.id.mViewPager)).getCurrentItem());
        assertTrue(texts(page(main.get(), CompanyMyFragment.class)).contains("测试公司|"));
    }

    @Test
    public void theTradeSheetOpensAlsoWhenBuiltWithoutAList() {
        loginCompany("13900000001");
        CompanyDataActivity data = dataScreen();
        // The trade sheet is built directly with no list given, and pressing finish with nothing
        // chosen must still give the prompt.
        new XPopup.Builder(data).asCustom(new TradeSelectPopupView(data)).show();
        settle();
        click(decor(data).findViewById(R.id.mButton_finish));
        assertEquals("请先选择所属行业", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoIsUploaded() {
        loginCompany("13900000001");
        CompanyDataActivity data = dataScreen();
        click(data.findViewById(R.id.mLinearLogo));
        pickImage(data, "logo.png");
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The stored logo address must end with the picked file's name.
        assertTrue(server.table("company").values().iterator().next().get("CompanyLogo").getAsString().endsWith("logo.png"));
    }

    @Test
    public void inputChecksOfDataAddressAndVerification() {
        loginCompany("13900000001");
        CompanyDataActivity data = dataScreen();
        // The checks come in order: an empty form stops at the name, a bad email stops after the
        // name fields are filled, the address screen stops without an area, and the verification
        // screen stops without a licence picture.
        click(find(decor(data), "保存"));
        assertEquals("请填写企业名称或简称", ShadowToast.getTextOfLatestToast());
        type(data, R.id.mEditCompanyName, "测试公司");
        type(data, R.id.mEditIntroduction, "做餐饮");
        type(data, R.id.mEditLinkMan, "张经理");
        type(data, R.id.mEditEmail, "hr@");
        click(find(decor(data), "保存"));
        assertEquals("请填写正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        click(data.findViewById(R.id.mLinearCompanyAddress));
        CompanyDataAddAddressActivity address = open(data, CompanyDataAddAddressActivity.class);
        click(find(decor(address), "保存"));
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        // The verification screen is built alone, with no intent from another screen.
        CompanyIdentificationActivity audit = Robolectric.buildActivity(CompanyIdentificationActivity.class).setup().get();
        click(audit.findViewById(R.id.btn_confirm));
        assertEquals("请选择企业营业执照照片", ShadowToast.getTextOfLatestToast());
    }

    private static void pick(CompanyIdentificationActivity a, int button, String name) {
        // The default content is a short non-empty text, so the picked file has bytes to read.
        pick(a, button, name, "image " + name);
    }

    private static void pick(CompanyIdentificationActivity a, int button, String name, String content) {
        // The button opens a picture source sheet in the window, and its gallery button starts the
        // gallery request that pickImage answers.
        click(a.findViewById(button));
        click(decor(a).findViewById(R.id.btn_gallery));
        pickImage(a, name, content);
    }

    @Test
    public void verificationReadsThePicturesUploadsThemAndWaitsForReview() {
        loginCompany("13900000001");
        CompanyMainActivity main = myTab();
        click(page(main, CompanyMyFragment.class).findViewById(R.id.mText_identification));
        CompanyIdentificationActivity audit = open(main, CompanyIdentificationActivity.class);
        pick(audit, R.id.mRelative_identification, "licence.jpg");
        pick(audit, R.id.btn_front, "front.jpg");
        pick(audit, R.id.btn_verso, "back.jpg");
        // a second licence read without its legal person is refused and leaves the first one's data
        server.table("next").put("business_license", new JsonParser().parse("{\"words_result_num\":2,\"words_result\":"
                + "{\"单位名称\":{\"words\":\"其他有限公司\"},\"法人\":{\"words\":\"无\"}}}").getAsJsonObject());
        pick(audit, R.id.mRelative_identification, "licence2.jpg");
        assertEquals("识别失败，请重新上传", ShadowToast.getTextOfLatestToast());
        // Confirming uploads the pictures on worker threads, so the click runs inside runAndWait.
        runAndWait(() -> audit.findViewById(R.id.btn_confirm).performClick());
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject c = server.table("company").values().iterator().next(), u = server.table("user").get(String.valueOf(me()[1]));
        // The record keeps the first licence's data, and its three audit pictures are the licence
        // and both card sides; the refused second licence adds none.
        assertEquals("测试有限公司|测试法人|110101199001010000|3", c.get("CompanyName").getAsString() + "|" + c.get("LegalPerson").getAsString()
                + "|" + c.get("CardNum").getAsString() + "|" + c.get("AuditPics").getAsString().split(",").length);
        // The account's audit state becomes 3, and the intent left for the main screen carries
        // type 4.
        assertEquals(3, u.get("IsAudit").getAsInt());
        later();
        assertEquals(4, next(audit, PersonalMainActivity.class).getIntExtra("type", 0));
        main = myTab();
        View my = page(main, CompanyMyFragment.class);
        assertTrue(texts(my).contains("审核中"));
        // The queue is cleared first so the check after the tap sees only what that tap started,
        // and under review the tap starts no screen.
        shadowOf(main).clearNextStartedActivities();
        click(my.findViewById(R.id.mText_identification));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void unreadablePicturesAreRefusedAndTheSpinnerCloses() {
        // The screen is built without any login.
        CompanyIdentificationActivity audit = Robolectric.buildActivity(CompanyIdentificationActivity.class).setup().get();
        // the OCR service answers an empty picture with an error, without words_result or image_status
        pick(audit, R.id.mRelative_identification, "licence.jpg", "");
        assertEquals("识别失败，请重新上传", ShadowToast.getTextOfLatestToast());
        pick(audit, R.id.btn_front, "front.jpg", "");
        assertEquals("无法识别,请重新上传", ShadowToast.getTextOfLatestToast());
        pick(audit, R.id.btn_verso, "back.jpg", "");
        assertEquals("无法识别,请重新上传", ShadowToast.getTextOfLatestToast());
        // With no file at all, the loading dialog must close again.
        pick(audit, R.id.btn_front, "gone.jpg", null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks province, city and district by position on the address screen and saves: the result it gives back. */
    private static Intent pickAddress(CompanyDataAddAddressActivity address, int... at) {
        // Each position in at turns the wheel of the same index, starting from the first; wheels
        // past the end of at stay as they are.
        click(address.findViewById(R.id.mLinear_area));
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(decor(address), wheels);
        for (int k = 0; k < at.length; k++) turn(wheels.get(k), at[k]);
        click(find(decor(address), "确定"));
        type(address, R.id.mEdit_detail, "1号");
        click(find(decor(address), "保存"));
        return shadowOf(address).getResultIntent();
    }

    @Test
    public void theDistrictIdFollowsThePickedCity() {
        loginCompany("13900000001");
        CompanyDataActivity data = dataScreen();
        click(data.findViewById(R.id.mLinearCompanyAddress));
        Intent toAddress = shadowOf(data).peekNextStartedActivity();
        // 朝阳区 is in 北京市 and in 长春市 too
        Intent back = pickAddress(open(data, CompanyDataAddAddressActivity.class), 0, 0, 1);
        assertEquals("朝阳区|110105", back.getStringExtra("AreaName") + "|" + back.getIntExtra("AreaId", 0));
        shadowOf(data).receiveResult(toAddress, 502, back);
        // reopened with that district, a city without districts leaves none
        click(data.findViewById(R.id.mLinearCompanyAddress));
        // Only two wheels are turned, and the district extra is read with -1 as its default, so
        // the check proves AreaId is sent as 0 rather than left out.
        back = pickAddress(open(data, CompanyDataAddAddressActivity.class), 2, 2);
        assertEquals("东莞市|441900|0", back.getStringExtra("CityName") + "|" + back.getIntExtra("CityId", 0) + "|" + back.getIntExtra("AreaId", -1));
    }
}

/*
 * Covers a person's centre, reached from a job detail, and the personal data screen. Setup runs
 * through as(): OTHER registers as a person, sets an alias and address, posts a job and applies to
 * one of PHONE's jobs, and PHONE audits that application, so OTHER has one job in each of the
 * centre's two lists. The data tests toggle edit mode with the top bar's right button, fill fields
 * and pickers, save with the same button, and check the server row through field().
 */
package com.quaranor.jobswork;

import android.app.Activity;
import android.content.Intent;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.quaranor.jobswork.UI.personal.hire.OddJobsDetailActivity;
import com.quaranor.jobswork.UI.personal.my.information.PersonalCenterActivity;
import com.quaranor.jobswork.UI.personal.my.information.PersonalDataActivity;
import com.quaranor.jobswork.Uitls.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static com.quaranor.jobswork.MyPageTest.PHONE;
import static com.quaranor.jobswork.MyPageTest.tap;
import static com.quaranor.jobswork.MyPageTest.as;
import static com.quaranor.jobswork.MyPageTest.me;
import static com.quaranor.jobswork.MyPageTest.text;
import static com.quaranor.jobswork.MyPageTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 10, jobs 2 and 3: a person's centre (get_user_orderinfo, favourite) and the personal data screen. */
public class ProfileTest extends AppTest {
    private static final String OTHER = "13800000102";

    private static String field(String key) {
        // A missing key gives a NullPointerException.
        return me().get(key).getAsString();
    }

    private static PersonalDataActivity personalData() {
        // Built without extras; it loads the logged-in user's data.
        PersonalDataActivity p = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        settle();
        return p;
    }

    @Test
    public void personalCentreShowsThePersonTheirListsAndTakesAFavourite() {
        loginNew(PHONE, "secret1");
        int otherId = MyPageTest.other(OTHER, 1);
        JsonObject info = new JsonObject();
        info.addProperty("UserAlias", "小李");
        info.addProperty("Address", "广东省广州市天河区");
        as(OTHER, "update_userinfo", "UserInfo", info);
        int theirJob = MyPageTest.postJob(OTHER, "搬家工");
        as(OTHER, "user_applyjob", "JobId", MyPageTest.postJob(PHONE, "服务员"));
        // The userjob table holds only this application, so its first row gives the id.
        int userJob = server.table("userjob").values().iterator().next().get("UserJobId").getAsInt();
        // PHONE audits the application with JobStatus 1; the centre then counts one taken job for
        // OTHER.
        as(PHONE, "audit_userjob", "UserJobId", userJob, "JobStatus", 1);

        Activity detail = Robolectric.buildActivity(OddJobsDetailActivity.class,
                new Intent().putExtra("JobId", theirJob)).setup().get();
        settle();
        // Tapping the poster's avatar on OTHER's job opens OTHER's centre.
        tap(detail.findViewById(R.id.mQMUIRadiusImage));
        PersonalCenterActivity c = MyPageTest.next(detail, PersonalCenterActivity.class);
        assertEquals("小李", text(c, R.id.mText_name));
        assertEquals("广东省广州市天河区", text(c, R.id.mTextAddress));
        assertEquals("1", text(c, R.id.mText_issueRecord));
        assertEquals("接单记录(1)", text(c, R.id.mRadio_rank));
        assertTrue(texts(c.findViewById(R.id.mRecycle_jobList)).contains("服务员"));
        tap(c.findViewById(R.id.mRadio_new));
        assertEquals("发单记录(1)", text(c, R.id.mRadio_new));
        assertTrue(texts(c.findViewById(R.id.mRecycle_pubJobList)).contains("搬家工"));

        // The collect button toggles. The first tap adds a favourite row with OTHER's UserId as
        // ObjectId and FavoriteType "1", and the second tap removes it.
        tap(c.findViewById(R.id.mLinear_collect));
        assertEquals("收藏成功", toast());
        JsonObject f = server.table("favorite").values().iterator().next();
        assertEquals(otherId, f.get("ObjectId").getAsInt());
        assertEquals("1", f.get("FavoriteType").getAsString());
        tap(c.findViewById(R.id.mLinear_collect));
        assertEquals("已取消收藏", toast());
        assertTrue(server.table("favorite").isEmpty());
    }

    @Test
    public void collectingAPersonWhoseCentreFailedToLoadAsksTheServer() {
        loginNew(PHONE, "secret1");
        PersonalCenterActivity c = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent().putExtra("UserId", 999)).setup().get();
        settle();
        assertEquals("用户不存在", toast());
        tap(c.findViewById(R.id.mLinear_collect));
        assertEquals("收藏对象不存在", toast());
    }

    @Test
    public void personalDataIsEditedWithThePickersAndSaved() {
        loginNew(PHONE, "secret1");
        PersonalDataActivity p = personalData();
        // The first tap on the right button turns on editing, and the second one saves.
        tap(p.findViewById(R.id.top_bar_right));
        type(p, R.id.mEdit_nickName, "阿明");
        type(p, R.id.mEdit_height, "175");
        tap(p.findViewById(R.id.mLinear_sex));
        // Both pickers are confirmed at their first choices, which saves Gender "0" (shown as 女)
        // and the identity 学生.
        MyPageTest.click(p, "确定");
        tap(p.findViewById(R.id.mLinear_identity));
        MyPageTest.click(p, "确定");
        tap(p.findViewById(R.id.mLinear_area));
        List<NumberPicker> wheels = new ArrayList<>();
        CompanyDataTest.pickers(p.getWindow().getDecorView(), wheels);
        // pickers gathers the NumberPickers in window order, so index 2 is the district wheel. The
        // AreaId check shows the district is resolved within the chosen city and not by its name
        // alone.
        CompanyDataTest.turn(wheels.get(2), 1); // 朝阳区, a name that 长春市 has too
        MyPageTest.click(p, "确定");
        assertEquals("北京市北京市朝阳区", text(p, R.id.mText_area));
        tap(p.findViewById(R.id.top_bar_right));
        assertEquals("保存成功", toast());
        assertEquals("阿明", field("UserAlias"));
        assertEquals("0", field("Gender"));
        assertEquals("学生", field("PostName"));
        assertEquals("175", field("Height"));
        assertEquals("110105", field("AreaId"));
        assertEquals("北京市北京市朝阳区", field("Address"));
        // The alias is also cached in shared preferences.
        assertEquals("阿明", UserUtil.getStringSP(p, "UserAlias"));

        // A fresh screen reloads from the server, so each value must come back as saved.
        PersonalDataActivity again = personalData();
        assertEquals("阿明", text(again, R.id.mEdit_nickName));
        assertEquals("女", text(again, R.id.mText_sex));
        assertEquals("学生", text(again, R.id.mText_identity));
        assertEquals("北京市北京市朝阳区", text(again, R.id.mText_area));
    }

    @Test
    public void savingChecksTheEmailAndKeepsTheGender() {
        loginNew(PHONE, "secret1");
        JsonObject info = new JsonObject();
        info.addProperty("Gender", "1");
        // Gender "1" is set before the screen opens, so it must show 男 and survive the save.
        as(PHONE, "update_userinfo", "UserInfo", info);
        PersonalDataActivity p = personalData();
        assertEquals("男", text(p, R.id.mText_sex));
        tap(p.findViewById(R.id.top_bar_right));
        type(p, R.id.mEdit_nickName, "明哥");
        type(p, R.id.mEdit_email, "ming");
        tap(p.findViewById(R.id.top_bar_right));
        assertEquals("邮箱格式不正确！", toast());
        // An invalid email blocks the save, so the server alias is still empty.
        assertEquals("", field("UserAlias"));

        type(p, R.id.mEdit_email, "ming@example.com");
        tap(p.findViewById(R.id.top_bar_right));
        assertEquals("明哥", field("UserAlias"));
        assertEquals("ming@example.com", field("Email"));
        assertEquals("1", field("Gender"));
    }

    @Test
    public void avatarIsUploaded() {
        loginNew(PHONE, "secret1");
        PersonalDataActivity p = personalData();
        tap(p.findViewById(R.id.top_bar_right));
        tap(p.findViewById(R.id.mQMUIRadiusImage));
        MyPageTest.pick(p, "me.png");
        // The upload finishes off the main thread, so the test polls for its toast.
        MyPageTest.waitFor(() -> "头像上传成功".equals(toast()));
        String path = field("Avatar");
        assertTrue(path.endsWith("me.png"));
        // The upload table is keyed by the saved Avatar path and holds the file as Base64, which
        // decodes to the bytes pick wrote.
        assertEquals("picture me.png", new String(Base64.getDecoder().decode(
                server.table("upload").get(path).get("Data").getAsString())));
    }
}

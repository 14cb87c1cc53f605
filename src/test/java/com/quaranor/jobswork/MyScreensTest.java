/*
 * Exercises the message, invitation, feedback, real-name verification and web page screens, using
 * MyPageTest's helpers and the pull and scroll helpers in HomeTest and CompanyTest. Data is set up
 * through api calls or by writing server tables directly. Screens are then built with open() or
 * reached from a parent through next(). Errors and empty answers are forced with server.route or
 * by putting an answer in the server's next table. ShareSDK test accounts set in a test are
 * cleared after each test.
 */
package com.quaranor.jobswork;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.quaranor.jobswork.Broadcast.NotificationClickReceiver;
import com.quaranor.jobswork.UI.base.BaseWebActivity;
import com.quaranor.jobswork.UI.personal.hire.OddJobsDetailActivity;
import com.quaranor.jobswork.UI.personal.my.feedBack.FeedBackActivity;
import com.quaranor.jobswork.UI.personal.my.identification.RealNameIdentificationActivity;
import com.quaranor.jobswork.UI.personal.my.invite.MyInviteActivity;
import com.quaranor.jobswork.UI.personal.my.message.MessageDetailActivity;
import com.quaranor.jobswork.UI.personal.my.message.MessageNotifyActivity;
import com.quaranor.jobswork.UI.personal.my.preference.BasicPreferenceActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.BackendServer;

import static com.quaranor.jobswork.MyPageTest.PHONE;
import static com.quaranor.jobswork.MyPageTest.tap;
import static com.quaranor.jobswork.MyPageTest.as;
import static com.quaranor.jobswork.MyPageTest.later;
import static com.quaranor.jobswork.MyPageTest.me;
import static com.quaranor.jobswork.MyPageTest.next;
import static com.quaranor.jobswork.MyPageTest.text;
import static com.quaranor.jobswork.MyPageTest.texts;
import static com.quaranor.jobswork.MyPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, jobs 5 and 7-10: messages, invitations, feedback, real-name verification, web pages. */
public class MyScreensTest extends AppTest {

    @After
    public void noShareClient() {
        // Runs after every test, so a share account set in one test cannot reach the next.
        ShareSDK.clearTestAccounts();
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // Built without an intent, so the screen gets no extras.
        T a = Robolectric.buildActivity(cls).setup().get();
        settle();
        return a;
    }

    @Test
    public void messagesListWhatWasSentToTheUser() {
        loginNew(PHONE, "secret1");
        int job = MyPageTest.postJob(PHONE, "服务员");
        MyPageTest.other("13800000102", 1);
        // A second account applies to PHONE's job; the logged-in user's message list must then
        // show that application.
        as("13800000102", "user_applyjob", "JobId", job);
        MessageNotifyActivity m = open(MessageNotifyActivity.class);
        assertTrue(texts(m.findViewById(R.id.mRecycle_view)).contains("13800000102报名了「服务员」"));
    }

    /** Pulls the screen's list down twice while the stand-in answers this request with an error; how many were sent. */
    private static int pullsAfterAnError(Activity a, String requestId) {
        // A one-slot array so the lambda can count calls. The route answers every later request of
        // this id with code -1 for the rest of the test. A count of 2 means the second pull was
        // still sent after the first one failed.
        int[] asked = {0};
        server.route(requestId, q -> {
            asked[0]++;
            return BackendServer.answer(-1, "系统繁忙");
        });
        HomeTest.pull(a.findViewById(R.id.refreshLayout));
        HomeTest.pull(a.findViewById(R.id.refreshLayout));
        return asked[0];
    }

    /** Asks for the list's second page once failing and once empty; the first page's rows stay in view each time. */
    private static void laterPagesKeepTheRows(Activity a, String requestId) {
        // Runs twice: once with an error answer and once with a success answer that has no
        // content.
        for (JsonObject answer : new JsonObject[]{BackendServer.answer(-1, "系统繁忙"), BackendServer.answer(1, "")}) {
            // Reloads the first page each turn, so each answer meets a list that is full again.
            HomeTest.pull(a.findViewById(R.id.refreshLayout));
            server.table("next").put(requestId, answer);
            // Scrolling to row 9 reaches the bottom of the list, and laying it out through texts()
            // makes the scroll take effect. The answer put in the next table is what the test
            // expects that request to get. The empty view must stay GONE, so a failed or empty
            // later page does not replace rows already shown.
            CompanyTest.list(a.findViewById(R.id.refreshLayout)).scrollToPosition(9);
            texts(a.findViewById(R.id.mRecycle_view));
            settle();
            assertEquals(android.view.View.GONE, a.findViewById(R.id.emptyView).getVisibility());
        }
    }

    @Test
    public void messagesCanBePulledAgainAfterAnEmptyOrFailedAnswer() {
        loginNew(PHONE, "secret1");
        MessageNotifyActivity m = open(MessageNotifyActivity.class);
        MyPageTest.other("13800000102", 1);
        as("13800000102", "user_applyjob", "JobId", MyPageTest.postJob(PHONE, "服务员"));
        HomeTest.pull(m.findViewById(R.id.refreshLayout));
        assertTrue(texts(m.findViewById(R.id.mRecycle_view)).contains("13800000102报名了「服务员」"));
        JsonObject pushed = server.table("push").values().iterator().next();
        // Ten deep copies under new ids give eleven push rows, so the list has more rows to scroll
        // through.
        for (int k = 0; k < 10; k++) server.table("push").put(server.newId(), pushed.deepCopy());
        laterPagesKeepTheRows(m, "get_push_msglist");
        assertEquals(2, pullsAfterAnError(m, "get_push_msglist"));
        // logged out meanwhile, as a stale login leaves the app: a pull-down ends at once
        com.quaranor.jobswork.Uitls.UserUtil.putStringSP(m, "Token", "");
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = m.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        settle();
        // autoRefresh() returning true again after settle shows the first refresh had already
        // ended instead of staying open.
        assertTrue(refresh.autoRefresh());
    }

    @Test
    public void aNoticeOpensFromItsNotification() {
        JsonObject notice = new JsonObject();
        notice.addProperty("MsgId", 7);
        notice.addProperty("TypeId", "2");
        notice.addProperty("Title", "升级通知");
        notice.addProperty("Content", "<p>系统将于今晚升级</p>");
        notice.addProperty("CreateTime", "2024-05-01 10:00:00");
        // The row is stored under the key "7", matching both MsgId and the id extra the receiver
        // gets.
        server.table("msg").put("7", notice);
        Application app = RuntimeEnvironment.getApplication();
        // With type 1 the receiver starts the detail screen from the application context, so the
        // started intent is read from the application's shadow.
        new NotificationClickReceiver().onReceive(app, new Intent().putExtra("type", 1).putExtra("id", 7));
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), shown.getComponent().getClassName());
        Activity d = Robolectric.buildActivity(MessageDetailActivity.class, shown).setup().get();
        settle();
        assertEquals("2024-05-01 10:00:00", text(d, R.id.mText_messageDetailTime));
        // The HTML content is shown as plain text; trim drops whitespace around the rendered text.
        assertEquals("系统将于今晚升级", text(d, R.id.mText_messageDetailContent).trim());
    }

    @Test
    public void sharedInvitationBringsPeopleAndCompaniesIntoTheInviteTabs() {
        loginNew(PHONE, "secret1");
        // A share test account lets sharing finish without a real client. Choosing the first item
        // of the share dialog leads to a toast that contains the shared link.
        ShareSDK.setTestAccount(Wechat.NAME, "wx1", "阿明", "");
        Activity job = Robolectric.buildActivity(OddJobsDetailActivity.class,
                new Intent().putExtra("JobId", MyPageTest.postJob(PHONE, "服务员"))).setup().get();
        settle();
        tap(job.findViewById(R.id.mText_share));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The key is what follows "sharekey=", whose nine characters are skipped. It must equal
        // the sharer's ShareKey.
        String key = toast().substring(toast().indexOf("sharekey=") + 9);
        assertEquals(me().get("ShareKey").getAsString(), key);
        String[] phones = {"13800000102", "13800000103"};
        for (int k = 0; k < 2; k++) { // one person and one company sign up through the shared link
            api("get_smscode", "PhoneNum", phones[k], "SendType", "1");
            // UserType k + 1 registers the first phone as a person (1) and the second as a company
            // (2), both with the sharer's key.
            api("register", "UserName", phones[k], "UserPwd", "secret2", "Code", server.lastSmsCode(phones[k]),
                    "UserType", k + 1, "ShareKey", key);
        }
        MyInviteActivity i = open(MyInviteActivity.class);
        assertEquals("1个", text(i, R.id.mText_invitePersonalNum));
        assertEquals("1个", text(i, R.id.mText_inviteCompanyNum));
        // Each count shows one. The list first shows the company sign-up, and after the personal
        // tab is chosen it shows only the person.
        assertTrue(texts(i.findViewById(R.id.mRecycle_view)).contains("联系人名称：138****0103"));
        tap(i.findViewById(R.id.mLinear_invitePersonal));
        String shown = texts(i.findViewById(R.id.mRecycle_view));
        assertTrue(shown, shown.contains("138****0102") && !shown.contains("0103"));
    }

    @Test
    public void invitationsCanBePulledAgainAfterAnEmptyOrFailedAnswer() {
        loginNew(PHONE, "secret1");
        // The screen opens before the sign-up, so only the pull below can fetch it.
        MyInviteActivity i = open(MyInviteActivity.class);
        api("get_smscode", "PhoneNum", "13800000103", "SendType", "1");
        api("register", "UserName", "13800000103", "UserPwd", "secret2", "Code", server.lastSmsCode("13800000103"),
                "UserType", 2, "ShareKey", me().get("ShareKey").getAsString());
        HomeTest.pull(i.findViewById(R.id.refreshLayout));
        assertTrue(texts(i.findViewById(R.id.mRecycle_view)).contains("联系人名称：138****0103"));
        JsonObject invited = MyPageTest.user("13800000103");
        // Ten copies of the invited row give eleven invitation rows, so the list has more rows to
        // scroll through.
        for (int k = 0; k < 10; k++) server.table("user").put(server.newId(), invited.deepCopy());
        laterPagesKeepTheRows(i, "get_invitation_list");
        assertEquals(2, pullsAfterAnError(i, "get_invitation_list"));
    }

    @Test
    public void feedbackIsSent() {
        loginNew(PHONE, "secret1");
        FeedBackActivity f = open(FeedBackActivity.class);
        tap(f.findViewById(R.id.mLinear_feedbackType));
        // The type is picked from the popup by its shown text and copied into the type field.
        MyPageTest.click(f, "功能异常");
        assertEquals("功能异常", text(f, R.id.mText_feedbackType));
        ((EditText) f.findViewById(R.id.mEdit_feedbackContent)).setText("提现太慢");
        tap(f.findViewById(R.id.mButton_commit));
        assertEquals("感谢您的反馈", toast());
        JsonObject sent = server.table("feedback").values().iterator().next();
        assertEquals("功能异常", sent.get("FeedbackType").getAsString());
        assertEquals("提现太慢", sent.get("Content").getAsString());
        // The screen closes only after its delay, so it is checked after later().
        later();
        assertTrue(f.isFinishing());
    }

    @Test
    public void feedbackNeedsTypeAndText() {
        loginNew(PHONE, "secret1");
        FeedBackActivity f = open(FeedBackActivity.class);
        ((EditText) f.findViewById(R.id.mEdit_feedbackContent)).setText("提现太慢");
        tap(f.findViewById(R.id.mButton_commit));
        // The type is checked before the content. A content of a single space is then refused as
        // empty, and no feedback row is sent.
        assertEquals("请选择反馈类型", toast());
        tap(f.findViewById(R.id.mLinear_feedbackType));
        MyPageTest.click(f, "其他");
        ((EditText) f.findViewById(R.id.mEdit_feedbackContent)).setText(" ");
        tap(f.findViewById(R.id.mButton_commit));
        assertEquals("请输入反馈内容", toast());
        assertTrue(server.table("feedback").isEmpty());
    }

    /** Chooses the gallery in the ID card sheet and answers the picker with a picture. */
    private static void idPicture(Activity r, int button, String name) {
        // The button opens a sheet; its gallery button is looked up from the decor view, and pick
        // answers the picker it starts.
        tap(r.findViewById(button));
        tap(r.getWindow().getDecorView().findViewById(R.id.btn_gallery));
        MyPageTest.pick(r, name);
    }

    @Test
    public void realNameIsReadFromTheIdCardAndSentForAudit() {
        loginNew(PHONE, "secret1");
        ActivityController<PersonalMainActivity> main = MyPageTest.myPage();
        tap(main.get().findViewById(R.id.mText_identification));
        RealNameIdentificationActivity r = next(main.get(), RealNameIdentificationActivity.class);
        idPicture(r, R.id.btn_front, "front.jpg");
        // The card is read off the main thread, so waitFor polls until the name and ID number are
        // filled in.
        waitFor(() -> text(r, R.id.mText_realName).equals("测试用户"));
        assertEquals("110101199001010000", text(r, R.id.mText_IDNum));
        idPicture(r, R.id.btn_verso, "back.jpg");
        // The back side's image switching to CENTER_CROP is taken as the sign that the picture was
        // set.
        waitFor(() -> ((ImageView) r.findViewById(R.id.mImage_verso)).getScaleType() == ImageView.ScaleType.CENTER_CROP);
        tap(r.findViewById(R.id.btn_confirm));
        waitFor(() -> "提交成功，请等待审核".equals(toast()));
        // IsAudit 3 marks the request as pending, and both card pictures are stored as one
        // comma-separated string.
        assertEquals(3, me().get("IsAudit").getAsInt());
        assertEquals("测试用户", me().get("RealName").getAsString());
        assertEquals(2, me().get("CardPics").getAsString().split(",").length);

        later();
        Intent back = shadowOf(r).getNextStartedActivity();
        assertEquals(PersonalMainActivity.class.getName(), back.getComponent().getClassName());
        // The screen goes back to the main screen with an intent; delivering it through newIntent
        // reloads the state, which shows 审核中.
        main.newIntent(back);
        settle();
        assertEquals("审核中", text(main.get(), R.id.mText_identification));
        // Old intents are popped first, so the null below shows that the tap during a pending
        // audit starts nothing.
        MyPageTest.drain(main.get());
        tap(main.get().findViewById(R.id.mText_identification));
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void realNameNeedsTheCardPictures() {
        loginNew(PHONE, "secret1");
        RealNameIdentificationActivity r = open(RealNameIdentificationActivity.class);
        tap(r.findViewById(R.id.btn_confirm));
        assertEquals("请选择身份证正面照片", toast());
        // The front picture is checked first, and IsAudit stays at 0.
        assertEquals(0, me().get("IsAudit").getAsInt());
    }

    @Test
    public void webPageShowsItsUrlUnderItsTitle() {
        loginNew(PHONE, "secret1");
        // The preference screen gets the UserName extra as the my page passes it.
        Activity settings = Robolectric.buildActivity(BasicPreferenceActivity.class,
                new Intent().putExtra("UserName", PHONE)).setup().get();
        settle();
        tap(settings.findViewById(R.id.mLinear_user));
        // The user agreement row opens the web screen, which must show its title in the top bar
        // and load the agreement's address.
        BaseWebActivity web = next(settings, BaseWebActivity.class);
        assertTrue(texts(web.findViewById(R.id.topbar)).contains("用户协议"));
        assertEquals("http://api.recruit-app.example/About/Index/89",
                shadowOf((WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }
}

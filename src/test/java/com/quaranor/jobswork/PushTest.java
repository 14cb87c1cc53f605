/*
 * Drives the app's push handling end to end. A job is posted, applied for and taken on through the
 * server, and the push record the server stored for a user is turned into a JSON payload. Each
 * app's GTIntentService subclass then receives that payload as a pass-through message. deliver()
 * reads back the posted notification from the NotificationManager, and tap() fires its content
 * intent and returns the activity that starts. The tests check the notification's texts, which
 * screen each push type opens and with which id extra, that bad payloads post nothing, and that a
 * received client id is stored on the user record at the next login.
 */
package com.quaranor.jobswork;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.quaranor.jobswork.UI.personal.hire.HireReceiveOrderActivity;
import com.quaranor.jobswork.UI.personal.hire.OddJobsDetailActivity;
import com.quaranor.jobswork.UI.personal.my.message.MessageDetailActivity;
import com.quaranor.jobswork.UI.personal.receiveOrder.ReceiveOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import static com.quaranor.jobswork.MyPageTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {
    /**
     * The hirer's and the worker's accounts; every account in these tests shares one password.
     */
    private static final String HIRER = "13700000001", WORKER = "13700000002", PWD = "secret1";
    /**
     * Both apps' push services, fed the same payloads; theClientIdIsKeptAndSentAtLogin pairs index
     * 0 with the hirer and index 1 with the worker.
     */
    private static final List<Class<? extends GTIntentService>> SERVICES = Arrays.asList(
            com.quaranor.jobswork.Service.IntentService.class, com.quaranor.companywork.Service.IntentService.class);

    @Test
    public void aPushBecomesANotificationThatOpensTheApplication() throws Exception {
        int userJob = takenOn();
        // After the hirer accepts the application, the worker's latest push record describes it,
        // and the same payload goes to both services in the loop.
        JsonObject push = lastPush(WORKER);
        for (Class<? extends GTIntentService> service : SERVICES) {
            Notification n = deliver(service, payload(push));
            assertEquals("零工", n.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("您报名的「传单派发」已被录用", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            Intent opened = tap(n);
            assertEquals(ReceiveOrderDetailActivity.class.getName(), opened.getComponent().getClassName());
            // The extra must carry the UserJobId that takenOn returned, not the job's id.
            assertEquals(userJob, opened.getIntExtra("userJobId", 0));
        }
        // The worker is logged in before the detail screen is built from a fresh tap, so the
        // screen's load runs as that user; settle() then lets it fill the labels before they are
        // read.
        loginNew(WORKER, PWD);
        ReceiveOrderDetailActivity detail = Robolectric.buildActivity(ReceiveOrderDetailActivity.class,
                tap(deliver(SERVICES.get(0), payload(push)))).setup().get();
        settle();
        assertEquals("传单派发", ((TextView) detail.findViewById(R.id.mText_project)).getText().toString());
        assertEquals("待上岗", ((TextView) detail.findViewById(R.id.mText_stateType)).getText().toString());
    }

    @Test
    public void eachPushTypeOpensItsScreen() throws Exception {
        takenOn();
        Object[][] cases = {
                {payload(lastPush(HIRER)), HireReceiveOrderActivity.class, "JobId", lastPush(HIRER).get("ObjectId").getAsInt()},
                {"{\"id\":\"5\",\"type\":\"job\",\"content\":\"新零工\"}", OddJobsDetailActivity.class, "JobId", 5},
                {"{\"id\":\"6\",\"type\":\"message\",\"content\":\"系统消息\"}", MessageDetailActivity.class, "id", 6}};
        for (Object[] c : cases) {
            Intent opened = tap(deliver(SERVICES.get(0), (String) c[0]));
            assertEquals(((Class<?>) c[1]).getName(), opened.getComponent().getClassName());
            // c[3] is a boxed Integer and getIntExtra's int is boxed too, so assertEquals(Object,
            // Object) compares, for example, 5 with 5 by value; a missing extra yields the default
            // 0.
            assertEquals(c[3], opened.getIntExtra((String) c[2], 0));
        }
    }

    @Test
    public void anEmptyOrBrokenPayloadPostsNothing() throws Exception {
        for (Class<? extends GTIntentService> service : SERVICES) {
            // The four payloads are empty, not JSON, JSON lacking content, and JSON whose type no
            // screen handles; each must leave the notification list empty.
            for (String p : new String[]{"", "not json", "{\"id\":\"1\",\"type\":\"order\"}", "{\"id\":\"1\",\"type\":\"other\",\"content\":\"x\"}"}) {
                assertNull(deliver(service, p));
            }
        }
    }

    @Test
    public void theClientIdIsKeptAndSentAtLogin() {
        String[] phones = {HIRER, WORKER};
        for (int i = 0; i < 2; i++) {
            GTIntentService s = Robolectric.buildService(SERVICES.get(i)).create().get();
            // The service receives the client id before the login, so the id is already held when
            // login runs; 'cid-0' must end on the hirer's record and 'cid-1' on the worker's.
            s.onReceiveClientId(s, "cid-" + i);
            loginNew(phones[i], PWD);
            assertEquals("cid-" + i, user(phones[i]).get("ClientId").getAsString());
        }
    }

    // ---- helpers ----

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Getui hands a pass-through message to the app's service; the notification posted, if any. */
    private static Notification deliver(Class<? extends GTIntentService> service, String payload) {
        // Clearing first means the notification read back below can only come from this delivery;
        // with none posted the method returns null.
        notificationManager().cancelAll();
        GTIntentService s = Robolectric.buildService(service).create().get();
        GTTransmitMessage msg = new GTTransmitMessage();
        msg.setMessageId("m1");
        // The payload is handed over as UTF-8 bytes; the message id is fixed because only the
        // payload is checked.
        msg.setPayload(payload.getBytes(StandardCharsets.UTF_8));
        s.onReceiveMessageData(s, msg);
        android.service.notification.StatusBarNotification[] all = notificationManager().getActiveNotifications();
        // Only the first active notification is returned; any others are ignored.
        return all.length == 0 ? null : all[0].getNotification();
    }

    /** Taps the notification; the screen its receiver starts. */
    private static Intent tap(Notification n) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        n.contentIntent.send();
        // The content intent is handled through the main looper, so it is idled to let the
        // receiver run and start its screen before the check.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The Getui payload the stand-in's last message to the user stands for: id, type, content. */
    private static String payload(JsonObject push) {
        JsonObject p = new JsonObject();
        // ObjectId, PushType and PushContent become id, type and content, each as a string; an
        // ObjectId of 5 with type job gives {"id":"5","type":"job","content":...}.
        p.addProperty("id", push.get("ObjectId").getAsString());
        p.addProperty("type", push.get("PushType").getAsString());
        p.addProperty("content", push.get("PushContent").getAsString());
        return p.toString();
    }

    private static JsonObject lastPush(String phone) {
        int id = user(phone).get("UserId").getAsInt();
        // reduce((a, b) -> b) keeps the last matching row in the table's iteration order; get()
        // throws when the user has no push at all.
        return server.table("push").values().stream().filter(m -> m.get("UserId").getAsInt() == id).reduce((a, b) -> b).get();
    }

    /** A job posted, applied for and taken on, through the stand-in; the UserJobId. */
    private static int takenOn() {
        register(HIRER, PWD);
        register(WORKER, PWD);
        String hirer = login(HIRER), worker = login(WORKER);
        JsonObject job = new JsonObject();
        job.addProperty("JobTitle", "传单派发");
        // One worker is needed, and this one is taken on.
        job.addProperty("RequireNum", 1);
        job.addProperty("EndTime", "2099-12-31");
        api("pub_job", "UserId", user(HIRER).get("UserId"), "token", hirer, "JobInfo", job);
        // The first job row is this job only when the table held none before; the same holds for
        // the userjob row below.
        int jobId = server.table("job").values().iterator().next().get("JobId").getAsInt();
        api("user_applyjob", "UserId", user(WORKER).get("UserId"), "token", worker, "JobId", jobId);
        int uj = server.table("userjob").values().iterator().next().get("UserJobId").getAsInt();
        // JobStatus 1 is the acceptance after which the tests above expect a push for the worker.
        api("audit_userjob", "UserId", user(HIRER).get("UserId"), "token", hirer, "UserJobId", uj, "JobStatus", 1);
        return uj;
    }

    private static String login(String phone) {
        // Logs in through the API alone and returns the token that later calls carry; DeviceType
        // is sent as the string "2".
        return api("user_login", "UserName", phone, "UserPwd", PWD, "DeviceType", "2").get("token").getAsString();
    }
}

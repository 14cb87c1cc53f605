/*
 * Covers settling a hirer's work order and paying for it. The days are entered in the settle
 * popup, the payment happens on the confirm-pay screen, either from the balance with a pay
 * password or through WeChat or Alipay prepay, and deleting a finished order is checked as well.
 * hirerWithOrder builds the whole state through server API calls: two accounts, an optional pay
 * password and recharged balance, a posted job, an accepted application and an order moved to the
 * requested status. The hirer is then logged in through the app. The tests then drive
 * HireOrderManageActivity, HireOrderDetailActivity and ConfirmPayActivity and check the signout
 * rows and both users' Cash_Amount.
 */
package com.quaranor.jobswork;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaranor.jobswork.UI.personal.hire.ConfirmPayActivity;
import com.quaranor.jobswork.UI.personal.hire.HireOrderDetailActivity;
import com.quaranor.jobswork.UI.personal.hire.HireOrderManageActivity;
import com.quaranor.jobswork.UI.personal.my.preference.PayPasswordActivity;
import com.quaranor.jobswork.Uitls.ConfimCheckBottomPopupView;
import com.quaranor.jobswork.Widget.PayFragment;
import com.lxj.xpopup.XPopup;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.WalletRoutes;

import static com.quaranor.jobswork.CompanyTest.next;
import static com.quaranor.jobswork.MyPageTest.user;
import static com.quaranor.jobswork.MyPageTest.as;
import static com.quaranor.jobswork.HireTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8, job 8: settling an order (ConfimCheckBottomPopupView) and paying it (ConfirmPayActivity, PayFragment). */
public class SettleTest extends AppTest {
    /**
     * Hirer and worker phones. Each test registers both again inside hirerWithOrder.
     */
    private static final String HIRER = "13800000011", WORKER = "13800000021";

    private static JsonObject order(int id) {
        // Signout rows are keyed by their id as a string.
        return server.table("signout").get(String.valueOf(id));
    }

    private static double cash(String phone) {
        // Throws if the phone has no user row or that row has no Cash_Amount.
        return user(phone).get("Cash_Amount").getAsDouble();
    }

    /**
     * The hirer (pay password 123456 and this balance, recharged through Alipay, when balance > 0) is logged in
     * through the app; a worker took on the job (50 a day) and the order has reached `status` (0 to start, 1 at
     * work, 2 settled for two days: 100). Gives the SignoutId.
     */
    private static int hirerWithOrder(int status, double balance) {
        register(HIRER, "secret1");
        api("user_login", "UserName", HIRER, "UserPwd", "secret1");
        // With no balance the hirer never gets a pay password, which the pay-password test relies
        // on.
        if (balance > 0) {
            api("get_smscode", "PhoneNum", HIRER, "SendType", 3);
            // SendType 3 requests the code that paypwd_set checks.
            as(HIRER, "paypwd_set", "Code", server.lastSmsCode(HIRER), "PayPwd", "123456");
            JsonObject r = new JsonObject();
            r.addProperty("TranType", "1");
            r.addProperty("Amount", balance);
            r.addProperty("RechargeType", "1");
            as(HIRER, "ali_prepay", "recharge_info", r);
            // Marking the only prepay row paid credits the recharge to the hirer's balance.
            WalletRoutes.markPaid(server, server.table("prepay").keySet().iterator().next());
        }
        // The app-side login comes last, after the server-side setup calls.
        login(HIRER, "secret1");
        JsonObject info = new JsonObject();
        info.addProperty("JobTitle", "服务员");
        info.addProperty("JobType", 201);
        info.addProperty("RequireNum", 1);
        info.addProperty("SettType", 1);
        info.addProperty("PriceByTime", 50);
        info.addProperty("TimeUnit", 1);
        // A far-off end date keeps the job open for the worker's application.
        info.addProperty("EndTime", "2099-12-31");
        as(HIRER, "pub_job", "JobInfo", info);
        register(WORKER, "secret9");
        api("user_login", "UserName", WORKER, "UserPwd", "secret9");
        as(WORKER, "user_applyjob", "JobId", jobId());
        // Accepting the single application with JobStatus 1 is what creates the signout row read
        // next.
        as(HIRER, "audit_userjob", "UserJobId", server.table("userjob").values().iterator().next().get("UserJobId"), "JobStatus", 1);
        // iterator().next() relies on exactly one row and throws NoSuchElementException if there
        // is none.
        int id = server.table("signout").values().iterator().next().get("SignoutId").getAsInt();
        // The steps are cumulative: status 1 only starts work, and status 2 also starts work
        // before settling.
        if (status >= 1) as(HIRER, "audit_orders", "SignoutId", id, "Status", 1);
        if (status >= 2) {
            JsonObject s = new JsonObject();
            s.addProperty("SignoutId", id);
            s.addProperty("SettleType", 1);
            s.addProperty("SignPriceByTime", 50);
            // Two units at 50 each settle the order for 100.
            s.addProperty("SignNumByTime", 2);
            JsonArray list = new JsonArray();
            list.add(s);
            as(HIRER, "settle_userjob_batch", "SignList", list);
        }
        return id;
    }

    private static int jobId() {
        return server.table("job").values().iterator().next().get("JobId").getAsInt();
    }

    private static void later() {
        // 2100 ms sits just past the two-second delays after which the screens act.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        settle();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        settle();
        return a;
    }

    /** Opens PayFragment with the pay button and types the pay password. */
    private static void payWith(ConfirmPayActivity pay, String password) {
        click(pay, R.id.mText_settle);
        // The fragment is looked up by the tag the pay screen adds it with. A wrong tag leaves f
        // null.
        PayFragment f = (PayFragment) pay.getSupportFragmentManager().findFragmentByTag("ConfirmPayActivity");
        ((EditText) f.getView().findViewById(R.id.mEdit_payPassword)).setText(password);
        // The test only types the password. The toasts asserted afterwards show that a full
        // password submits the payment without a further click.
        settle();
    }

    @Test
    public void settlingAnOrderAndPayingItByBalancePaysTheWorker() {
        int id = hirerWithOrder(1, 200);
        HireOrderManageActivity manage = open(HireOrderManageActivity.class, new Intent().putExtra("JobId", jobId()));
        item(manage, 0).findViewById(R.id.mText_itemAction2).performClick();
        settle();
        EditText days = manage.findViewById(R.id.mEdit_time);
        // The days field starts at 1.
        assertEquals("1", days.getText().toString());
        days.setText("2");
        // 2 days × 50 a day = 100.0, shown with one decimal.
        assertEquals("100.0元", ((TextView) manage.findViewById(R.id.mText_totalPrice)).getText().toString());
        click(manage, R.id.mText_confirm);
        assertEquals(2, order(id).get("Status").getAsInt());
        assertEquals(100, order(id).get("Amount").getAsDouble(), 0);
        // A settled order's second action becomes the pay button.
        assertEquals("立即支付", text(item(manage, 0), R.id.mText_itemAction2));

        item(manage, 0).findViewById(R.id.mText_itemAction2).performClick();
        ConfirmPayActivity pay = open(ConfirmPayActivity.class, next(manage, ConfirmPayActivity.class));
        // The pay screen shows the same 100 with two decimals.
        assertEquals("100.00元", ((TextView) pay.findViewById(R.id.mText_payMoney)).getText().toString());
        payWith(pay, "123456");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, order(id).get("Status").getAsInt());
        // The hirer's 200 balance drops to 100, and the worker's 0 rises to 100.
        assertEquals(100, cash(HIRER), 0);
        assertEquals(100, cash(WORKER), 0);
        later();
        assertTrue(pay.isFinishing());
        // After the pay screen closes, the manage list shows the order as completed.
        assertEquals("已完成", text(item(manage, 0), R.id.mText_itemState));

        login(WORKER, "secret9");
        PersonalMainActivity main = open(PersonalMainActivity.class, new Intent());
        main.findViewById(R.id.mAlphaTabView_my).performClick();
        settle();
        // The worker's "my" tab shows the credited balance.
        assertEquals("100.00", ((TextView) main.findViewById(R.id.mText_balance)).getText().toString());
    }

    @Test
    public void aFractionalTimeIsShownTotalledAndSentAsTheSameWholeNumber() {
        int id = hirerWithOrder(1, 0);
        // A fractional number of units is put straight into the stored order.
        order(id).addProperty("SignNumByTime", 2.5);
        HireOrderManageActivity manage = open(HireOrderManageActivity.class, new Intent().putExtra("JobId", jobId()));
        item(manage, 0).findViewById(R.id.mText_itemAction2).performClick();
        settle();
        // 2.5 is shown as 2, and the total uses that same whole number: 2 × 50 = 100.0. The amount
        // sent is 100 too.
        assertEquals("2", ((EditText) manage.findViewById(R.id.mEdit_time)).getText().toString());
        assertEquals("100.0元", ((TextView) manage.findViewById(R.id.mText_totalPrice)).getText().toString());
        click(manage, R.id.mText_confirm);
        assertEquals(100, order(id).get("Amount").getAsDouble(), 0);

        // A popup built without an order still sends a settle_userjob_batch request on confirm.
        ConfimCheckBottomPopupView plain = new ConfimCheckBottomPopupView(manage);
        new XPopup.Builder(manage).asCustom(plain).show();
        settle();
        click(plain.findViewById(R.id.mText_confirm));
        assertTrue(plain.getParams().contains("settle_userjob_batch"));
    }

    @Test
    public void payingFromTheDetailThroughWeChatOrAlipayStaysUnpaidUntilThePaymentIsConfirmed() {
        int id = hirerWithOrder(2, 0);
        HireOrderDetailActivity detail = open(HireOrderDetailActivity.class, new Intent()
                .putExtra("signoutId", id).putExtra("status", 2).putExtra("statusName", "待支付"));
        // A status-2 order opened in the detail screen shows the 100 owed.
        assertEquals("100.00", ((TextView) detail.findViewById(R.id.mText_amountReceived)).getText().toString());
        assertEquals("立即支付", ((TextView) detail.findViewById(R.id.mText_type2)).getText().toString());
        detail.findViewById(R.id.mText_type2).performClick();
        ConfirmPayActivity pay = open(ConfirmPayActivity.class, next(detail, ConfirmPayActivity.class));
        assertEquals("100.00元", ((TextView) pay.findViewById(R.id.mText_payMoney)).getText().toString());
        // Picking WeChat and then Alipay, and pressing pay each time, creates one prepay row per
        // pay method.
        click(pay, R.id.mLinear_wx);
        click(pay, R.id.mText_settle);
        click(pay, R.id.mLinear_zfb);
        click(pay, R.id.mText_settle);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action.wx.success"));
        settle();
        // The success broadcast alone leaves the pay screen open while nothing is paid.
        assertFalse("a pay result that any app may broadcast closes the unpaid pay screen", pay.isFinishing());
        // Both prepays stay unpaid for 100, and the order and the worker's balance don't change.
        assertEquals(2, server.table("prepay").size());
        for (JsonObject p : server.table("prepay").values()) {
            assertEquals(0, p.get("Paid").getAsInt());
            assertEquals(100, p.get("Amount").getAsDouble(), 0);
        }
        assertEquals(2, order(id).get("Status").getAsInt());
        assertEquals(0, cash(WORKER), 0);

        // Marking one prepay paid is enough to credit the worker.
        WalletRoutes.markPaid(server, server.table("prepay").keySet().iterator().next());
        assertEquals(100, cash(WORKER), 0);
        HireOrderDetailActivity done = open(HireOrderDetailActivity.class, new Intent()
                .putExtra("signoutId", id).putExtra("status", 3).putExtra("statusName", "已完成"));
        // A completed order's first action is delete, which sets DelPub on the row.
        assertEquals("删除", ((TextView) done.findViewById(R.id.mText_type1)).getText().toString());
        click(done, R.id.mText_type1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order(id).get("DelPub").getAsInt());
    }

    @Test
    public void settlingNeedsTheDaysAndPayingByBalanceAPayPassword() {
        int id = hirerWithOrder(1, 0);
        HireOrderManageActivity manage = open(HireOrderManageActivity.class, new Intent().putExtra("JobId", jobId()));
        item(manage, 0).findViewById(R.id.mText_itemAction2).performClick();
        settle();
        ((EditText) manage.findViewById(R.id.mEdit_time)).setText("");
        click(manage, R.id.mText_confirm);
        assertEquals("请输入时间", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order(id).get("Status").getAsInt());
        ((EditText) manage.findViewById(R.id.mEdit_time)).setText("2");
        click(manage, R.id.mText_confirm);
        assertEquals(2, order(id).get("Status").getAsInt());

        // Type 0 with the SignoutId opens the balance payment straight away, without the manage
        // list.
        ConfirmPayActivity pay = open(ConfirmPayActivity.class, new Intent().putExtra("type", 0).putExtra("SignoutId", id));
        click(pay, R.id.mText_settle);
        assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());
        later();
        assertEquals(PayPasswordActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payingByBalanceNeedsTheRightPasswordAndEnoughMoney() {
        // The balance of 50 is below the 100 owed.
        int id = hirerWithOrder(2, 50);
        ConfirmPayActivity pay = open(ConfirmPayActivity.class, new Intent().putExtra("type", 0).putExtra("SignoutId", id));
        payWith(pay, "000000");
        // A wrong password is rejected before the balance is checked. With the right password the
        // balance check refuses next.
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        payWith(pay, "123456");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(2, order(id).get("Status").getAsInt());
        // Neither refusal moves any money or changes the order's status.
        assertEquals(50, cash(HIRER), 0);
        assertEquals(0, cash(WORKER), 0);
    }
}

/*
 * Robolectric tests of the wallet screens, driven partly through the UI and partly through direct
 * API calls that build server state. call and as build requests that put a user's id and token
 * ahead of the request fields. Other helpers recharge, relate WeChat, set the pay password or open
 * the wallet from the "my" tab. next pops the next started intent and asserts its class, and start
 * builds that activity from the intent, so each click that opens a screen is followed by next
 * before the next click. texts, press and rows read or act on view trees by their text.
 */
package com.quaranor.jobswork;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaranor.jobswork.UI.base.BaseWebActivity;
import com.quaranor.jobswork.UI.personal.my.preference.RelevanceAccountNumberActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.BindBankCardActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.BindWXActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.BindZFBActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.MyInsuranceRecordActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.RechargeActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.WalletActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.WalletDetailActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.WalletSetActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.WithdrawActivity;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.WalletRoutes;

import static com.quaranor.jobswork.MyPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11, jobs 1-4 and 7: the wallet, its detail, its settings, binding accounts, insurance records. */
public class WalletTest extends AppTest {
    /**
     * HIRER is a second account that publishes, approves and pays for a job, so that income
     * reaches the PHONE user's wallet.
     */
    static final String PHONE = "13700000011", HIRER = "13700000012";

    /** A call as the user logged in to the app. */
    static JsonObject call(String requestId, Object... fields) {
        // Id and token come from the application's stored login, so call acts as whoever logged in
        // last.
        return as(new Object[]{"UserId", UserUtil.GetUserId(RuntimeEnvironment.getApplication()), "token", UserUtil.GetToken(RuntimeEnvironment.getApplication())}, requestId, fields);
    }

    /** A call as a user: {"UserId", id, "token", token}, then the fields. */
    static JsonObject as(Object[] who, String requestId, Object... fields) {
        // Only the first four entries of who are copied, so who needs at least four; e.g. who
        // {UserId, 7, token, t} with fields {JobId, 3} gives {UserId, 7, token, t, JobId, 3}.
        Object[] all = new Object[fields.length + 4];
        System.arraycopy(who, 0, all, 0, 4);
        System.arraycopy(fields, 0, all, 4, fields.length);
        return api(requestId, all);
    }

    /** Logs the phone in through LoginActivity (again). */
    static void login(String phone) {
        // Every account in these tests shares this login password.
        login(phone, "secret1");
    }

    /** The user sets the pay password 123456 (with an SMS code) and logs in again, as the app then knows it. */
    static void setPayPassword() {
        // SendType 3 asks for the code that paypwd_set consumes; the code is read back from the
        // server instead of being typed.
        api("get_smscode", "PhoneNum", PHONE, "SendType", "3");
        call("paypwd_set", "Code", server.lastSmsCode(PHONE), "PayPwd", "123456");
        login(PHONE);
    }

    /** The user relates a WeChat account, as RelevanceAccountNumberActivity does after WeChat's authorisation. */
    static void relateWeChat() {
        // Once this is done, the wallet's cash button opens WithdrawActivity instead of the relate
        // screen, as the first wallet test checks.
        call("thirduser_login_bind", "LoginType", 2, "LoginName", "wx-openid-1", "NickName", "张三");
    }

    /** A recharge by WeChat that the payment service then confirms. */
    static void recharge(double amount) {
        // The amount is spliced into a JSON string as a double, so 100 becomes "Amount":100.0; the
        // answer's prepay id is what markPaid needs.
        JsonObject p = call("wx_prepay", "recharge_info", "{\"Amount\":" + amount + ",\"TranType\":\"1\",\"RechargeType\":\"2\"}");
        WalletRoutes.markPaid(server, p.getAsJsonObject("prePayData").get("prepayid").getAsString());
    }

    static JsonObject me() {
        // The server's user row for the logged-in user, keyed by the id written as a string.
        return server.table("user").get(String.valueOf(UserUtil.GetUserId(RuntimeEnvironment.getApplication())));
    }

    /** Opens the wallet from the "my" tab, as a user does. */
    static WalletActivity openWallet() {
        PersonalMainActivity main = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
        settle();
        // settle runs between the steps so the "my" page exists before its wallet row is clicked.
        main.findViewById(R.id.mAlphaTabView_my).performClick();
        settle();
        main.findViewById(R.id.mLinear_wallet).performClick();
        return start(next(WalletActivity.class));
    }

    /** The latest activity started, which must be of that class. */
    static Intent next(Class<?> expected) {
        // Pops intents in the order they were started; if none is left, getComponent on null
        // throws.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent i) {
        try {
            // Building with the intent keeps its extras; the class is taken from the intent's
            // component, and the unchecked cast relies on the caller's T.
            T a = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
            settle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** All visible texts under a view, joined by "|". */
    static String texts(View v) {
        // A view that is not VISIBLE drops itself and its whole subtree; EditTexts are TextViews,
        // so typed text is included.
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        // Parent text comes before its children's, in child order: a visible TextView "a" inside a
        // layout, followed by one holding "b", gives "a|b|".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /** Presses the button with this text in the latest dialog. */
    static void press(String label) {
        // If no view carries the label, nothing is clicked; settle then lets any click's work
        // finish.
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        settle();
    }

    private static boolean press(View v, String label) {
        // performClick returns false when the view has no click listener, and the search then
        // moves on to later views with the same text.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(label)) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (press(((ViewGroup) v).getChildAt(i), label)) return true;
        }
        return false;
    }

    @Test
    public void walletShowsTheBalanceAndLeadsToItsScreens() {
        loginNew(PHONE, "secret1");
        recharge(100);
        WalletActivity w = openWallet();
        assertEquals("¥ 100.00", text(w, R.id.mText_walletBalance));

        // Without a related account, the cash button opens the relate screen with type 1; once
        // WeChat is related, the same button opens WithdrawActivity.
        click(w, R.id.mText_cash);
        assertEquals(1, next(RelevanceAccountNumberActivity.class).getIntExtra("type", 0));
        relateWeChat();
        click(w, R.id.mText_cash);
        next(WithdrawActivity.class);

        // Each click's intent is popped right away, so a wrong target fails at its own step.
        click(w, R.id.mText_recharge);
        next(RechargeActivity.class);
        click(w, R.id.mLinear_set);
        next(WalletSetActivity.class);
        click(w, R.id.top_bar_right);
        next(WalletDetailActivity.class);
        click(w, R.id.mImage_question);
        assertEquals("钱包余额说明", next(BaseWebActivity.class).getStringExtra("title"));
    }

    @Test
    public void walletDetailListsWhatSettlingAndWithdrawingAdded() {
        loginNew(PHONE, "secret1");
        register(HIRER, "secret1");
        // The hirer logs in through the API, and h carries its id and token so that as can act for
        // it.
        JsonObject l = api("user_login", "UserName", HIRER, "UserPwd", "secret1");
        Object[] h = {"UserId", l.getAsJsonObject("UserInfo").get("UserId"), "token", l.get("token").getAsString()};
        as(h, "pub_job", "JobInfo", "{JobTitle:'服务员',JobType:201,RequireNum:1,SettType:2,PriceByNum:80,BeginTime:'2020-01-01',EndTime:'2099-12-31'}");
        // The user applies to the one job, worth 80 per piece for one worker; each table's first
        // row supplies the id for the next step.
        call("user_applyjob", "JobId", first("job").get("JobId"));
        as(h, "audit_userjob", "UserJobId", first("userjob").get("UserJobId"), "JobStatus", 1);
        Object order = first("signout").get("SignoutId");
        as(h, "audit_orders", "SignoutId", order, "Status", 1);
        as(h, "settle_userjob_batch", "SignList", "[{SignoutId:" + order + ",SignPriceByNum:80,SignNum:1}]");
        JsonObject pay = as(h, "pay_signoutlist", "PayType", 2, "SettleList", "[{SignoutId:" + order + "}]");
        // After approval, settlement at 80 times 1 and a confirmed payment, 80 is in the user's
        // wallet.
        WalletRoutes.markPaid(server, pay.getAsJsonObject("prePayData").get("prepayid").getAsString());
        setPayPassword();
        call("wallet_bind", "WalletInfo", "{WalletType:2,WalletName:'张三',PayAccount:'zhangsan_wx'}");
        // The withdrawal of 30 is answered with response_id 1, and the wallet then shows 80 - 30 =
        // 50.
        assertEquals(1, call("withdraw_apply", "WithDrawType", 2, "Amount", 30, "PayPwd", "123456").get("response_id").getAsInt());

        WalletActivity w = openWallet();
        assertEquals("¥ 50.00", text(w, R.id.mText_walletBalance));
        click(w, R.id.top_bar_right);
        WalletDetailActivity d = start(next(WalletDetailActivity.class));
        // The unfiltered list shows the withdrawal before the income; the going tab holds only the
        // withdrawal and the finished tab only the income.
        assertEquals("提现|30.00元|工资收入|80.00元|", rows(d));
        click(d, R.id.mRadio_going);
        assertEquals("提现|30.00元|", rows(d));
        click(d, R.id.mRadio_finished);
        assertEquals("工资收入|80.00元|", rows(d));
        // once the withdrawal is paid out, nothing is under way
        for (JsonObject e : server.table("seq").values()) e.addProperty("State", 1);
        // Switching back to going shows the changed State values, which leave no row.
        click(d, R.id.mRadio_going);
        assertEquals("", rows(d));
    }

    @Test
    public void walletDetailShowsEntriesPulledDownAfterNoneAndEveryPage() {
        loginNew(PHONE, "secret1");
        // the first answer fails, so does the second page once; both are asked for again
        server.table("next").put("get_seqlist", stubserver.BackendServer.answer(-1, "系统繁忙"));
        // Opened directly, the screen's first load receives the queued failure and the list stays
        // empty.
        WalletDetailActivity d = start(new Intent(RuntimeEnvironment.getApplication(), WalletDetailActivity.class));
        assertEquals("", rows(d));
        // 25 recharges of 1 each create entries that only the pull-down below brings in.
        for (int k = 0; k < 25; k++) recharge(1);
        ((SmartRefreshLayout) d.findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
        // the user scrolls to the end of the list, again as each page comes
        RecyclerView list = d.findViewById(R.id.mRecycle_view);
        // One more failure is queued for one of the page loads in the loop.
        server.table("next").put("get_seqlist", stubserver.BackendServer.answer(-1, "系统繁忙"));
        for (int k = 0; k < 5; k++) {
            list.getAdapter().notifyItemChanged(list.getAdapter().getItemCount() - 1); // as the footer's retry would
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // rows lays the list out, which binds the last position; the five rounds must reach
            // all 25 entries despite the failed page.
            rows(d);
            settle();
        }
        assertEquals(25, list.getAdapter().getItemCount());
    }

    private static JsonObject first(String table) {
        // First row in the table's iteration order; the tests create one of each, and an empty
        // table throws.
        return server.table(table).values().iterator().next();
    }

    /** Type and amount of each row in the list. */
    private static String rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.mRecycle_view);
        // Measuring and laying out by hand at 1080 by 1920 makes the RecyclerView create views for
        // the rows that fit.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String s = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows without a type text are skipped, so a list with no entries gives "".
            if (row.findViewById(R.id.mText_type) == null) continue;
            s += ((TextView) row.findViewById(R.id.mText_type)).getText() + "|" + ((TextView) row.findViewById(R.id.mText_money)).getText() + "|";
        }
        return s;
    }

    @Test
    public void walletSettingsBindAndUnbindTheAccounts() {
        loginNew(PHONE, "secret1");
        // The controller is kept so the settings screen can be paused and resumed after the bind
        // screens.
        ActivityController<WalletSetActivity> c = Robolectric.buildActivity(WalletSetActivity.class).setup();
        settle();
        WalletSetActivity set = c.get();
        click(set, R.id.mLinear_zfb);
        BindZFBActivity zfb = start(next(BindZFBActivity.class));
        // With only the account typed, binding is refused until a real name is given as well.
        type(zfb, R.id.mEdit_zfbNum, "zs@example.com");
        click(zfb, R.id.mButton_bindZFB);
        assertEquals("请输入真实姓名", toast());
        type(zfb, R.id.mEdit_realName, "张三");
        click(zfb, R.id.mButton_bindZFB);
        assertEquals("绑定成功", toast());

        click(set, R.id.mLinear_wx);
        BindWXActivity wx = start(next(BindWXActivity.class));
        type(wx, R.id.mEdit_realName, "张三");
        // The WeChat screen's bind button shares the id mButton_bindZFB with the Alipay screen's.
        click(wx, R.id.mButton_bindZFB);
        assertEquals("请输入微信账号", toast());
        type(wx, R.id.mEdit_wxNum, "zhangsan_wx");
        click(wx, R.id.mButton_bindZFB);
        assertEquals("绑定成功", toast());

        // After the pause and resume cycle, both accounts are expected to show as bound.
        c.pause().resume();
        settle();
        assertEquals("已绑定", text(set, R.id.mText_ZFB));
        assertEquals("已绑定", text(set, R.id.mText_WX));
        // Clicking a bound account and confirming unbinds it; only the WeChat row, type 2, stays
        // on the server.
        click(set, R.id.mLinear_zfb);
        press("确定");
        assertEquals("解绑成功", toast());
        assertEquals("未绑定", text(set, R.id.mText_ZFB));
        assertEquals(1, server.table("wallet").size());
        JsonObject left = server.table("wallet").values().iterator().next();
        assertEquals("2|zhangsan_wx|张三", left.get("WalletType").getAsInt() + "|" + left.get("PayAccount").getAsString() + "|" + left.get("WalletName").getAsString());

        // the bank card form opens; its button sends nothing
        click(set, R.id.mLinear_bankCard);
        BindBankCardActivity card = start(next(BindBankCardActivity.class));
        click(card, R.id.mButton_bindBankCard);
        // Pressing the bank card button leaves the wallet table at one row.
        assertEquals(1, server.table("wallet").size());
    }

    @Test
    public void insuranceRecordsOpenTheirPopup() {
        loginNew(PHONE, "secret1");
        WalletActivity w = openWallet();
        click(w, R.id.mLinear_safe);
        MyInsuranceRecordActivity r = start(next(MyInsuranceRecordActivity.class));
        RecyclerView list = r.findViewById(R.id.mRecycle_view);
        // Six insurance records are expected for a new user.
        assertEquals(6, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The first row's detail button opens a popup, whose texts are read from the window's
        // visible view tree.
        list.getChildAt(0).findViewById(R.id.mText_detail).performClick();
        assertTrue(texts(r.getWindow().getDecorView()).contains("保险缴纳记录|暂无保险缴纳记录|"));
    }
}

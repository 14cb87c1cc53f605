/*
 * Tests the wallet's recharge and WeChat's pay result against the server's prepay table and the
 * user's Cash_Amount. A WeChat recharge leaves its prepay row unpaid and the balance unchanged
 * until WalletRoutes.markPaid confirms it, while a recharge made without the WeChat option ends in
 * a failure toast with nothing paid. deliver() sends a PayResp through the WeChat SDK's
 * MMessageActV2, checks that it is routed to the app's WXPayEntryActivity, and builds that screen;
 * the tests then check its toast, its finishing and the intent it starts. Login and screen helpers
 * come from WalletTest.
 */
package com.quaranor.jobswork;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.quaranor.companywork.wxapi.WXPayEntryActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.RechargeActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.WalletRoutes;

import static com.quaranor.jobswork.WalletTest.*;
import static com.quaranor.jobswork.MyPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11, jobs 6 and 8: recharging, and WeChat's pay result. */
public class RechargeTest extends AppTest {

    /** A logged-in user on the recharge screen that the wallet opens. */
    private static RechargeActivity openRecharge() {
        loginNew(PHONE, "secret1");
        // Opens the wallet and taps recharge; the recharge screen is then built from the intent
        // that tap started.
        click(openWallet(), R.id.mText_recharge);
        return start(next(RechargeActivity.class));
    }

    private static JsonObject prepay() {
        // Each test makes one recharge, so the first prepay row is its own.
        return server.table("prepay").values().iterator().next();
    }

    @Test
    public void weChatRechargeStaysUnpaidUntilThePaymentIsConfirmed() {
        RechargeActivity a = openRecharge();
        click(a, R.id.mLinear_WX);
        type(a, R.id.mEdit_rechargeMoney, "50");
        click(a, R.id.mButton_recharge);
        JsonObject p = prepay();
        // After choosing WeChat and entering 50, the row must read Paid 0, Amount 50.0 and
        // RechargeType "2".
        assertEquals("0|50.0|2", p.get("Paid").getAsInt() + "|" + p.get("Amount").getAsDouble() + "|" + p.get("RechargeType").getAsString());
        assertEquals(0, me().get("Cash_Amount").getAsDouble(), 0.001);

        WalletRoutes.markPaid(server, p.get("OrderNo").getAsString());
        // Once the order is marked paid, the reopened wallet shows 50 with two decimals.
        assertEquals("¥ 50.00", text(openWallet(), R.id.mText_walletBalance));
    }

    @Test
    public void alipayRechargeIsAnsweredUnpaid() {
        RechargeActivity a = openRecharge();
        click(a, R.id.mButton_recharge);
        assertEquals("请输入充值金额", toast());
        type(a, R.id.mEdit_rechargeMoney, "20");
        click(a, R.id.mButton_recharge);
        // The answer arrives asynchronously, so the loop keeps settling until the toast changes,
        // for at most thirty seconds of real time.
        long end = System.currentTimeMillis() + 30000;
        while (toast().equals("请输入充值金额") && System.currentTimeMillis() < end) {
            settle();
        }
        assertEquals("支付失败", toast());
        assertEquals(0, prepay().get("Paid").getAsInt());
        assertEquals(0, me().get("Cash_Amount").getAsDouble(), 0.001);
    }

    /** Delivers WeChat's pay response the way WeChat sends it: to the app package's .wxapi.WXPayEntryActivity. */
    private static WXPayEntryActivity deliver(int errCode) {
        PayResp r = new PayResp();
        r.errCode = errCode;
        Bundle b = new Bundle();
        r.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // The target is built from the application's own package, followed by
        // .wxapi.WXPayEntryActivity.
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = b;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.quaranor.jobswork/.wxapi.WXPayEntryActivity", i.getComponent().flattenToShortString());
        // The component in the jobswork package resolves with a targetActivity of companywork's
        // WXPayEntryActivity, so the manifest declares it as an activity alias of that class.
        assertEquals(WXPayEntryActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0).activityInfo.targetActivity);
        WXPayEntryActivity e = Robolectric.buildActivity(WXPayEntryActivity.class, i).setup().get();
        settle();
        return e;
    }

    @Test
    public void weChatPayResultShowsItsMessageAndTellsTheRechargeScreen() {
        openRecharge();
        // Clears activities started while opening the recharge screen, so the null check below
        // sees only what the entry screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // errCode -2 gives the cancel toast, and the screen finishes after two seconds without
        // starting anything.
        WXPayEntryActivity e = deliver(-2);
        assertEquals("用户取消", toast());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(e.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        e = deliver(0);
        assertEquals("支付成功", toast());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(e.isFinishing());
        // errCode 0 gives the success toast and, besides finishing, starts PersonalMainActivity
        // with type 4.
        assertEquals(4, next(PersonalMainActivity.class).getIntExtra("type", 0));
    }
}

/*
 * Robolectric tests of WithdrawActivity, each starting from openWithdraw. That helper sets up a
 * logged-in user with 100 recharged, WeChat related and bound as a wallet account, and optionally
 * a pay password, then opens the withdraw screen from the wallet. withdraw enters an amount,
 * presses the button and types the pay password into the PayFragment the screen adds under the tag
 * ConfirmPayActivity. Outcomes are read from toasts, from the server's user and seq rows, and from
 * activities started after the main looper is idled two seconds. The WalletTest helpers, phone and
 * login password are shared.
 */
package com.quaranor.jobswork;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaranor.jobswork.UI.personal.my.preference.PayPasswordActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.WithdrawActivity;
import com.quaranor.jobswork.Widget.PayFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.quaranor.jobswork.WalletTest.*;
import static com.quaranor.jobswork.MyPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Issue 11, job 5: withdrawing from the wallet. */
public class WithdrawTest extends AppTest {

    /** A user with 100 in the wallet (and the pay password 123456 if asked) and WeChat related and bound to the wallet, on the withdraw screen that the wallet opens. */
    private static WithdrawActivity openWithdraw(boolean payPassword) {
        loginNew(PHONE, "secret1");
        recharge(100);
        // setPayPassword ends with a fresh login, so the app knows the password before the screen
        // opens.
        if (payPassword) setPayPassword();
        relateWeChat();
        call("wallet_bind", "WalletInfo", "{WalletType:2,WalletName:'张三',PayAccount:'zhangsan_wx'}");
        click(openWallet(), R.id.mText_cash);
        return start(next(WithdrawActivity.class));
    }

    /** Asks to withdraw the amount and types the pay password into the PayFragment. */
    private static void withdraw(WithdrawActivity a, String amount, String pwd) {
        type(a, R.id.mEdit_money, amount);
        click(a, R.id.mButton_withdraw);
        // The confirmation fragment is found by its tag, and its content line must repeat the
        // typed amount after the currency sign.
        PayFragment f = (PayFragment) a.getSupportFragmentManager().findFragmentByTag("ConfirmPayActivity");
        assertEquals("提现金额：¥ " + amount, ((TextView) f.getView().findViewById(R.id.mText_payContent)).getText().toString());
        ((EditText) f.getView().findViewById(R.id.mEdit_payPassword)).setText(pwd);
        settle();
    }

    private static double balance() {
        // Read from the server's user row, not from the screen.
        return me().get("Cash_Amount").getAsDouble();
    }

    @Test
    public void withdrawingTakesTheAmountWithThePayPassword() {
        WithdrawActivity a = openWithdraw(true);
        // Here the hint and the "all" button give the balance with one decimal, 100.0, while the
        // wallet screen shows two.
        assertEquals("可提现金额100.0元", ((EditText) a.findViewById(R.id.mEdit_money)).getHint().toString());
        click(a, R.id.mText_all);
        assertEquals("100.0", text(a, R.id.mEdit_money));
        withdraw(a, "30", "123456");
        assertEquals("提现申请已提交", toast());
        assertEquals(70, balance(), 0.001);
        JsonObject entry = null;
        // Keeps the last seq row in iteration order, expected to be the withdrawal with amount
        // 30.0 and State 2.
        for (JsonObject e : server.table("seq").values()) entry = e;
        assertEquals("提现|30.0|2", entry.get("TransTypeName").getAsString() + "|" + entry.get("TransAmount").getAsDouble() + "|" + entry.get("State").getAsInt());
        // The return to the main page is delayed, so the looper is run two seconds ahead before
        // the intent with type 4 is expected.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(4, next(PersonalMainActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void withdrawAsksForThePayPasswordAndAnAmount() {
        WithdrawActivity a = openWithdraw(false);
        type(a, R.id.mEdit_money, "30");
        click(a, R.id.mButton_withdraw);
        assertEquals("请先设置支付密码", toast());
        // The jump to PayPasswordActivity likewise comes only after the delay.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        next(PayPasswordActivity.class);

        setPayPassword();
        // With a password set, the amount checks apply: empty and a lone "." both count as no
        // amount, and 0 has its own refusal.
        type(a, R.id.mEdit_money, "");
        click(a, R.id.mButton_withdraw);
        assertEquals("请输入提现金额", toast());
        type(a, R.id.mEdit_money, "0");
        click(a, R.id.mButton_withdraw);
        assertEquals("提现金额不能为0", toast());
        type(a, R.id.mEdit_money, ".");
        click(a, R.id.mButton_withdraw);
        assertEquals("请输入提现金额", toast());
    }

    @Test
    public void withdrawShowsTheBoundAccountAndTakesTheOneChosen() {
        openWithdraw(true);
        // Alipay bound too in the wallet's settings, withdrawing is opened again
        call("wallet_bind", "WalletInfo", "{WalletType:1,WalletName:'张三',PayAccount:'zs@example.com'}");
        click(openWallet(), R.id.mText_cash);
        WithdrawActivity a = start(next(WithdrawActivity.class));
        assertEquals("提现到|张三|zhangsan_wx|>|", texts(a.findViewById(R.id.mLinear_payType)));
        click(a, R.id.mLinear_payType);
        // The choice dialog's Alipay row is clicked and then its confirm button, after which the
        // shown account is the Alipay one.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.mLinear_aliPay));
        press("确定");
        assertEquals("提现到|张三|zs@example.com|>|", texts(a.findViewById(R.id.mLinear_payType)));
        withdraw(a, "30", "123456");
        assertEquals("提现申请已提交", toast());
    }

    @Test
    public void withdrawRefusesAWrongPasswordMoreThanTheBalanceAndNoAccount() {
        WithdrawActivity a = openWithdraw(true);
        // A wrong password and an amount above the 100 balance each get their own toast.
        withdraw(a, "30", "654321");
        assertEquals("支付密码错误", toast());
        withdraw(a, "300", "123456");
        assertEquals("余额不足", toast());
        // with WeChat related but no account bound, the screen asks for one before the password
        call("wallet_unbind", "WalletInfo", "{WalletType:2}");
        click(openWallet(), R.id.mText_cash);
        // With no account bound, the reopened screen stops at the account check and adds no
        // PayFragment.
        a = start(next(WithdrawActivity.class));
        type(a, R.id.mEdit_money, "30");
        click(a, R.id.mButton_withdraw);
        assertEquals("请先绑定提现账户", toast());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("ConfirmPayActivity"));
        // None of the three attempts changed the balance.
        assertEquals(100, balance(), 0.001);
    }
}

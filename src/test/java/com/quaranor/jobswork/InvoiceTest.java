/*
 * Robolectric tests of a company's invoice flow: saving invoice settings, choosing paid orders,
 * applying for an invoice, paying its fee with the pay password, and paging the order and invoice
 * lists. CompanyTest helpers first make server calls that give a company one paid order. The app
 * is then logged in, and the activities are built from the intents the app starts. Failed or empty
 * pages come from an answer put under a request name in the next table, which the tests expect to
 * answer that request's next call.
 */
package com.quaranor.jobswork;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaranor.jobswork.UI.company.my.invoice.ApplyInvoiceDetailActivity;
import com.quaranor.jobswork.UI.company.my.invoice.InvoiceManageActivity;
import com.quaranor.jobswork.UI.company.my.invoice.InvoiceSetActivity;
import com.quaranor.jobswork.UI.company.my.invoice.fragment.AlreadyInvoiceFragment;
import com.quaranor.jobswork.UI.company.my.invoice.fragment.ApplyInvoiceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quaranor.jobswork.CompanyDataTest.decor;
import static com.quaranor.jobswork.MyPageTest.later;
import static com.quaranor.jobswork.CompanyDataTest.open;
import static com.quaranor.jobswork.CompanyTest.account;
import static com.quaranor.jobswork.CompanyTest.appLogin;
import static com.quaranor.jobswork.CompanyTest.apply;
import static com.quaranor.jobswork.CompanyTest.call;
import static com.quaranor.jobswork.CompanyTest.find;
import static com.quaranor.jobswork.CompanyTest.last;
import static com.quaranor.jobswork.CompanyTest.list;
import static com.quaranor.jobswork.CompanyTest.loginCompany;
import static com.quaranor.jobswork.CompanyTest.page;
import static com.quaranor.jobswork.CompanyTest.postJob;
import static com.quaranor.jobswork.CompanyTest.recharge;
import static com.quaranor.jobswork.CompanyTest.row;
import static com.quaranor.jobswork.CompanyTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InvoiceTest extends AppTest {
    /**
     * Passed to com_invoiceset; its TaxpayerId is the value the application screen later shows as
     * the taxpayer number.
     */
    private static final String SETTINGS = "{\"TaxpayerId\":\"91110000000000000X\",\"Receiver\":\"张三\",\"Mobile\":\"13900000001\",\"Address\":\"北京市东城区1号\"}";

    /** A company with pay password 123456 and one order of 100 paid from its balance of 200, logged in through the app. */
    private static void companyWithPaidOrder(boolean settings) {
        // A worker applies and is accepted, and the latest signout row becomes the order, which is
        // audited and settled at 100 by time for one unit. The 200 recharge must come before
        // paying, and the SMS code must be requested before paypwd_set reads it. Paying the 100
        // order leaves a balance of 100.
        Object[] c = account("13900000001", 2);
        call("audit_userjob", c, "UserJobId", apply("13800000002", postJob(c, "服务员招聘")), "JobStatus", 1);
        int order = last("signout");
        call("audit_orders", c, "SignoutId", order, "Status", 1);
        call("settle_userjob_batch", c, "SignList", "[{\"SignoutId\":" + order + ",\"SettleType\":1,\"SignPriceByTime\":100,\"SignNumByTime\":1}]");
        recharge(c, 200);
        api("get_smscode", "PhoneNum", "13900000001", "SendType", "3");
        call("paypwd_set", c, "PayPwd", "123456", "Code", server.lastSmsCode("13900000001"));
        call("pay_signoutlist", c, "SettleList", "[{\"SignoutId\":" + order + "}]", "PayType", "1", "PayPwd", "123456");
        if (settings) call("com_invoiceset", c, "invoiceInfo", SETTINGS);
        // The app logs in only after every server-side step, so its screens load that state fresh.
        appLogin("13900000001");
    }

    /** Invoice management as the wallet opens it. */
    private static InvoiceManageActivity manage() {
        InvoiceManageActivity a = Robolectric.buildActivity(InvoiceManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvoiceManageActivity.class).putExtra("amount", 100.0)).setup().get();
        settle();
        return a;
    }

    /** Selects the first paid order and goes on to the application screen. */
    private static ApplyInvoiceDetailActivity applyForFirstOrder(InvoiceManageActivity m) {
        View apply = page(m, ApplyInvoiceFragment.class);
        // Row texts are matched with their trailing bar separators; the row shows 100 with two
        // decimals, while the selection summary shows 100.0.
        assertTrue(texts(row(apply, 0)).contains("服务员招聘|") && texts(row(apply, 0)).contains("100.00元|"));
        click(row(apply, 0));
        assertEquals("已选1个订单 共100.0元", ((TextView) apply.findViewById(R.id.mTextNumPrice)).getText().toString());
        click(apply.findViewById(R.id.mButtonNext));
        ApplyInvoiceDetailActivity a = open(m, ApplyInvoiceDetailActivity.class);
        type(a, R.id.mEdit_invoiceHeader, "测试公司");
        return a;
    }

    /** Confirms the fee in the bottom dialog and types the pay password. */
    private static void pay(ApplyInvoiceDetailActivity a, String password) {
        // The fee dialog's pay button brings up the password fragment tagged ConfirmPayActivity.
        // No further tap follows, so the test relies on the typed password alone to submit.
        clickDialogButton();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ConfirmPayActivity");
        ((EditText) f.getView().findViewById(R.id.mEdit_payPassword)).setText(password);
        settle();
    }

    private static void clickDialogButton() {
        View button = null;
        // Several dialogs may have been shown. The last one still showing that holds the pay
        // button is used, and dismissed ones are ignored.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.mButton_pay) != null) button = d.findViewById(R.id.mButton_pay);
        }
        click(button);
    }

    /** After a pull-down the last of ten rows asks for the second page, which comes back empty; the ten rows stay. */
    private static void emptySecondPageKeepsTheRows(View page, String requestId) {
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
        // The empty answer is queued only after the refresh has settled, so it answers the
        // load-more call and not the refresh.
        server.table("next").put(requestId, stubserver.BackendServer.answer(1, ""));
        row(page, 9);
        settle();
        assertEquals(10, list(page).getAdapter().getItemCount());
    }

    private static JsonObject invoice() {
        return server.table("invoice").values().iterator().next();
    }

    @Test
    public void invoiceSettingsAreSavedAndShownAgain() {
        // No paid order is needed, since the settings screen opens from invoice management.
        loginCompany("13900000001");
        InvoiceManageActivity m = manage();
        click(find(decor(m), "开票设置"));
        InvoiceSetActivity set = open(m, InvoiceSetActivity.class);
        type(set, R.id.mEditNum, "91110000000000000X");
        type(set, R.id.mEditName, "张三");
        type(set, R.id.mEditphone, "13900000001");
        type(set, R.id.mEditAddress, "北京市东城区1号");
        type(set, R.id.mEditBankName, "测试银行");
        // The bank name is checked in the server table, and then a fresh settings activity must
        // load the saved values back.
        click(set.findViewById(R.id.mButton_save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("测试银行", server.table("invoiceset").values().iterator().next().get("BankName").getAsString());
        set = Robolectric.buildActivity(InvoiceSetActivity.class).setup().get();
        settle();
        assertEquals("张三", ((TextView) set.findViewById(R.id.mEditName)).getText().toString());
    }

    @Test
    public void paidOrderIsInvoicedAsSpecialAndTheFeePaid() {
        companyWithPaidOrder(true);
        ApplyInvoiceDetailActivity a = applyForFirstOrder(manage());
        assertEquals("91110000000000000X", ((TextView) a.findViewById(R.id.mEdit_taxerNum)).getText().toString());
        // For the 100 order the fee is 4.00 with the default invoice type and becomes 7.00 once
        // the special type is chosen.
        assertEquals("4.00元", ((TextView) a.findViewById(R.id.mEdit_taxPrice)).getText().toString());
        click(a.findViewById(R.id.mEdit_invoiceType));
        click(decor(a).findViewById(R.id.mLinearInvoiceSpecial));
        assertEquals("7.00元", ((TextView) a.findViewById(R.id.mEdit_taxPrice)).getText().toString());
        click(a.findViewById(R.id.mButton_pay));
        pay(a, "123456");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // State 2 is what this test expects after a correct password; the wrong-password test sees
        // 1.
        assertEquals("2|7.0|增值税专用发票|测试公司", invoice().get("InvoiceState").getAsInt() + "|" + invoice().get("Fee").getAsDouble() + "|"
                + invoice().get("InvoiceTypeName").getAsString() + "|" + invoice().get("InvoiceHead").getAsString());
        // 200 recharged − 100 for the order − 7 fee = 93 left in the balance.
        assertEquals(93.0, server.table("user").get(String.valueOf(CompanyTest.me()[1])).get("Cash_Amount").getAsDouble(), 0);
        later();
        InvoiceManageActivity m = manage();
        click(m.findViewById(R.id.mRadio_already));
        // The issued row shows order and fee together, 100 + 7 = 107.00, and the invoiced order
        // leaves the list of orders to apply for.
        assertTrue(texts(list(page(m, AlreadyInvoiceFragment.class))).contains("开票中|增值税专用发票|测试公司|107.00元|"));
        assertFalse(texts(list(page(m, ApplyInvoiceFragment.class))).contains("服务员招聘"));

        invoice().remove("InvoiceStateName"); // an invoice that comes back without a state name
        m = manage();
        click(m.findViewById(R.id.mRadio_already));
        // Without a state name, the row simply starts at the invoice type.
        assertTrue(texts(list(page(m, AlreadyInvoiceFragment.class))).contains("增值税专用发票|测试公司|107.00元|"));

        // Ten copies make eleven invoices, one more than a page of ten.
        for (int k = 0; k < 10; k++) server.table("invoice").put(server.newId(), invoice().deepCopy());
        m = manage();
        click(m.findViewById(R.id.mRadio_already));
        View already = page(m, AlreadyInvoiceFragment.class);
        // the last of ten rows asks for the second page, which fails once
        server.table("next").put("get_invoicelist", stubserver.BackendServer.answer(-1, "系统繁忙"));
        row(already, 9);
        settle();
        list(already);
        settle();
        // Asking for the list again after the failure lets page two load, which brings the
        // eleventh row.
        assertEquals(11, list(already).getAdapter().getItemCount());
        emptySecondPageKeepsTheRows(already, "get_invoicelist");
    }

    @Test
    public void wrongPayPasswordLeavesTheInvoiceToPayFromTheList() {
        companyWithPaidOrder(true);
        ApplyInvoiceDetailActivity a = applyForFirstOrder(manage());
        click(a.findViewById(R.id.mButton_pay));
        pay(a, "111111");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // 1 is the unpaid state, and the invoice exists even though its payment failed.
        assertEquals(1, invoice().get("InvoiceState").getAsInt());
        InvoiceManageActivity m = manage();
        click(m.findViewById(R.id.mRadio_already));
        View already = page(m, AlreadyInvoiceFragment.class);
        assertTrue(texts(row(already, 0)).contains("待支付|"));
        // Paying from the list row reopens the detail with the saved settings filled in. Here
        // pay() runs without a tap on the detail's pay button, so the fee dialog must already be
        // showing.
        click(row(already, 0).findViewById(R.id.mTextToPay));
        a = open(m, ApplyInvoiceDetailActivity.class);
        assertEquals("张三", ((TextView) a.findViewById(R.id.mText_alreadyName)).getText().toString());
        pay(a, "123456");
        assertEquals(2, invoice().get("InvoiceState").getAsInt());
    }

    @Test
    public void inputChecksAndMissingSettings() {
        companyWithPaidOrder(false);
        InvoiceManageActivity m = manage();
        // Next with no order selected is refused before any screen opens.
        click(page(m, ApplyInvoiceFragment.class).findViewById(R.id.mButtonNext));
        assertEquals("请先选择需要申请开票的订单!", ShadowToast.getTextOfLatestToast());
        ApplyInvoiceDetailActivity a = applyForFirstOrder(m);
        // With no settings saved, the detail screen asks for them as it opens.
        assertEquals("请先进行开票设置！", ShadowToast.getTextOfLatestToast());
        later();
        InvoiceSetActivity set = open(a, InvoiceSetActivity.class);
        click(set.findViewById(R.id.mButton_save));
        assertEquals("请输入税号", ShadowToast.getTextOfLatestToast());
        // This time the settings are saved through the server, so the next application gets past
        // the settings check to the header check.
        call("com_invoiceset", CompanyTest.me(), "invoiceInfo", SETTINGS);
        a = applyForFirstOrder(manage());
        type(a, R.id.mEdit_invoiceHeader, "");
        click(a.findViewById(R.id.mButton_pay));
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ordersAreSelectedOneByOneAndPagedPastAFailedPage() {
        companyWithPaidOrder(true);
        JsonObject paid = server.table("signout").values().iterator().next();
        // Ten copies of the paid order make eleven orders, so a second page exists.
        for (int k = 0; k < 10; k++) server.table("signout").put(server.newId(), paid.deepCopy());
        View apply = page(manage(), ApplyInvoiceFragment.class);
        // the last of ten rows asks for the second page, which fails once
        server.table("next").put("get_payed_orderlist", stubserver.BackendServer.answer(-1, "系统繁忙"));
        click(row(apply, 9));
        assertEquals("系统繁忙", toast());
        // The tap that set off the failed load leaves mText_yesSelect hidden.
        assertEquals(View.GONE, apply.findViewById(R.id.mText_yesSelect).getVisibility());
        list(apply);
        settle();
        // A second try loads the eleventh order.
        assertEquals(11, list(apply).getAdapter().getItemCount());
        emptySecondPageKeepsTheRows(apply, "get_payed_orderlist");
    }
}

/*
 * Runs one invoice screen in two modes: a form for applying for a new invoice, or a read-only view
 * of an existing invoice that may still have its fee to pay. initView reads the intent extras,
 * picks the visible panel and, for a nonzero invoiceId, loads that invoice's details. initData
 * fetches the fee rates, the invoice types and the saved invoice settings, which fill the form. A
 * payment passes through four steps: field checks, the confirm dialog, the pay-password check and
 * PayFragment. After that, a new application is submitted and then paid, while an existing invoice
 * is paid directly. The fields tax, payTax, currentFeeRate, invoiceType and pwd carry state
 * between these asynchronous steps.
 */
package com.quaranor.jobswork.UI.company.my.invoice;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Model.InvoiceApplyinitModel;
import com.quaranor.jobswork.Model.InvoiceDetailsModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.UI.personal.my.preference.PayPasswordActivity;
import com.quaranor.jobswork.Uitls.InvoiceDialog;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.quaranor.jobswork.Widget.PayFragment;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApplyInvoiceDetailActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mEdit_invoicePrice)
    EditText mEditInvoicePrice;
    @BindView(R.id.mEdit_servicePrice)
    EditText mEditServicePrice;
    @BindView(R.id.mEdit_ticketPrice)
    EditText mEditTicketPrice;
    @BindView(R.id.mEdit_taxPrice)
    EditText mEditTaxPrice;
    @BindView(R.id.mEdit_invoiceHeader)
    EditText mEditInvoiceHeader;
    @BindView(R.id.mEdit_taxerNum)
    EditText mEditTaxerNum;
    @BindView(R.id.mRadio_apply)
    RadioButton mRadioApply;
    @BindView(R.id.mRadio_already)
    RadioButton mRadioAlready;
    @BindView(R.id.mText_time)
    TextView mTextTime;
    @BindView(R.id.mText_state)
    TextView mTextState;
    @BindView(R.id.mText_alreadyName)
    TextView mTextAlreadyName;
    @BindView(R.id.mText_alreadyAddress)
    TextView mTextAlreadyAddress;
    @BindView(R.id.mText_alreadyBank)
    TextView mTextAlreadyBank;
    @BindView(R.id.mText_alreadyBankNum)
    TextView mTextAlreadyBankNum;
    @BindView(R.id.mText_alreadyRemark)
    TextView mTextAlreadyRemark;
    @BindView(R.id.mText_alreadyProject)
    TextView mTextAlreadyProject;
    @BindView(R.id.mText_alreadyDetailPrice)
    TextView mTextAlreadyDetailPrice;
    @BindView(R.id.mText_alreadyPrice)
    TextView mTextAlreadyPrice;
    @BindView(R.id.mText_alreadyTaxNum)
    TextView mTextAlreadyTaxNum;
    @BindView(R.id.mText_alreadyHeader)
    TextView mTextAlreadyHeader;
    @BindView(R.id.mText_alreadyType)
    TextView mTextAlreadyType;
    @BindView(R.id.mLinear_detailItem)
    LinearLayout mLinearDetailItem;
    @BindView(R.id.mLinear_applyInvoice)
    LinearLayout mLinearApplyInvoice;
    @BindView(R.id.mLinear_alreadyInvoice)
    LinearLayout mLinearAlreadyInvoice;
    @BindView(R.id.mLinearToPay)
    LinearLayout mLinearToPay;
    @BindView(R.id.mEdit_accountBank)
    EditText mEditAccountBank;
    @BindView(R.id.mEdit_accountNum)
    EditText mEditAccountNum;
    @BindView(R.id.mEdit_phone)
    EditText mEditPhone;
    @BindView(R.id.mEdit_remark)
    EditText mEditRemark;
    @BindView(R.id.mEdit_address)
    EditText mEditAddress;
    @BindView(R.id.mEdit_name)
    EditText mEditName;
    /**
     * A type of 0 selects the application form, and any other value shows an issued invoice. A
     * nonzero invoiceId makes initView request that invoice's details, and it is also the id paid
     * when waitPay is 1.
     */
    private int type = 0, invoiceId;
    /**
     * amount is the base amount from the extras. tax is the fee for a new application, amount
     * times currentFeeRate. payTax is the fee of an existing invoice, taken from the detail
     * response.
     */
    private double amount = 0, tax = 0, payTax = 0;
    /**
     * feeRate and feeRate_Special come from the init response. currentFeeRate is the rate of the
     * selected invoice type and starts as feeRate.
     */
    private double currentFeeRate = 0, feeRate = 0, feeRate_Special = 0;
    /**
     * InvoiceDetail is passed unchanged into the invoice_apply request. invoiceType holds the
     * Value of the selected entry in the type list and stays empty until a type is chosen.
     */
    private String InvoiceDetail = "", invoiceType = "";
    /**
     * When waitPay is 1, the screen pays the fee of the existing invoice. This changes the amount
     * used by the pay flow, the request sent after the password, and what happens on finish.
     */
    private int waitPay = 0;

    @BindView(R.id.mEdit_invoiceType)
    TextView mEditInvoiceType;
    @BindView(R.id.mTextToPay)
    TextView mTextToPay;

    private QMUIBottomSheet.BottomListSheetBuilder bottomListSheetBuilder;
    private InvoiceDialog dialog;
    /**
     * Replaced with a new Dialog on every affirmPayDialog call.
     */
    private Dialog payBottomDialog;
    /**
     * pwd is set by the PayFragment callback and sent as PayPwd by invoicePay, so it must be set
     * before that request runs. hint1 and hint2 are the two default item texts, swapped when the
     * invoice type changes.
     */
    private String pwd = "", hint1 = "劳务费", hint2 = "服务费，人力资源服务费，管理费，劳务费";

    /**
     * Stays null until an init response is parsed. The pay button and the type picker request init
     * again instead of acting while it is null.
     */
    private InvoiceApplyinitModel invoiceApplyinitModel;

    @Override
    protected int bindLayout() {
        return R.layout.activity_apply_invoice_detail;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle("开票详情");
        // The back button closes the screen without setting a result.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
        // Without extras, no panel is toggled here and invoiceId stays 0, so no detail request is
        // sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            amount = bundle.getDouble("amount", 0);
            waitPay = bundle.getInt("waitPay", 0);
            InvoiceDetail = bundle.getString("InvoiceDetail", "");
            invoiceId = bundle.getInt("invoiceId", 0);
            // In application mode, the form shows the amount formatted by UserUtil.price, and the
            // radio pair marks the apply state.
            if (type == 0) {
                mLinearApplyInvoice.setVisibility(View.VISIBLE);
                mLinearAlreadyInvoice.setVisibility(View.GONE);
                mLinearToPay.setVisibility(View.GONE);
                mEditInvoicePrice.setText(UserUtil.price(amount) + "元");
                mRadioApply.setChecked(true);
                mRadioAlready.setChecked(false);
            } else {
                mLinearApplyInvoice.setVisibility(View.GONE);
                mLinearAlreadyInvoice.setVisibility(View.VISIBLE);
                // The to-pay row appears only for an issued invoice whose fee is still pending.
                if (waitPay == 1) mLinearToPay.setVisibility(View.VISIBLE);
                else mLinearToPay.setVisibility(View.GONE);
                mRadioApply.setChecked(false);
                mRadioAlready.setChecked(true);
            }
        }
        // The detail request depends only on invoiceId, not on type.
        if (invoiceId != 0) getInvoicedetail();
    }

    @Override
    public void initData() {
        // Init is always fetched, even for an issued invoice, and its success handler also refills
        // the form fields and recomputes tax.
        InvoiceApplyinit();
    }


    @OnClick({R.id.mButton_pay, R.id.mEdit_invoiceType, R.id.mTextToPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mButton_pay:
                // If init has not arrived, the tap only retries init, and the user must tap again
                // once it succeeds.
                if (invoiceApplyinitModel == null) {
                    InvoiceApplyinit();
                    return;
                }
                // The checks run in order, and the first empty field among items, header, taxpayer
                // id, receiver, phone and address shows its message and stops. Bank, account
                // number and remark may be empty.
                if (mEditServicePrice.getText().toString().isEmpty()) {
                    showError(this, "请输入开票项目");
                    return;
                }
                if (mEditInvoiceHeader.getText().toString().isEmpty()) {
                    showError(this, "请输入发票抬头");
                    return;
                }
                if (mEditTaxerNum.getText().toString().isEmpty()) {
                    showError(this, "请输入纳税人识别号");
                    return;
                }
                if (mEditName.getText().toString().isEmpty()) {
                    showError(this, "请输入收件人");
                    return;
                }
                if (mEditPhone.getText().toString().isEmpty()) {
                    showError(this, "请输入电话");
                    return;
                }
                if (mEditAddress.getText().toString().isEmpty()) {
                    showError(this, "请输入地址");
                    return;
                }
                // The confirm dialog shows tax, computed from the rate of the currently selected
                // type.
                affirmPayDialog(tax);
                break;
            case R.id.mEdit_invoiceType:
                // DilogBottom builds a new InvoiceDialog each time it runs.
                if (dialog == null) DilogBottom();
                else dialog.show();
                break;
            case R.id.mTextToPay:
                // For an issued invoice, the confirm dialog shows the fee read from the detail
                // response.
                affirmPayDialog(payTax);
                break;
        }
    }


    /**
     * Shows PayFragment with money in its caption. On success it keeps the entered password,
     * closes the fragment and then either pays the existing invoice with payTax or submits a new
     * application. That application's success handler calls invoicePay in turn.
     */
    private void payBalanceInputPassword(String money) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_content", "支付金额：¥ " + money);
        PayFragment payFragment = new PayFragment();
        payFragment.setArguments(bundle);
        payFragment.setPaySuccessCallBack(result -> {
            pwd = result;
            payFragment.dismiss();
            if (waitPay == 1) {
                invoicePay(invoiceId, payTax);
            } else invoiceApply();
        });
        // The fragment is shown under the tag "ConfirmPayActivity".
        payFragment.show(getSupportFragmentManager(), "ConfirmPayActivity");
    }


    //开票初始化
    private void InvoiceApplyinit() {
        // Posts an invoice_applyinit request carrying only the user id and token, and parses the
        // reply into invoiceApplyinitModel.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "invoice_applyinit");
        map.put("UserId", UserUtil.GetUserId(ApplyInvoiceDetailActivity.this));
        map.put("token", UserUtil.GetToken(ApplyInvoiceDetailActivity.this));
        PostRequestData("https://api.service-host.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, false, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                invoiceApplyinitModel = GsonImpl.get().toObject(result, InvoiceApplyinitModel.class);
                // A response_id of 1 means success, and any other value only shows the server's
                // message.
                if (invoiceApplyinitModel.getResponse_id() == 1) {
                    feeRate = invoiceApplyinitModel.getFeeRate();
                    feeRate_Special = invoiceApplyinitModel.getFeeRate_Special();
                    // Each successful init resets the rate to the ordinary rate, and the type text
                    // below resets to the first list entry.
                    currentFeeRate = feeRate;

                    // A non-empty saved ShortName is prefilled as the invoice header, otherwise
                    // the header is left unchanged.
                    String shortName = UserUtil.getStringSP(ApplyInvoiceDetailActivity.this, "ShortName");
                    if (shortName != null && !shortName.isEmpty()) {
                        mEditInvoiceHeader.setText(shortName);
                    }

                    InvoiceApplyinitModel.InvoiceInfoBean invoiceInfoBean = invoiceApplyinitModel.getInvoiceInfo();
                    // The form is filled only when saved invoice settings exist. Otherwise a toast
                    // appears, and 2000 ms later InvoiceSetActivity opens and this screen closes.
                    if (invoiceInfoBean != null) {
                        List<InvoiceApplyinitModel.InvoiceTypeListBean> invoiceTypeListBeans = invoiceApplyinitModel.getInvoiceTypeList();
                        // Example: with amount 1000 and feeRate 0.03, the tax field shows 30 and
                        // the total shows 1030, each formatted by UserUtil.price.
                        tax = amount * currentFeeRate;
                        mEditTaxPrice.setText(UserUtil.price(tax) + "元");
                        mEditTicketPrice.setText(UserUtil.price(amount + tax) + "元");
                        // The first type in the list becomes the default. An empty or missing list
                        // leaves invoiceType empty and the type text unchanged.
                        if (invoiceTypeListBeans != null && invoiceTypeListBeans.size() > 0) {
                            InvoiceApplyinitModel.InvoiceTypeListBean invoiceTypeListBean = invoiceTypeListBeans.get(0);
                            invoiceType = invoiceTypeListBean.getValue();
                            mEditInvoiceType.setText(invoiceTypeListBean.getText());
                        }
                        mEditTaxerNum.setText(invoiceInfoBean.getTaxpayerId());
                        mEditName.setText(invoiceInfoBean.getReceiver());
                        mEditPhone.setText(invoiceInfoBean.getMobile());
                        mEditAddress.setText(invoiceInfoBean.getAddress());
                        mEditAccountBank.setText(invoiceInfoBean.getBankName());
                        mEditAccountNum.setText(invoiceInfoBean.getBankCardNo());
                        mEditRemark.setText(invoiceInfoBean.getNote());
                        // The items field is reset to hint1 on every successful init.
                        mEditServicePrice.setText(hint1);
                    } else {
                        showToast(ApplyInvoiceDetailActivity.this, "请先进行开票设置！");
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                startActivity(InvoiceSetActivity.class);
                                finish();
                            }
                        }, 2000);
                    }
                } else {
                    showToast(ApplyInvoiceDetailActivity.this, invoiceApplyinitModel.getResponse_msg());
                }
            }
        });
    }

    //申请开票
    private void invoiceApply() {
        // Builds the invoice_apply request from the form. Fee and InvoiceAmount are recomputed
        // from amount and currentFeeRate, so they match the tax and total shown after the latest
        // type change.
        invoiceApplyinitModel.getFeeRate();
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "invoice_apply");
        map.put("UserId", UserUtil.GetUserId(ApplyInvoiceDetailActivity.this));
        map.put("token", UserUtil.GetToken(ApplyInvoiceDetailActivity.this));
        Map<String, Object> invoiceInfo = new HashMap<>();
        invoiceInfo.put("UserId", UserUtil.GetUserId(ApplyInvoiceDetailActivity.this));
        invoiceInfo.put("CompanyId", UserUtil.getIntSP(ApplyInvoiceDetailActivity.this, "CompanyId"));
        invoiceInfo.put("InvoiceState", 1);
        invoiceInfo.put("Amount", amount);
        invoiceInfo.put("FeeRate", currentFeeRate);
        // Example: amount 1000 at a rate of 0.06 sends Fee 60 and InvoiceAmount 1060.
        invoiceInfo.put("Fee", amount * currentFeeRate);
        invoiceInfo.put("InvoiceAmount", amount * currentFeeRate + amount);
        invoiceInfo.put("InvoiceItems", mEditServicePrice.getText().toString());
        // This is the Value from the type list, while InvoiceTypeName below sends the displayed
        // text.
        invoiceInfo.put("InvoiceType", invoiceType);
        invoiceInfo.put("InvoiceTypeName", mEditInvoiceType.getText().toString());
        invoiceInfo.put("InvoiceHead", mEditInvoiceHeader.getText().toString());
        invoiceInfo.put("TaxpayerId", mEditTaxerNum.getText().toString());
        invoiceInfo.put("Receiver", mEditName.getText().toString());
        invoiceInfo.put("Mobile", mEditPhone.getText().toString());
        invoiceInfo.put("Address", mEditAddress.getText().toString());
        invoiceInfo.put("BankName", mEditAccountBank.getText().toString());
        invoiceInfo.put("BankCardNo", mEditAccountNum.getText().toString());
        invoiceInfo.put("Note", mEditRemark.getText().toString());
        map.put("InvoiceInfo", invoiceInfo);
        // The InvoiceDetail extra is sent as received, without parsing.
        map.put("InvoiceDetail", InvoiceDetail);
        PostRequestData("https://api.service-host.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel infoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                if (infoModel.getResponse_id() == 1) {
                    // The new invoice id is read from the raw JSON under "invoiceId". If that key
                    // is missing or not an integer, the exception is only printed, and neither
                    // payment nor message follows.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int id = jsonObject.getInt("invoiceId");
                        // The id just returned is paid here, not the invoiceId field, with the
                        // same fee the application sent.
                        invoicePay(id, amount * currentFeeRate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(ApplyInvoiceDetailActivity.this, infoModel.getResponse_msg());
                }
            }
        });
    }

    /**
     * Sends an invoice_pay request with the stored password and an invoiceInfo map (lowercase key)
     * holding InvoiceId and FeeAmount.
     */
    private void invoicePay(int invoiceId, double feeMoney) {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "invoice_pay");
        map.put("UserId", UserUtil.GetUserId(ApplyInvoiceDetailActivity.this));
        map.put("token", UserUtil.GetToken(ApplyInvoiceDetailActivity.this));
        map.put("PayPwd", pwd);
        Map<String, Object> invoiceInfo = new HashMap<>();
        invoiceInfo.put("InvoiceId", invoiceId);
        invoiceInfo.put("FeeAmount", feeMoney);
        map.put("invoiceInfo", invoiceInfo);
        PostRequestData("https://api.service-host.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel infoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                if (infoModel.getResponse_id() == 1) {
                    // On success the server message is shown, and after 2000 ms the screen either
                    // returns result 101 when waitPay is 1 or sets
                    // InvoiceManageActivity.isAlreadyRefresh. It sets isApplyRefresh in both cases
                    // and then finishes.
                    showSuccess(ApplyInvoiceDetailActivity.this, infoModel.getResponse_msg());
                    new Handler().postDelayed(() -> {
                        if (waitPay == 1) setResult(101);
                        else InvoiceManageActivity.isAlreadyRefresh = true;
                        InvoiceManageActivity.isApplyRefresh = true;
                        finish();
                    }, 2000);
                } else {
                    showToast(ApplyInvoiceDetailActivity.this, infoModel.getResponse_msg());
                }
            }
        });
    }

    /***
     * 底部开票方式选择
     */
    private void DilogBottom() {
        // Without init data there are no types to offer, so this only requests init again.
        if (invoiceApplyinitModel == null) {
            InvoiceApplyinit();
            return;
        }
        List<InvoiceApplyinitModel.InvoiceTypeListBean> invoiceTypeListBeans = invoiceApplyinitModel.getInvoiceTypeList();
        // InvoiceDialog receives both rates, and its callback passes an index into
        // invoiceTypeListBeans. That index must lie within the list, or get throws.
        InvoiceDialog dialog = new InvoiceDialog(ApplyInvoiceDetailActivity.this, feeRate, feeRate_Special).setCallBack(type -> {
            InvoiceApplyinitModel.InvoiceTypeListBean invoiceTypeListBean = invoiceTypeListBeans.get(type);
            invoiceType = invoiceTypeListBean.getValue();
            mEditInvoiceType.setText(invoiceTypeListBean.getText());
            // A type whose text contains the ordinary-invoice marker uses feeRate, and every other
            // type uses feeRate_Special.
            if (invoiceTypeListBean.getText().contains("普通发票")) currentFeeRate = feeRate;
            else currentFeeRate = feeRate_Special;
            // Example: with amount 1000, a feeRate of 0.03 gives 30 and 1030, while a
            // feeRate_Special of 0.06 gives 60 and 1060.
            tax = amount * currentFeeRate;
            mEditTaxPrice.setText(UserUtil.price(tax) + "元");
            mEditTicketPrice.setText(UserUtil.price(amount + tax) + "元");
            // The items text is swapped only while it still equals the other default, so text the
            // user typed is kept.
            if (type == 0 && mEditServicePrice.getText().toString().equals(hint2)) {
                mEditServicePrice.setText(hint1);
            } else if (type == 1 && mEditServicePrice.getText().toString().equals(hint1)) {
                mEditServicePrice.setText(hint2);
            }
        });
        // The dialog is shown through XPopup's custom-view builder.
        new XPopup.Builder(ApplyInvoiceDetailActivity.this)
                .asCustom(dialog)
                .show();
    }

    /**
     * 确认支付
     */
    private void affirmPayDialog(double money) {
        // Builds a bottom dialog that shows money. Its pay button then ignores money and chooses
        // payTax or tax by waitPay.
        payBottomDialog = new Dialog(ApplyInvoiceDetailActivity.this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_invoice_affirm_pay, null);
        ImageView mImage_x = contentView.findViewById(R.id.mImage_x);
        TextView mText_tax = contentView.findViewById(R.id.mText_tax);
        Button mButton_pay = contentView.findViewById(R.id.mButton_pay);
        mText_tax.setText(UserUtil.price(money) + "元");
        payBottomDialog.setContentView(contentView);
        // The layout params are read after setContentView, and the width is set to the full screen
        // width in pixels.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        payBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        payBottomDialog.setCanceledOnTouchOutside(true);
        payBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        payBottomDialog.show();
        mImage_x.setOnClickListener(v -> payBottomDialog.dismiss());
        mButton_pay.setOnClickListener(v -> {
            payBottomDialog.dismiss();
            // Payment continues only when the saved IsSetPayPwd flag equals "1". Otherwise an
            // error appears and PayPasswordActivity opens after 2000 ms.
            if (!UserUtil.getStringSP(ApplyInvoiceDetailActivity.this, "IsSetPayPwd").equals("1")) {
                showError(ApplyInvoiceDetailActivity.this, "请先设置支付密码");
                new Handler().postDelayed(() -> ActivityUtils.startActivity(PayPasswordActivity.class), 2000);
                return;
            }
            // The amount is formatted by UserUtil.price before it becomes the PayFragment caption.
            if (waitPay == 1) payBalanceInputPassword(UserUtil.price(payTax));
            else payBalanceInputPassword(UserUtil.price(tax));
        });
    }

    /**
     * Posts get_invoicedetail for invoiceId and fills the read-only panel from the reply.
     */
    private void getInvoicedetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_invoicedetail");
        map.put("UserId", UserUtil.GetUserId(ApplyInvoiceDetailActivity.this));
        map.put("token", UserUtil.GetToken(ApplyInvoiceDetailActivity.this));
        map.put("InvoiceId", invoiceId);
        PostRequestData("https://api.service-host.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, false, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                InvoiceDetailsModel detailsModel = GsonImpl.get().toObject(result, InvoiceDetailsModel.class);
                if (detailsModel.getResponse_id() == 1) {
                    InvoiceDetailsModel.InvoiceInfoBean invoiceInfoBean = detailsModel.getInvoiceInfo();
                    List<InvoiceDetailsModel.DetailListBean> detailListBeans = detailsModel.getDetailList();
                    mTextTime.setText(UserUtil.NoEmptyString(""));
                    mTextState.setText(UserUtil.NoEmptyString(invoiceInfoBean.getInvoiceStateName()));
                    mTextAlreadyName.setText(UserUtil.NoEmptyString(invoiceInfoBean.getReceiver()));
                    mTextAlreadyAddress.setText(UserUtil.NoEmptyString(invoiceInfoBean.getAddress()));
                    mTextAlreadyBank.setText(UserUtil.NoEmptyString(invoiceInfoBean.getBankName()));
                    mTextAlreadyBankNum.setText(UserUtil.NoEmptyString(invoiceInfoBean.getBankCardNo()));
                    mTextAlreadyRemark.setText(UserUtil.NoEmptyString(invoiceInfoBean.getNote()));
                    mTextAlreadyProject.setText(UserUtil.NoEmptyString(invoiceInfoBean.getInvoiceItems()));
                    mTextAlreadyType.setText(UserUtil.NoEmptyString(invoiceInfoBean.getInvoiceTypeName()));
                    mTextAlreadyHeader.setText(UserUtil.NoEmptyString(invoiceInfoBean.getInvoiceHead()));
                    mTextAlreadyTaxNum.setText(UserUtil.NoEmptyString(invoiceInfoBean.getTaxpayerId()));
                    mTextAlreadyPrice.setText(UserUtil.NoEmptyString(UserUtil.price(invoiceInfoBean.getInvoiceAmount())) + "元");
                    // The amount and fee in this line are concatenated as raw doubles, while the
                    // total above goes through UserUtil.price.
                    mTextAlreadyDetailPrice.setText(UserUtil.NoEmptyString("(开票金额" + invoiceInfoBean.getAmount() + "元+税费" + invoiceInfoBean.getFee() + "元)"));

                    // The fee is kept for the to-pay button and the pay flow when waitPay is 1.
                    payTax = invoiceInfoBean.getFee();
                    // Each order in the detail list adds one row with its creation time and
                    // formatted amount. Rows are appended, so a repeated call would add them
                    // again.
                    for (int i = 0; i < detailListBeans.size(); i++) {
                        InvoiceDetailsModel.DetailListBean detailListBean = detailListBeans.get(i);
                        View view = LayoutInflater.from(ApplyInvoiceDetailActivity.this).inflate(R.layout.item_invoice_detail, null);
                        TextView mText_detailItem1 = view.findViewById(R.id.mText_detailItem1);
                        mText_detailItem1.setText(detailListBean.getOrderCreateTime());
                        TextView mText_detailItem2 = view.findViewById(R.id.mText_detailItem2);
                        mText_detailItem2.setText(UserUtil.price(detailListBean.getOrderAmount()) + "元");
                        mLinearDetailItem.addView(view);
                    }
                    // For a pending fee, the confirm dialog opens by itself once the details
                    // arrive.
                    if (waitPay == 1) affirmPayDialog(payTax);
                } else {
                    showToast(ApplyInvoiceDetailActivity.this, detailsModel.getResponse_msg());
                }
            }
        });
    }
}

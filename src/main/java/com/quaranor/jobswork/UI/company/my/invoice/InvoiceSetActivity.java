/*
 * Edits and saves the company's invoicing settings: taxpayer number, recipient, phone, address,
 * bank details and a remark. initData asks the server for the current settings with a
 * "get_invoiceinfo" request and fills the edit fields from the reply. The save button runs
 * ComInvoiceset, which checks four required fields, then posts a "com_invoiceset" request carrying
 * the user id, token and the field values. On a success reply it shows the server's message and
 * closes the screen two seconds later; any other reply shows that message as a toast. A text
 * watcher keeps a live character counter for the remark.
 */
package com.quaranor.jobswork.UI.company.my.invoice;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Model.InvoiceInfoModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.HashMap;
import java.util.Map;

public class InvoiceSetActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mEditNum)
    EditText mEditNum;
    @BindView(R.id.mEditName)
    EditText mEditName;
    @BindView(R.id.mEditphone)
    EditText mEditphone;
    @BindView(R.id.mEditAddress)
    EditText mEditAddress;
    @BindView(R.id.mEditBankName)
    EditText mEditBankName;
    @BindView(R.id.mEditBankNum)
    EditText mEditBankNum;
    @BindView(R.id.mEditRemark)
    EditText mEditRemark;
    @BindView(R.id.mTextNum)
    TextView mTextNum;
    @BindView(R.id.mButton_save)
    Button mButtonSave;

    @Override
    protected int bindLayout() {
        return R.layout.activity_invoice_set;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle("开票设置");
        //返回
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        GetInvoiceInfo();
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
        //开票备注字数处理
        mEditRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                mTextNum.setText(str.length() + "/" + 50);
            }
        });
    }

    @OnClick({R.id.mButton_save})
    public void onViewClicked() {
        ComInvoiceset();
    }

    /**
     * 发票信息保存
     */
    private void ComInvoiceset() {
        String strNum = mEditNum.getText().toString();
        String strName = mEditName.getText().toString();
        String strPhone = mEditphone.getText().toString();
        String strAddress = mEditAddress.getText().toString();
        String strBankName = mEditBankName.getText().toString();
        String strBankNum = mEditBankNum.getText().toString();
        String strRemark = mEditRemark.getText().toString();
        // Checks run in this order and only the first empty field gets a toast; bank name, bank
        // number and remark may be sent empty.
        if (strNum.isEmpty()) {
            showToast(this, "请输入税号");
        } else if (strName.isEmpty()) {
            showToast(this, "请输入收件人姓名");
        } else if (strPhone.isEmpty()) {
            showToast(this, "请输入收件人电话");
        } else if (strAddress.isEmpty()) {
            showToast(this, "请输入详细收件地址");
        } else {
            // The outer map carries the request type and credentials; the invoice fields travel
            // nested under "invoiceInfo".
            Map<String, Object> map = new HashMap<>();
            map.put("request_id", "com_invoiceset");
            map.put("UserId", UserUtil.GetUserId(this));
            map.put("token", UserUtil.GetToken(this));
            Map<String, Object> invoiceInfo = new HashMap<>();
            // CompanyId comes from the int stored under "CompanyId" in the user's saved
            // preferences, not from the form.
            invoiceInfo.put("CompanyId", UserUtil.getIntSP(this, "CompanyId"));
            invoiceInfo.put("TaxpayerId", strNum);
            invoiceInfo.put("Receiver", strName);
            invoiceInfo.put("Mobile", strPhone);
            invoiceInfo.put("Address", strAddress);
            invoiceInfo.put("BankName", strBankName);
            invoiceInfo.put("BankCardNo", strBankNum);
            invoiceInfo.put("Note", strRemark);
            map.put("invoiceInfo", invoiceInfo);
            // The map is serialized to JSON and posted; only the success callback is handled here.
            PostRequestData("https://api.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    ResponseInfoModel infoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                    // A response_id of 1 marks success; any other value is treated as a failure
                    // and its message is shown.
                    if (infoModel.getResponse_id() == 1) {
                        showSuccess(InvoiceSetActivity.this, infoModel.getResponse_msg());
                        // finish runs 2000 ms later, leaving the success message on screen
                        // meanwhile.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    } else {
                        showToast(InvoiceSetActivity.this, infoModel.getResponse_msg());
                    }
                }
            });
        }
    }

    /**
     * 获取开票信息
     */
    private void GetInvoiceInfo() {
        // Called from initData, so the form is prefilled with the saved settings when the screen
        // opens.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_invoiceinfo");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        PostRequestData("https://api.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                InvoiceInfoModel infoModel = GsonImpl.get().toObject(result, InvoiceInfoModel.class);
                if (infoModel.getResponse_id() == 1) {
                    InvoiceInfoModel.InvoiceInfoBean infoBean = infoModel.getInvoiceInfo();
                    // Each server value passes through UserUtil.NoEmptyString before it is placed
                    // in its edit field.
                    mEditNum.setText(UserUtil.NoEmptyString(infoBean.getTaxpayerId()));
                    mEditName.setText(UserUtil.NoEmptyString(infoBean.getReceiver()));
                    mEditphone.setText(UserUtil.NoEmptyString(infoBean.getMobile()));
                    mEditAddress.setText(UserUtil.NoEmptyString(infoBean.getAddress()));
                    mEditBankName.setText(UserUtil.NoEmptyString(infoBean.getBankName()));
                    mEditBankNum.setText(UserUtil.NoEmptyString(infoBean.getBankCardNo()));
                    mEditRemark.setText(UserUtil.NoEmptyString(infoBean.getNote()));
                } else {
                    showToast(InvoiceSetActivity.this, infoModel.getResponse_msg());
                }
            }
        });
    }
}

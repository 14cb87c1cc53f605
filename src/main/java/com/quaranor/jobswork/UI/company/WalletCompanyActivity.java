/*
 * Shows a company wallet with its balance and frozen amount, taken from the launching Intent's
 * extras rather than from a request. Each tappable item opens another screen: recharge, a help web
 * page, invoice management, insurance records or wallet settings. The invoice screen is handed the
 * balance that initView stored in the amount field. Withdrawal does not open directly: it first
 * posts a request for the user's third-party accounts. It then opens the withdrawal screen if one
 * of login type "2" is linked, or the account-linking screen otherwise.
 */
package com.quaranor.jobswork.UI.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Model.GetThirdAccountListModel;
import com.quaranor.jobswork.Model.WalletListModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.UI.base.BaseWebActivity;
import com.quaranor.jobswork.UI.company.my.invoice.InvoiceManageActivity;
import com.quaranor.jobswork.UI.personal.my.preference.RelevanceAccountNumberActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.MyInsuranceRecordActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.RechargeActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.WalletDetailActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.WalletSetActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.WithdrawActivity;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletCompanyActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mText_recharge)
    TextView mTextRecharge;
    @BindView(R.id.mText_walletBalance)
    TextView mTextWalletBalance;
    @BindView(R.id.mText_walletFreeze)
    TextView mTextWalletFreeze;
    @BindView(R.id.mImage_question)
    ImageView mImageQuestion;
    @BindView(R.id.mLinear_invoice)
    LinearLayout mLinearInvoice;
    @BindView(R.id.mLinear_safe)
    LinearLayout mLinearSafe;
    /**
     * Both fields stay 0.00 when the Intent has no extras; amount is later forwarded to invoice
     * management, so initView must run before any click for it to hold the real balance.
     */
    private double amount = 0.00;
    private double freeze = 0.00;

    @Override
    protected int bindLayout() {
        return R.layout.activity_wallet_company;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.wallet_title));
        // The left back button just finishes this activity, returning to whatever screen launched
        // it.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The right text button opens the wallet detail screen with no extras.
        Button btn = topbar.addRightTextButton(R.string.wallet_detail, R.id.top_bar_right);
        btn.setTextColor(getResources().getColor(R.color.my_item_title_color));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WalletDetailActivity.class);
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras at all, neither text view is set, so both keep whatever the layout
        // defines.
        if (bundle != null) {
            amount = bundle.getDouble("Amount", 0.00);
            // Keys are read as "Amount" (capital A) and "freeze"; a caller using any other
            // spelling silently gets 0.00 here.
            freeze = bundle.getDouble("freeze", 0.00);
            mTextWalletBalance.setText("¥ " + UserUtil.price(amount));
            // A frozen amount of 12.5 shows the label, while 0 or a negative value hides it with
            // GONE, so it takes no layout space.
            if (freeze > 0) {
                mTextWalletFreeze.setText("(冻结¥" + UserUtil.price(freeze) + ")");
                mTextWalletFreeze.setVisibility(View.VISIBLE);
            } else {
                mTextWalletFreeze.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void initData() {

    }

    /**
     * Only ids listed in this annotation reach the switch below, so a new clickable item needs its
     * id added both here and as a case.
     */
    @OnClick({R.id.mText_recharge, R.id.mImage_question, R.id.mLinear_safe, R.id.mText_cash, R.id.mLinear_set, R.id.mLinear_invoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mText_recharge:
                startActivity(RechargeActivity.class);
                break;
            case R.id.mImage_question:
                Bundle bundle = new Bundle();
                // The help page is opened through the shared web activity, which is given a fixed
                // url and a title in the bundle.
                bundle.putString("url", "http://api.jobs-app.example/About/Index/85");
                bundle.putString("title", "钱包余额说明");
                startActivity(BaseWebActivity.class, bundle);
                break;
            case R.id.mLinear_invoice:
                Bundle bundleIn = new Bundle();
                // This key is lowercase "amount", unlike the "Amount" key read from this screen's
                // own extras.
                bundleIn.putDouble("amount", amount);
                startActivity(InvoiceManageActivity.class, bundleIn);
                break;
            case R.id.mLinear_safe:
                startActivity(MyInsuranceRecordActivity.class);
                break;
            case R.id.mText_cash:
                // Withdrawal is gated on a network check, so nothing opens until the account-list
                // response arrives.
                getThirdAccountList();
                break;
            case R.id.mLinear_set:
                startActivity(WalletSetActivity.class);
                break;
        }
    }

    /**
     * Posts a get_third_account_list request carrying the stored user id and token, then picks the
     * next screen from the reply inside the callback.
     */
    private void getThirdAccountList() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_third_account_list");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        // Only onSuccess is overridden here, so the navigation decision happens only when that
        // callback fires with a response body.
        PostRequestData("https://api.jobs-app.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this,
                true, false, new ResultCallBack() {
                    @Override
                    public void onSuccess(String RespondData) {
                        GetThirdAccountListModel getThirdAccountListModel = GsonImpl.get().toObject(RespondData, GetThirdAccountListModel.class);
                        // A response_id of 1 means success; any other value shows response_msg in
                        // a toast and opens no screen.
                        if (getThirdAccountListModel.getResponse_id() == 1) {
                            List<GetThirdAccountListModel.ThirdAccountListBean> thirdAccountListBeans = getThirdAccountListModel.getThirdAccountList();
                            if (thirdAccountListBeans != null && thirdAccountListBeans.size() > 0) {
                                // withdrawal needs a linked third-party account of login type "2"
                                boolean isBind = false;
                                // The loop does not stop at the first match, but the result is the
                                // same. For example, login types ["1","2"] set isBind and open
                                // WithdrawActivity, while ["1"] alone leads to the linking screen.
                                for (int i = 0; i < thirdAccountListBeans.size(); i++) {
                                    GetThirdAccountListModel.ThirdAccountListBean thirdAccountListBean = thirdAccountListBeans.get(i);
                                    if (thirdAccountListBean.getLoginType().equals("2")) {
                                        isBind = true;
                                    }
                                }
                                if (isBind) {
                                    startActivity(WithdrawActivity.class);
                                } else {
                                    // The linking screen is started with an Intent extra "type" of
                                    // 1, the same value used for the empty-list case below.
                                    startActivity(new Intent(WalletCompanyActivity.this, RelevanceAccountNumberActivity.class).putExtra("type", 1));
                                }
                            } else {
                                // A null or empty account list is treated like no type "2" account
                                // and also goes to the linking screen.
                                startActivity(new Intent(WalletCompanyActivity.this, RelevanceAccountNumberActivity.class).putExtra("type", 1));
                            }
                        } else {
                            // The server's message is shown as a toast and the user stays on the
                            // wallet screen.
                            showToast(WalletCompanyActivity.this, getThirdAccountListModel.getResponse_msg());
                        }
                    }

                });
    }

    private void getWalletList() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_walletlist");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        PostRequestData("https://api.jobs-app.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String RespondData) {
                WalletListModel walletListModel = GsonImpl.get().toObject(RespondData, WalletListModel.class);
                if (walletListModel.getResponse_id() == 1) {
                    List<WalletListModel.WalletListBean> walletListBeans = walletListModel.getWalletList();
                    if (walletListBeans != null && walletListBeans.size() > 0) {
                        boolean isInfo = false;
                        for (int i = 0; i < walletListBeans.size(); i++) {
                            WalletListModel.WalletListBean walletListBean = walletListBeans.get(i);
                            String account = walletListBean.getPayAccount();
                            if (!account.isEmpty()) {
                                isInfo = true;
                            }
                        }
                        if (isInfo) {
                            startActivity(WithdrawActivity.class);
                        } else {
                            startActivity(WalletSetActivity.class);
                        }
                    } else {
                        startActivity(WalletSetActivity.class);
                    }
                } else {
                    showError(WalletCompanyActivity.this, walletListModel.getResponse_msg());
                }
            }
        });
    }
}

/*
 * Wallet home screen: it shows the balance and frozen amount passed in through the intent extras
 * Amount and freeze, and sends taps to recharge, insurance records, wallet settings, a help page
 * or withdrawal. Withdrawal is gated by a server call, get_third_account_list: WithdrawActivity
 * opens only when a returned account has loginType "2", otherwise RelevanceAccountNumberActivity
 * opens with type 1 so an account can be linked first. The displayed amounts are read once in
 * initView from the extras.
 */
package com.quaranor.jobswork.UI.personal.my.wallet;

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
import com.quaranor.jobswork.UI.personal.my.preference.RelevanceAccountNumberActivity;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mText_walletBalance)
    TextView mTextWalletBalance;  //余额
    @BindView(R.id.mText_walletFreeze)
    TextView mTextWalletFreeze;//冻结金额
    @BindView(R.id.mImage_question)
    ImageView mImageQuestion;
    @BindView(R.id.mLinear_safe)
    LinearLayout mLinearSafe;
    @BindView(R.id.mText_recharge)
    TextView mTextRecharge;   //充值
    @BindView(R.id.mText_cash)
    TextView mTextCash;    //提现
    @BindView(R.id.mLinear_set)
    LinearLayout mLinearSet;

    /**
     * Both start at 0 and are set only from the intent extras; they feed only the two labels in
     * initView.
     */
    private double amount = 0;    //钱包余额
    private double freeze = 0;    //钱包冻结

    @Override
    protected int bindLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.wallet_title));
        topbar.addLeftImageButton(R.mipmap.ic_back,
                R.id.top_bar_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The right text button opens WalletDetailActivity.
        Button button = topbar.addRightTextButton(R.string.wallet_detail, R.id.top_bar_right);
        button.setTextColor(getResources().getColor(R.color.my_item_title_color));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(WalletDetailActivity.class);
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
        Bundle mbundle = getIntent().getExtras();
        // Without extras the labels keep their layout text; with extras a missing key reads as 0,
        // so the balance shows 0 formatted by UserUtil.price and the frozen note is hidden.
        if (mbundle != null) {
            //钱包余额
            amount =mbundle.getDouble("Amount",0);
            //钱包冻结
            freeze =mbundle.getDouble("freeze",0);
            mTextWalletBalance.setText("¥ " +UserUtil.price(amount));
            // The frozen note appears only for a positive amount; zero or a negative value hides
            // it, for example freeze 12.5 shows the note with 12.5 formatted by UserUtil.price.
            if(freeze >0){
                mTextWalletFreeze.setText("(冻结¥"+ UserUtil.price(freeze)+")");
                mTextWalletFreeze.setVisibility(View.VISIBLE);
            }else {
                mTextWalletFreeze.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.mLinear_safe, R.id.mImage_question, R.id.mText_recharge,R.id.mText_cash,R.id.mLinear_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLinear_safe:
                startActivity(MyInsuranceRecordActivity.class);
                break;
            case R.id.mImage_question:
                Bundle b = new Bundle();
                // The question icon opens the wallet balance help page in BaseWebActivity with url
                // and title in the bundle.
                b.putString("url", "http://api.service.example/About/Index/85");
                b.putString("title","钱包余额说明");
                startActivity(BaseWebActivity.class,b);
                break;
            case R.id.mText_recharge:
                startActivity(RechargeActivity.class);
                break;
            case R.id.mText_cash:
                //判断是否绑定第三方账户
                getThirdAccountList();
                break;
            case R.id.mLinear_set:
                startActivity(WalletSetActivity.class);
                break;
        }
    }

    //获取第三方账户绑定列表
    private void getThirdAccountList() {
        // Decides where the cash button leads once the server replies: any entry with loginType
        // "2" sets isBind and opens WithdrawActivity; an empty or null list, or one without such
        // an entry, opens RelevanceAccountNumberActivity with type 1; a response_id other than 1
        // only shows the server message. Example: loginTypes "1" and "2" open WithdrawActivity,
        // "1" alone opens the linking screen.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_third_account_list");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));

        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map),
                this, true, false,new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        GetThirdAccountListModel getThirdAccountListModel = GsonImpl.get().toObject(result, GetThirdAccountListModel.class);
                        if (getThirdAccountListModel.getResponse_id() == 1) {
                            List<GetThirdAccountListModel.ThirdAccountListBean> thirdAccountList = getThirdAccountListModel.getThirdAccountList();
                            if(thirdAccountList !=null &&thirdAccountList.size() >0){
                                boolean isBind = false;
                                for (int i = 0; i < thirdAccountList.size(); i++) {
                                    GetThirdAccountListModel.ThirdAccountListBean listBean = thirdAccountList.get(i);
                                    //如果绑定 微信
                                    if(listBean.getLoginType().equals("2")){
                                        isBind = true;
                                    }
                                }
                                if(isBind){
                                    startActivity(WithdrawActivity.class);
                                }else {
                                    //没有绑定微信
                                    startActivity(new Intent(WalletActivity.this, RelevanceAccountNumberActivity.class).putExtra("type",1));
                                }
                            }else {
                                startActivity(new Intent(WalletActivity.this, RelevanceAccountNumberActivity.class).putExtra("type",1));
                            }
                        }else {
                            showToast(WalletActivity.this,getThirdAccountListModel.getResponse_msg());
                        }
                    }
                });
    }


    //获取钱包的绑定数据列表
    private void getWalletList() {
        // Gate based on bound payout accounts rather than linked logins: any walletList entry with
        // a non-empty payAccount opens WithdrawActivity, otherwise WalletSetActivity opens so one
        // can be bound; a response_id other than 1 only shows the server message.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_walletlist");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));

        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map),
                this, true, false,new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        WalletListModel walletListModel = GsonImpl.get().toObject(result, WalletListModel.class);
                        if (walletListModel.getResponse_id() == 1) {
                           List<WalletListModel.WalletListBean> walletList =walletListModel.getWalletList();
                            if(walletList !=null &&walletList.size() >0){
                                boolean isBind = false;
                                for (int i = 0; i < walletList.size(); i++) {
                                    WalletListModel.WalletListBean listBean = walletList.get(i);
                                    String payAccount = listBean.getPayAccount();
                                    // Unlike the check in RechargeActivity, the wallet type is not
                                    // examined here, so a bound account of any type counts.
                                    if(!payAccount.isEmpty()){
                                        //已经绑定了收款账号
                                        isBind = true;
                                    }
                                }
                                if(isBind){
                                    startActivity(WithdrawActivity.class);
                                }else {
                                    startActivity(WalletSetActivity.class);
                                }
                            }else {
                                startActivity(WalletSetActivity.class);
                            }
                        }else {
                          showToast(WalletActivity.this,walletListModel.getResponse_msg());
                        }
                    }
                });
    }
}

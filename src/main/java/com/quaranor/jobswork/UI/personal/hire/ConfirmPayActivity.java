/*
 * Shows the cost breakdown for one hiring order and lets the user pay it from account balance,
 * WeChat Pay or Alipay. initData either fetches the amounts from the server (type 0) or reads them
 * from the launching Intent. setTextContent then copies Amount into payAmount, which every payment
 * request sends. The settle button dispatches on payType: balance payment asks for a password
 * through PayFragment and posts it, while the WeChat and Alipay paths first request prepay data
 * from the server and hand it to the matching SDK. Each success path ends the same way: type 0
 * sends a local "action.pay.success" broadcast, any other type sets resultCode as the activity
 * result, and the activity then finishes.
 */
package com.quaranor.jobswork.UI.personal.hire;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.support.v4.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Model.HireOrderDetailModel;
import com.quaranor.jobswork.Model.PrePayResultModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.Model.WxPrePayResultModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.UI.personal.my.preference.PayPasswordActivity;
import com.quaranor.jobswork.Uitls.PayResult;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.quaranor.jobswork.Widget.PayFragment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 确认结算
 */
public class ConfirmPayActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;

    @BindView(R.id.mText_reward)
    TextView mTextReward;
    @BindView(R.id.mText_safe)
    TextView mTextSafe;
    @BindView(R.id.mText_serviceMoney)
    TextView mTextServiceMoney;
    @BindView(R.id.mText_amount)
    TextView mTextAmount;
    @BindView(R.id.mImage_balance)
    ImageView mImageBalance;
    @BindView(R.id.mLinear_balance)
    LinearLayout mLinearBalance;
    @BindView(R.id.mImage_wx)
    ImageView mImageWx;
    @BindView(R.id.mLinear_wx)
    LinearLayout mLinearWx;
    @BindView(R.id.mImage_zfb)
    ImageView mImageZfb;
    @BindView(R.id.mLinear_zfb)
    LinearLayout mLinearZfb;
    @BindView(R.id.mText_payMoney)
    TextView mTextPayMoney;
    @BindView(R.id.mText_settle)
    TextView mTextSettle;


    /**
     * Starts at 1 (balance) and is changed only by the row clicks in onViewClicked, which also
     * refresh the check icons through selectPayType.
     */
    private int payType = 1;//1余额，2微信支付，3支付宝
    /**
     * Reward amount, and the only amount charged: setTextContent copies it into payAmount, while
     * InsuranceAmount and SCAmount are displayed but never added.
     */
    private double Amount = 0;
    private double InsuranceAmount = 0;
    private double SCAmount = 0;
    /**
     * Order id sent in every request. It is read from the extras and then overwritten by the
     * server's value once GetOrderDetail succeeds.
     */
    private int SignoutId = 0;

    private String OrderNo = "";//交易订单号
    private double payAmount = 0;//实付金额

    //微信支付
    private IWXAPI msgApi = null;
    /**
     * Handed to setResult on each success path when type is non-zero.
     */
    private int resultCode = 302;
    private IntentFilter intentFilter;
    /**
     * Registered in initView and unregistered in onDestroy, so it listens for the whole life of
     * the screen.
     */
    private Receiver receiver;
    /**
     * Read once in initData. payBalance, mHandler and Receiver also read it to choose between a
     * broadcast and setResult.
     */
    private int type = 0;//0：从接口加载订单详情，成功后发广播；其他：使用传入金额，成功后返回结果码

    @Override
    protected int bindLayout() {
        return R.layout.activity_confirm_pay;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.pay_confirm));
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
        // The receiver is registered at startup rather than when WeChat payment starts, so an
        // "action.wx.success" broadcast is caught whenever it arrives while the activity exists.
        receiver = new Receiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("action.wx.success");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras nothing is loaded: every amount and SignoutId stays 0.
        if (bundle != null){
            type = bundle.getInt("type", 0);
            SignoutId = bundle.getInt("SignoutId", 0);
            // Type 0 loads the amounts asynchronously by SignoutId, so the labels stay unset until
            // the request succeeds.
            if (type == 0){
                GetOrderDetail();
            }else {
                Amount = bundle.getDouble("Amount", 0);
                InsuranceAmount = bundle.getDouble("InsuranceAmount", 0);
                SCAmount = bundle.getDouble("SCAmount", 0);
                OrderNo = bundle.getString("OrderNo", "");
                setTextContent();
            }
        }
    }

    private void setTextContent(){
        // Only Amount becomes the payable sum. For example, Amount 100, InsuranceAmount 5 and
        // SCAmount 3 show 100元 as both the total and the payable amount.
        payAmount = Amount;
        mTextReward.setText(UserUtil.price(Amount)+"元");
        mTextSafe.setText(UserUtil.price(InsuranceAmount)+"元");
        mTextServiceMoney.setText(UserUtil.price(SCAmount)+"元");
        mTextAmount.setText(UserUtil.price(payAmount)+"元");
        mTextPayMoney.setText(UserUtil.price(payAmount)+"元");
    }

    @OnClick({R.id.mLinear_balance, R.id.mLinear_wx, R.id.mLinear_zfb, R.id.mText_settle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLinear_balance:
                payType = 1;
                selectPayType(payType);
                break;
            case R.id.mLinear_wx:
                payType = 2;
                selectPayType(payType);
                break;
            case R.id.mLinear_zfb:
                payType = 3;
                selectPayType(payType);
                break;
            case R.id.mText_settle:
                // Balance payment requires the stored IsSetPayPwd value to be exactly "1". With
                // any other value an error is shown and PayPasswordActivity opens after 2 s, while
                // this screen stays open underneath.
                if (payType == 1) {
                    String isSetPwd = UserUtil.getStringSP(this, "IsSetPayPwd");
                    if (isSetPwd.equals("1")) {
                        payBalanceInputPassword();
                    } else {
                        showError(this, "请先设置支付密码");
                        new Handler().postDelayed(() -> ActivityUtils.startActivity(PayPasswordActivity.class), 2000);
                    }
                } else if (payType == 2) {
                    payWX();
                } else if (payType == 3) {
                    aliPrepay();
                }
                break;
        }
    }

    /**
     * Shows PayFragment with the amount as its text. When the fragment reports the entered
     * password, the fragment is dismissed first and the password is then posted by payBalance.
     */
    private void payBalanceInputPassword() {
        Bundle bundle = new Bundle();
        // payAmount is joined as a raw double, so 100 appears as "支付：¥ 100.0".
        bundle.putString("extra_content", "支付：¥ " + payAmount);
        PayFragment fragment = new PayFragment();
        fragment.setArguments(bundle);
        fragment.setPaySuccessCallBack(result -> {
            fragment.dismiss();
            payBalance(result);
        });
        fragment.show(getSupportFragmentManager(), "ConfirmPayActivity");
    }

    //选择支付类型
    private void selectPayType(int type) {
        // All three icons are hidden first, so exactly one is visible for types 1 to 3 and none
        // for any other value.
        mImageBalance.setVisibility(View.INVISIBLE);
        mImageWx.setVisibility(View.INVISIBLE);
        mImageZfb.setVisibility(View.INVISIBLE);

        if (type == 1) {
            mImageBalance.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            mImageWx.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            mImageZfb.setVisibility(View.VISIBLE);
        }
    }

    //余额订单结算
    private void payBalance(String payPwd) {
        // Builds the pay_signoutlist request with a one-element SettleList holding SignoutId, so
        // each call settles a single order.
        JSONObject params = new JSONObject();
        try {
            params.put("request_id", "pay_signoutlist");

            params.put("UserId", UserUtil.GetUserId(this));
            params.put("token", UserUtil.GetToken(this));

            params.put("PayPwd", payPwd);

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SignoutId", SignoutId);
            jsonArray.put(jsonObject);

            params.put("SettleList", jsonArray);

            PostRequestData("https://api.payservice.example/ApiService/ApiMain?userType=1", params.toString(), this, true, false, new ResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                    // Only response_id 1 counts as success. The 2 s delay lets the success message
                    // show before the result is signalled and the screen closes.
                    if (responseInfoModel.getResponse_id() == 1) {
                        showSuccess(ConfirmPayActivity.this, responseInfoModel.getResponse_msg());
                        new Handler().postDelayed(() -> {
                            if (type == 0) {
                                LocalBroadcastManager.getInstance(ConfirmPayActivity.this).sendBroadcast(new Intent("action.pay.success"));
                            } else {
                                setResult(resultCode);
                            }
                            finish();
                        }, 2000);
                    } else {
                        showError(ConfirmPayActivity.this, responseInfoModel.getResponse_msg());
                    }
                }
            });
        } catch (Exception e) {
            // An exception thrown while the JSON is being built skips the request entirely; it is
            // only printed.
            e.printStackTrace();
        }
    }

    //微信预支付
    private void payWX() {
        // Requests WeChat prepay data for payAmount. RechargeType is "2" here and "1" in
        // aliPrepay, and SignoutId is sent as OrderId.
        Map<String, Object> params = new HashMap<>();
        params.put("request_id", "wx_prepay");
        params.put("UserId", UserUtil.GetUserId(this));
        params.put("token", UserUtil.GetToken(this));

        Map<String, Object> payParams = new HashMap<>();
        payParams.put("Cust_Id", UserUtil.GetUserId(this));
        payParams.put("Cust_Name", UserUtil.GetUserName(this));
        payParams.put("RechargeType", "2");
        payParams.put("BankCardNo", "");
        payParams.put("BankCardName", "");
        payParams.put("Amount", payAmount);
        payParams.put("TranType", "2");//1充值，2招聘消费
        payParams.put("OrderId", SignoutId);

        params.put("recharge_info", payParams);

        PostRequestData("https://api.payservice.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(params), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                WxPrePayResultModel responseInfoModel = GsonImpl.get().toObject(result, WxPrePayResultModel.class);
                // On success the prepay fields go straight to the WeChat SDK. No result is awaited
                // here.
                if (responseInfoModel.getResponse_id() == 1) {
                    WxPrePayResultModel.PrePayDataBean prePayData = responseInfoModel.getPrePayData();
                    WxPay(prePayData);
                } else {
                    showError(ConfirmPayActivity.this, responseInfoModel.getResponse_msg());
                }
            }
        });
    }

    /**
     * Registers the app id from the server response and sends a PayReq filled field by field from
     * the prepay data. The method returns no outcome; completion is seen only when an
     * "action.wx.success" local broadcast reaches Receiver.
     */
    private void WxPay(WxPrePayResultModel.PrePayDataBean prePayData){
        msgApi = WXAPIFactory.createWXAPI(context,null);
        msgApi.registerApp(prePayData.getAppid());

        PayReq request = new PayReq();
        request.appId = prePayData.getAppid();
        request.partnerId = prePayData.getPartnerid();
        request.prepayId = prePayData.getPrepayid();
        request.packageValue = prePayData.getPackageX();//扩展字段,一般都填的：Sign=WXPay
        request.nonceStr = prePayData.getNoncestr();
        request.timeStamp = prePayData.getTimestamp();
        request.sign = prePayData.getSign();
        msgApi.sendReq(request);
    }

    //支付宝预支付
    private void aliPrepay() {
        // Same request shape as payWX, but with request_id "ali_prepay" and RechargeType "1". The
        // server answers with a single order string instead of separate fields.
        Map<String, Object> params = new HashMap<>();
        params.put("request_id", "ali_prepay");
        params.put("UserId", UserUtil.GetUserId(this));
        params.put("token", UserUtil.GetToken(this));

        Map<String, Object> payParams = new HashMap<>();
        payParams.put("Cust_Id", UserUtil.GetUserId(this));
        payParams.put("Cust_Name", UserUtil.GetUserName(this));
        payParams.put("RechargeType", "1");
        payParams.put("BankCardNo", "");
        payParams.put("BankCardName", "");
        payParams.put("Amount", payAmount);
        payParams.put("TranType", "2");//1充值，2招聘消费
        payParams.put("OrderId", SignoutId);

        params.put("recharge_info", payParams);

        PostRequestData("https://api.payservice.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(params), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                PrePayResultModel mPrePayResultModel = GsonImpl.get().toObject(result, PrePayResultModel.class);
                if (mPrePayResultModel.getResponse_id() == 1) {
                    new PayTask(ConfirmPayActivity.this);
                    // The prepay data is an opaque order string passed unchanged to payV2.
                    final String prePayData = mPrePayResultModel.getPrePayData();
                    Alipay(prePayData);
                } else {
                    showError(ConfirmPayActivity.this, mPrePayResultModel.getResponse_msg());
                }
            }
        });
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map returns
     * to the main thread through mHandler as message 0.
     */
    private void Alipay(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ConfirmPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message 0 interprets the Alipay result. Message 1 is sent 2 s after a success and signals
     * completion the same way as the balance path, then finishes.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String result = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Log.d("chh", "result:"+payResult.getResult()+"   resultStatus:"+resultStatus);
                    // Only the status string "9000" counts as success. Otherwise the SDK's result
                    // text is shown, or "支付失败" when that text is empty.
                    if (resultStatus.equals("9000")) {
                        showSuccess(ConfirmPayActivity.this, "支付成功");
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                    } else {
                        showError(ConfirmPayActivity.this, result.isEmpty()?"支付失败":result);
                    }
                    break;
                case 1:
                    if (type == 0) {
                        LocalBroadcastManager.getInstance(ConfirmPayActivity.this).sendBroadcast(new Intent("action.pay.success"));
                    } else {
                        setResult(resultCode);
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fetches the order by SignoutId. On success it replaces all five fields, SignoutId included,
     * before refreshing the labels; on failure the amounts stay 0, so payments would send 0.
     */
    private void GetOrderDetail(){
        Map<String, Object> params = new HashMap<>();
        params.put("request_id", "get_orderdetail_employ");

        params.put("UserId", UserUtil.GetUserId(this));
        params.put("token", UserUtil.GetToken(this));

        params.put("SignoutId", SignoutId);

        PostRequestData("https://api.payservice.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(params), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                HireOrderDetailModel orderDetailModel = GsonImpl.get().toObject(result, HireOrderDetailModel.class);
                if (orderDetailModel.getResponse_id() == 1) {
                    HireOrderDetailModel.OrderDetailBean orderDetail = orderDetailModel.getOrderDetail();
                    Amount = orderDetail.getAmount();
                    InsuranceAmount = orderDetail.getInsuranceAmount();
                    SCAmount = orderDetail.getSCAmount();
                    OrderNo = orderDetail.getOrderNo();
                    SignoutId = orderDetail.getSignoutId();

                    setTextContent();
                } else {
                    showError(ConfirmPayActivity.this, orderDetailModel.getResponse_msg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initView has created the receiver.
        if (receiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Treats any "action.wx.success" broadcast as a completed payment. It signals without the 2 s
     * delay the other paths use.
     */
    public class Receiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (type == 0) {
                LocalBroadcastManager.getInstance(ConfirmPayActivity.this).sendBroadcast(new Intent("action.pay.success"));
            } else {
                ConfirmPayActivity.this.setResult(resultCode);
            }
            finish();
        }
    }

}

/*
 * Lets the user top up the wallet: they type an amount, pick a payment method, and press recharge,
 * which for Alipay or WeChat posts a prepay request to the server and hands the reply to that
 * payment SDK. Alipay runs payV2 on a worker thread and posts its result map to mHandler on the
 * main thread; a "9000" status clears the amount and opens PersonalMainActivity two seconds later.
 * WeChat success arrives instead as the local broadcast "action.wx.success", caught by Receiver,
 * which is registered in initView and unregistered in onDestroy. The wallet binding list is
 * reloaded into walletList on every onResume.
 */
package com.quaranor.jobswork.UI.personal.my.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.support.v4.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.PayTask;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Model.PrePayResultModel;
import com.quaranor.jobswork.Model.WalletListModel;
import com.quaranor.jobswork.Model.WxPrePayResultModel;
import com.quaranor.jobswork.PersonalMainActivity;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.UI.base.BaseWebActivity;
import com.quaranor.jobswork.Uitls.PayResult;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseActivity{
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mEdit_rechargeMoney)
    EditText mEditRechargeMoney;
    @BindView(R.id.mImage_delete)
    ImageView mImageDelete;
    @BindView(R.id.mImage_ZFB)
    ImageView mImageZFB;
    @BindView(R.id.mImage_WX)
    ImageView mImageWX;
    @BindView(R.id.mImage_YHK)
    ImageView mImageYHK;
    @BindView(R.id.mButton_recharge)
    Button mButtonRecharge;
    @BindView(R.id.mLinear_ZFB)
    LinearLayout mLinearZFB;
    @BindView(R.id.mLinear_WX)
    LinearLayout mLinearWX;
    @BindView(R.id.mLinear_YHK)
    LinearLayout mLinearYHK;


    /**
     * Selected payment method, changed only by tapping one of the three method rows; onViewClicked
     * reads it to choose the prepay call and setSelectVisible reads it to tick the matching icon.
     */
    private int rechargeType =1; //默认支付宝充值  2微信 3银行卡
    /**
     * Trimmed text of the amount field, captured when recharge is pressed; both prepay builders
     * send it unchanged as Amount, so it stays a string and only its emptiness is checked before
     * sending.
     */
    private String RechargeMoney ="";

    /**
     * Binding list from the last successful get_walletlist reply; it stays null until a reply
     * arrives and keeps its previous value when the server reports an error.
     */
    private List<WalletListModel.WalletListBean> walletList =null;
    /**
     * WeChat API handle, created anew in WxPay for each payment and registered with the app id
     * taken from that payment's prepay reply.
     */
    private IWXAPI msgApi = null;

    /**
     * Kept as a field so onDestroy can unregister the same instance that initView registered.
     */
    private Receiver receiver;
    private IntentFilter intentFilter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.wallet_recharge));
        topbar.addLeftImageButton(R.mipmap.ic_back,
                R.id.top_bar_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The right-hand question icon opens the recharge instructions page in BaseWebActivity,
        // passing url and title in the bundle.
        QMUIAlphaImageButton button = topbar.addRightImageButton(R.mipmap.ic_question, R.id.top_bar_right);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("url", "http://api.service.example/About/Index/88");
                b.putString("title","充值说明");
                startActivity(BaseWebActivity.class,b);
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);

        // LocalBroadcastManager only delivers broadcasts sent inside this app's process; this
        // registration pairs with the unregister in onDestroy, without which the receiver would
        // stay registered after the activity is gone.
        receiver = new Receiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("action.wx.success");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

        mEditRechargeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear icon only while the field has text; tapping it empties the
                // field, which runs this watcher again and hides the icon.
                if(!editable.toString().isEmpty()){
                    mImageDelete.setVisibility(View.VISIBLE);
                }else {
                    mImageDelete.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initData means returning from WalletSetActivity after
        // binding an account refreshes walletList.
        getWalletList();
    }

    @OnClick({R.id.mButton_recharge,R.id.mLinear_ZFB, R.id.mLinear_WX,R.id.mLinear_YHK,R.id.mImage_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mImage_delete:
                mEditRechargeMoney.setText("");
                break;
            case R.id.mLinear_ZFB:
                rechargeType = 1;
                setSelectVisible();
                break;
            case R.id.mLinear_WX:
                rechargeType = 2;
                setSelectVisible();
                break;
            case R.id.mLinear_YHK:
                rechargeType = 3;
                setSelectVisible();
                break;
            case R.id.mButton_recharge:
                // Reads the amount only at press time; an empty field shows an error and stops,
                // type 1 goes to aliPrepay, type 2 to wxPrepay, and type 3 starts no request.
                RechargeMoney = mEditRechargeMoney.getText().toString().trim();
                if(RechargeMoney.isEmpty()){
                    showError(this,"请输入充值金额");
                }else {
                    if(rechargeType == 1){
                        // aliPrepay does not read its argument, so passing null instead of a bound
                        // account leaves the request unchanged.
                        aliPrepay(null);
                    }else if(rechargeType ==2){
                        wxPrepay();
                    }
                }
                break;
        }

    }

    //判断是否绑定支付宝
    private void aliPayIsBind(){
        // Calls aliPrepay once for every walletType 1 entry with a non-empty payAccount, so two
        // such entries start two prepay requests; with none, or with an empty or null list, the
        // user is sent to bind Alipay instead.
        if(walletList !=null &&walletList.size() >0){
            boolean isBind = false;
            for (int i = 0; i < walletList.size(); i++) {
                WalletListModel.WalletListBean listBean = walletList.get(i);
                //如果绑定支付宝
                if(listBean.getWalletType() ==1){
                    if(!listBean.getPayAccount().isEmpty()){
                        aliPrepay(listBean);
                        isBind = true;
                    }
                }
            }
            if(!isBind){
                ToBindAlipay();
            }
        }else {      //没有绑定账户
            ToBindAlipay();
        }
    }
    //先绑定支付宝
    private void ToBindAlipay(){
        // The message is shown first and WalletSetActivity opens two seconds later, giving the
        // user time to read why they are being redirected.
        showError(RechargeActivity.this,"请先绑定支付宝账户");
        new Handler().postDelayed(new Runnable(){
            public void run() {
                startActivity(WalletSetActivity.class);
            }
        }, 2000);
    }

    //获取钱包的绑定数据列表
    private void getWalletList() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_walletlist");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));

        // On response_id 1 the reply's list replaces walletList; any other id shows the server
        // message and leaves the old list in place.
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this,
                false,false, new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        WalletListModel walletListModel = GsonImpl.get().toObject(result, WalletListModel.class);
                        if (walletListModel.getResponse_id() == 1) {
                            walletList =walletListModel.getWalletList();
                        }else {
                            showError(RechargeActivity.this,walletListModel.getResponse_msg());
                        }
                    }
                });
    }


    private void setSelectVisible(){
        // Exactly one of the three icons shows as selected, matching rechargeType; a value outside
        // 1 to 3 leaves all icons as they were.
        if(rechargeType ==1){
            mImageZFB.setImageResource(R.mipmap.ic_recharge_selected);
            mImageWX.setImageResource(R.mipmap.ic_recharge_unselected);
            mImageYHK.setImageResource(R.mipmap.ic_recharge_unselected);
        }else if(rechargeType ==2){

            mImageZFB.setImageResource(R.mipmap.ic_recharge_unselected);
            mImageWX.setImageResource(R.mipmap.ic_recharge_selected);
            mImageYHK.setImageResource(R.mipmap.ic_recharge_unselected);
        }else if(rechargeType ==3){

            mImageZFB.setImageResource(R.mipmap.ic_recharge_unselected);
            mImageWX.setImageResource(R.mipmap.ic_recharge_unselected);
            mImageYHK.setImageResource(R.mipmap.ic_recharge_selected);
        }
    }

    //第三方账号
    private void PlatformAccount(final String name){
        // Starts a ShareSDK user-info request for the named platform with SSO turned off; the
        // listener only writes to the log, and for WeChat it also logs the openid from the
        // platform database.
        Platform plat = ShareSDK.getPlatform(name);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("RechargeLog","onComplete");
                //		获取所有信息
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();
                    platDB.getToken();
                    platDB.getUserGender();
                    platDB.getUserIcon();
                    platDB.getUserId();
                    platDB.getUserName();
                    if(name.equals(Wechat.NAME)){
                        String openid =platDB.get("openid");
                        Log.d("RechargeLog","openid:"+openid);
                    }
                    Log.d("RechargeLog","UserName："+platDB.getUserName()+" UserGender:"+platDB.getUserGender());
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("RechargeLog","onError");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("RechargeLog","onCancel");
            }
        });

        // A missing client only produces a toast; execution continues to the authorization step
        // below.
        if(!plat.isClientValid()){
            Toast.makeText(this,"未安装该客户端", Toast.LENGTH_SHORT).show();
        }

        if (plat != null) {
            //移除授权
            if (plat.isAuthValid()) {
                // Clearing a still-valid authorization makes showUser ask the user to authorize
                // again instead of reusing the cached one.
                plat.removeAccount(true);
            }
            plat.showUser(null);
        }

    }

    //微信充值
    private void wxPrepay() {
        // Builds the same recharge_info as aliPrepay except for request_id wx_prepay and
        // RechargeType 2; bank fields and OrderId are sent empty for a user top-up. On response_id
        // 1 the prepay data goes straight to WxPay, otherwise the server message is shown as an
        // error.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "wx_prepay");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("Cust_Id", UserUtil.GetUserId(this));
        infoMap.put("Cust_Name", UserUtil.GetUserName(this));
        infoMap.put("RechargeType", "2");    //    充值方式 1 支付宝 2微信 3银行卡转帐
        infoMap.put("BankCardNo", "");
        infoMap.put("BankCardName", "");
        infoMap.put("Amount", RechargeMoney);  //充值金额
        infoMap.put("TranType", "1"); //    交易类型 1用户 2店家
        infoMap.put("OrderId", "");   //    店家订单号

        map.put("recharge_info", infoMap);

        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this,
                true, false,new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        WxPrePayResultModel responseInfoModel = GsonImpl.get().toObject(result, WxPrePayResultModel.class);
                        if (responseInfoModel.getResponse_id() == 1) {
                            WxPrePayResultModel.PrePayDataBean prePayData = responseInfoModel.getPrePayData();
                                WxPay(prePayData);   //微信支付
                        } else {
                            showError(RechargeActivity.this,responseInfoModel.getResponse_msg());
                        }
                    }

                });
    }

    private void WxPay(WxPrePayResultModel.PrePayDataBean prePayData) {
        // Copies each field of the server's prepay data into a PayReq unchanged and hands it to
        // the WeChat app; this method does not wait for an outcome, and success is acted on only
        // when Receiver gets the action.wx.success broadcast.
        msgApi = WXAPIFactory.createWXAPI(context, null);
                // 将该app注册到微信
        msgApi.registerApp(prePayData.getAppid());
        PayReq request = new PayReq();
        request.appId = prePayData.getAppid();
        request.partnerId =prePayData.getPartnerid();
        request.prepayId = prePayData.getPrepayid();
        request.packageValue = prePayData.getPackageX();
        request.nonceStr = prePayData.getNoncestr();
        request.timeStamp = prePayData.getTimestamp();
        // Every value, the sign included, comes from the server as is; altering any field locally
        // would make it no longer match the sign.
        request.sign = prePayData.getSign();
        msgApi.sendReq(request);
    }

    /**
     * On response_id 1 the reply's prePayData, an order string already signed by the server, is
     * passed to Alipay; otherwise the server message is shown through showToast rather than
     * showError.
     */
    private void aliPrepay(final WalletListModel.WalletListBean walletListBea) {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "ali_prepay");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("Cust_Id",UserUtil.GetUserId(this));
        infoMap.put("Cust_Name", UserUtil.GetUserName(this));
        infoMap.put("RechargeType", "1");    //    充值方式 1 支付宝 2微信 3银行卡转帐
        infoMap.put("BankCardNo", "");
        infoMap.put("BankCardName", "");
        infoMap.put("Amount", RechargeMoney);  //充值金额
        infoMap.put("TranType", "1"); //    交易类型 1用户 2店家
        infoMap.put("OrderId", "");   //    店家订单号

        map.put("recharge_info", infoMap);
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this,
                true, false,new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        PrePayResultModel mPrePayResultModel = GsonImpl.get().toObject(result, PrePayResultModel.class);
                        if (mPrePayResultModel.getResponse_id() ==1) {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(RechargeActivity.this);
                           String prePayData= mPrePayResultModel.getPrePayData();  //sign 加密字符串
                            Alipay(prePayData);
                        } else {
                                showToast(RechargeActivity.this,mPrePayResultModel.getResponse_msg());
                        }
                    }

                });
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread; its result map is
     * wrapped in a Message with what 0 and sent to mHandler so the views are updated on the main
     * thread. The true argument asks the SDK to show its loading indicator.
     */
    private void Alipay(final String orderInfo){
        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Created during construction on the main thread, so handleMessage runs there; it ignores
     * msg.what and treats each message as an Alipay result map.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String result = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            Log.d("RechargeLog","result:"+payResult.getResult()+"   resultStatus:"+resultStatus);
            // 判断resultStatus 为9000则代表支付成功
            if (resultStatus.equals("9000")) {
                // Clearing the field means a further press shows the empty-amount error instead of
                // paying the same amount again.
                mEditRechargeMoney.setText("");
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                showSuccess(RechargeActivity.this, "充值成功");
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        startMianActivity();
                    }
                }, 2000);
            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                showError(RechargeActivity.this, result.isEmpty()?"支付失败":result);
            }
        };
    };

    /**
     * Shared by the Alipay success path and the WeChat broadcast; the static
     * isRefreshPersonalCenter flag is set before the start call, so it is already true when
     * PersonalMainActivity is launched with type 4 in its bundle.
     */
    private void startMianActivity() {
        Log.d("RechargeLog","startMianActivity");
        Bundle b = new Bundle();
        b.putInt("type", 4);
        PersonalMainActivity.isRefreshPersonalCenter=true;
        startActivity(PersonalMainActivity.class,b);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is null only if initView never ran, in which case there is nothing to
        // unregister.
        if (receiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    /**
     * Registered only for action.wx.success, so it does not inspect the intent and treats each
     * delivery as a successful WeChat payment.
     */
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("RechargeLog","RechargeActivity Receiver");
            //微信支付成功！
            startMianActivity();
        }
    }
}

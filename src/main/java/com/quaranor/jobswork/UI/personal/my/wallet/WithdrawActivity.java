/*
 * Lets the user withdraw wallet cash to a bound account. initData starts two independent requests:
 * getUserData stores the withdrawable balance in amount and shows it as the input hint, and
 * getWalletList keeps the wallet list and preselects the first usable type 1 or type 2 account.
 * The withdraw button checks the pay-password flag, the typed amount and withDrawType in that
 * order, then opens PayFragment for the password and passes it to WithdrawApply. The bottom dialog
 * from SelectWithdrawType lets the user switch account type; its confirm button writes
 * withDrawType and calls setPayType. WithdrawApply later reads withDrawType and the account fields
 * that setPayType sets.
 */
package com.quaranor.jobswork.UI.personal.my.wallet;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Model.CompanyCenterInfoModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.Model.UserInfoCenterModel;
import com.quaranor.jobswork.Model.WalletListModel;
import com.quaranor.jobswork.PersonalMainActivity;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.UI.base.BaseWebActivity;
import com.quaranor.jobswork.UI.personal.my.preference.PayPasswordActivity;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.quaranor.jobswork.Widget.PayFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *提现申请
 */
public class WithdrawActivity extends BaseActivity {


    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mText_all)
    TextView mTextAll;
    @BindView(R.id.mEdit_money)
    EditText mEditMoney;
    @BindView(R.id.mButton_withdraw)
    Button mButtonWithdraw;
    @BindView(R.id.mImage_payType)
    ImageView mImagePayType;
    @BindView(R.id.mText_payType)
    TextView mTextPayType;
    @BindView(R.id.mText_payName)
    TextView mTextPayName;

    /**
     * Sent as WithDrawType. 0 blocks the withdraw button; getWalletList or the dialog's confirm
     * button sets it to 1 or 2. WithdrawApply sends ZFB_Account only when this is 1 and WX_Account
     * for any other value.
     */
    private int withDrawType = 0;//0未绑定 1支付宝 2微信
    /**
     * Set by getUserData (or getComUserData) from the server reply. Until a reply arrives it stays
     * 0.0, so tapping mText_all early writes "0.0" into the input.
     */
    private double amount = 0.00;
    /**
     * getWalletList and setPayType fill only the field of the selected type, so the other field
     * may still be empty or stale.
     */
    private String WX_Account = "";//微信账号
    private String ZFB_Account = "";//支付宝账号
    //底部弹出框
    private Dialog withdrawTypeDialog;
    @BindView(R.id.mLinear_payType)
    LinearLayout mLinearPayType;
    /**
     * Raw list from the last successful get_walletlist reply; null before that. Both
     * SelectWithdrawType and setPayType treat null or empty as no bound accounts.
     */
    private List<WalletListModel.WalletListBean> walletList;

    @Override
    protected int bindLayout() {

        return R.layout.activity_withdraw;
    }

    @Override
    public void initTopBar() {

        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.wallet_withdraw));
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WithdrawActivity.this.finish();
                    }
                });

        //提现说明
        QMUIAlphaImageButton alphaRightImageButton = topbar.addRightImageButton(R.mipmap.ic_question, R.id.top_bar_right);
        // The right button opens BaseWebActivity with a fixed help page address and title passed
        // through the bundle.
        alphaRightImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url","http://api.withdraw-service.example/About/Index/86");
                bundle.putString("title","提现说明");
                startActivity(BaseWebActivity.class,bundle);
            }
        });
    }

    @Override
    public void initView() {

        ImmersionBar(R.color.toolbar_color);

        mEditMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Calling setText here runs this watcher again with the cleaned text. That nested
                // pass finds no space, so it stops. For example, "1 00" becomes "100", and the
                // nested pass styles the view for "100".
                String string = editable.toString();
                if (string.contains(" ")) {
                    //去掉空格后的字符串
                    String newString = string.replace(" ", "");
                    mEditMoney.setText(newString);
                }

                // Reads the view again instead of using string, so the styling below uses the text
                // after any spaces were removed. An empty field gets the small font and grey
                // button; any text gets the large font and highlighted button. The button stays
                // clickable either way, and onViewClicked does the real validation.
                if (mEditMoney.getText().toString().isEmpty()) {
                    mEditMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    mButtonWithdraw.setTextColor(getResources().getColor(R.color.gray_9));
                    mButtonWithdraw.setBackgroundColor(getResources().getColor(R.color.hire_item_time));
                } else {
                    mEditMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                    mButtonWithdraw.setTextColor(getResources().getColor(R.color.white));
                    mButtonWithdraw.setBackgroundColor(getResources().getColor(R.color.popup_color_select));
                }


            }
        });

    }

    @Override
    public void initData() {

        // The two requests run independently and may answer in either order. They write separate
        // fields (amount versus walletList and withDrawType), so their order does not matter.
        getUserData();
        getWalletList();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.mText_all, R.id.mButton_withdraw, R.id.mLinear_payType})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.mText_all:
                // Fills the whole balance using String.valueOf(double): for example 12.5 gives
                // "12.5" and 100.0 gives "100.0".
                mEditMoney.setText(String.valueOf(amount));
                break;

            case R.id.mButton_withdraw:

                //判断是否已设置支付密码
                if (!UserUtil.getStringSP(WithdrawActivity.this, "IsSetPayPwd").equals("1")) {
                    showError(WithdrawActivity.this, "请先设置支付密码");
                    //延迟两秒跳转到支付密码设置页面
                    new Handler().postDelayed(() -> ActivityUtils.startActivity(PayPasswordActivity.class), 2000L);
                    return;
                }

                //1.判断金额是否为空
                String withMoney = mEditMoney.getText().toString().trim();
                // A lone "." is rejected here because Double.parseDouble below cannot parse it.
                if (withMoney.isEmpty() || withMoney.equals(".")) {
                    showError(WithdrawActivity.this, "请输入提现金额");
                    return;
                }
                //2.判断金额不能为0
                if (Double.parseDouble(withMoney) == 0) {
                    showError(WithdrawActivity.this, "提现金额不能为0");
                    return;
                }
                //3.判断账号是否设置
                if (withDrawType == 0) {
                    showError(WithdrawActivity.this, "请先绑定提现账户");
                    return;
                }

                // Passes the trimmed text, not the parsed number, so the request carries what was
                // typed, for example "50.00".
                payBalanceInputPassword(withMoney);

                break;

            case R.id.mLinear_payType:
                SelectWithdrawType();
                break;

        }

    }

    /**
     * 输入钱包余额支付密码
     */
    private void payBalanceInputPassword(String withMoney) {

        // PayFragment shows extra_content as the amount line. Its callback receives the entered
        // password, closes the fragment and only then sends the withdraw request.
        Bundle bundle = new Bundle();
        bundle.putString("extra_content", "提现金额：¥ " + withMoney);
        final PayFragment fragment = new PayFragment();
        fragment.setArguments(bundle);
        fragment.setPaySuccessCallBack(pwd -> {
            fragment.dismiss();
            WithdrawApply(withMoney, pwd);
        });
        fragment.show(getSupportFragmentManager(), "ConfirmPayActivity");
    }


    //获取用户个人信息
    private void getUserData() {

        // All requests in this class post to the same endpoint. request_id selects the operation,
        // and UserId and token come from UserUtil.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_usercenterinfo");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));

        PostRequestData("https://api.withdraw-service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, false, false, new ResultCallBack() {
            @Override
            public void onSuccess(String response) {

                //json数据转为实体类
                UserInfoCenterModel userInfoModel = GsonImpl.get().toObject(response, UserInfoCenterModel.class);
                UserInfoCenterModel.UserInfoBean userInfoBean = userInfoModel.getUserInfo();
                amount = userInfoBean.getCash_Amount();
                mEditMoney.setHint("可提现金额" + amount + "元");

            }

        });
    }

    //雇主获取企业中心信息
    private void getComUserData() {

        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_comcenterinfo");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        // Same request shape as getUserData plus the CompanyId int kept by UserUtil. The reply's
        // Amount writes the same amount field and hint, so whichever reply lands last wins.
        map.put("CompanyId", UserUtil.getIntSP(this, "CompanyId"));
        PostRequestData("https://api.withdraw-service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, false, false, new ResultCallBack() {
            @Override
            public void onSuccess(String response) {

                //json数据转为实体类
                CompanyCenterInfoModel companyCenterInfoModel = GsonImpl.get().toObject(response, CompanyCenterInfoModel.class);
                CompanyCenterInfoModel.ComInfoBean companyCenterInfoBean = companyCenterInfoModel.getComInfo();
                amount = companyCenterInfoBean.getAmount();
                mEditMoney.setHint("可提现金额" + amount + "元");
            }

        });
    }


    //获取钱包列表
    private void getWalletList() {

        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_walletlist");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));

        PostRequestData("https://api.withdraw-service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String response) {
                //json数据转为实体类
                WalletListModel walletListModel = GsonImpl.get().toObject(response, WalletListModel.class);
                // response_id 1 means success. Any other value only shows the server message and
                // leaves walletList and withDrawType unchanged.
                if (walletListModel.getResponse_id() == 1) {
                    //成功
                    walletList = walletListModel.getWalletList();
                    if (walletList != null && walletList.size() > 0) {
                        // Stops at the first entry of type 1 or 2 whose PayAccount is non-empty;
                        // other types and empty accounts are skipped. For [type 2 with "", type 1
                        // with "acc1"], the first entry is skipped and type 1 with "acc1" is
                        // chosen. The icon is made visible on every pass, so if no entry qualifies
                        // the icon shows while withDrawType stays 0.
                        for (int i = 0; i < walletList.size(); i++) {
                            WalletListModel.WalletListBean walletListBean = walletList.get(i);
                            mImagePayType.setVisibility(View.VISIBLE);
                            if (walletListBean.getWalletType() == 1 && !walletListBean.getPayAccount().isEmpty()) {
                                withDrawType = 1;
                                mImagePayType.setImageResource(R.mipmap.ic_wallet_zhifubao);
                                mTextPayName.setText(walletListBean.getPayAccount());
                                mTextPayType.setText(walletListBean.getWalletName());
                                ZFB_Account = walletListBean.getPayAccount();
                                break;
                            } else if (walletListBean.getWalletType() == 2 && !walletListBean.getPayAccount().isEmpty()) {
                                withDrawType = 2;
                                mImagePayType.setImageResource(R.mipmap.ic_wallet_wechat);
                                mTextPayName.setText(walletListBean.getPayAccount());
                                mTextPayType.setText(walletListBean.getWalletName());
                                WX_Account = walletListBean.getPayAccount();
                                break;
                            }
                        }
                    } else {
                        // With a null or empty list the icon is hidden and the labels are cleared.
                        // withDrawType keeps its previous value.
                        mImagePayType.setVisibility(View.INVISIBLE);
                        mTextPayName.setText("");
                        mTextPayType.setText("");
                    }
                } else {
                    showError(WithdrawActivity.this, walletListModel.getResponse_msg());
                }

            }
        });
    }

    //申请提现
    private void WithdrawApply(String Amount, String payPwd) {

        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "withdraw_apply");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        map.put("UserName", UserUtil.GetUserName(this));
        map.put("WithDrawType", withDrawType);
        // Picks the account by withDrawType. Amount and PayPwd are sent as strings exactly as
        // received from the input and PayFragment.
        map.put("PayAccount", withDrawType == 1 ? ZFB_Account : WX_Account);
        map.put("Amount", Amount);
        map.put("PayPwd", payPwd);
        PostRequestData("https://api.withdraw-service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String response) {

                //json数据转为实体类
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(response, ResponseInfoModel.class);
                if (responseInfoModel.getResponse_id() == 1) {
                    //成功
                    showSuccess(WithdrawActivity.this, responseInfoModel.getResponse_msg());
                    // Clearing the text triggers the watcher, which greys the button again.
                    mEditMoney.setText("");
                    //个人中心
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startMianActivity();
                        }
                    }, 2000);
                } else {
                    showError(WithdrawActivity.this, responseInfoModel.getResponse_msg());
                }
            }

        });
    }

    private void startMianActivity() {

        Log.d("chh", "startMianActivity");
        Bundle bundle = new Bundle();
        // Sets the static refresh flag before starting, so PersonalMainActivity can read it when
        // it handles the type 4 extra.
        bundle.putInt("type", 4);
        PersonalMainActivity.isRefreshPersonalCenter = true;
        startActivity(PersonalMainActivity.class, bundle);

    }

    private void SelectWithdrawType() {

        // Builds a new dialog and inflates a new view on every tap, so check marks and enabled
        // states are rebuilt from walletList and withDrawType each time.
        withdrawTypeDialog = new Dialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_withdraw, null);

        LinearLayout mLinear_aliPay = view.findViewById(R.id.mLinear_aliPay);
        LinearLayout mLinear_wxPay = view.findViewById(R.id.mLinear_wxPay);
        LinearLayout mLinear_bankPay = view.findViewById(R.id.mLinear_bankPay);


        ImageView mImage_ali = view.findViewById(R.id.mImage_ali);
        ImageView mImage_wx = view.findViewById(R.id.mImage_wx);

        ImageView mImageBack = view.findViewById(R.id.mImage_back);

        Button mButton_sure = view.findViewById(R.id.mButton_sure);
        // Both rows start disabled and are enabled only when walletList holds a non-empty account
        // of that type. A disabled row does not run its click listener, so unbound types cannot be
        // checked.
        mLinear_wxPay.setEnabled(false);
        mLinear_aliPay.setEnabled(false);

        //UI渲染
        if (walletList != null && walletList.size() > 0) {
            for (int i = 0; i < walletList.size(); i++) {
                WalletListModel.WalletListBean walletListBean = walletList.get(i);
                int walletType = walletListBean.getWalletType();
                String payAccount = walletListBean.getPayAccount();
                if (walletType == 1 && !payAccount.isEmpty()) {
                    mLinear_aliPay.setEnabled(true);
                    mLinear_aliPay.setClickable(true);
                    mLinear_aliPay.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                } else if (walletType == 2 && !payAccount.isEmpty()) {
                    mLinear_wxPay.setEnabled(true);
                    mLinear_wxPay.setClickable(true);
                    mLinear_wxPay.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                }
            }

            //选择的类型
            if (withDrawType == 1) {
                mImage_ali.setVisibility(View.VISIBLE);
            } else if (withDrawType == 2) {
                mImage_wx.setVisibility(View.VISIBLE);
            }

        }

        withdrawTypeDialog.setContentView(view);
        // The view was inflated with a null parent, so it has no layout params until
        // setContentView attaches it. Reading them before that call would give null. The width is
        // then forced to the full screen width.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        withdrawTypeDialog.getWindow().setGravity(Gravity.BOTTOM);
        //点击空白处dialog消失
        withdrawTypeDialog.setCanceledOnTouchOutside(true);
        // Drops the dialog to the bottom of the screen, lets a tap outside close it, and adds the
        // BottomDialog_Animation window animation.
        withdrawTypeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//添加动画
        withdrawTypeDialog.show();

        mLinear_aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row only moves the check mark. withDrawType changes when mButton_sure
                // is pressed.
                mImage_ali.setVisibility(View.VISIBLE);
                mImage_wx.setVisibility(View.INVISIBLE);
            }
        });
        mLinear_wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImage_ali.setVisibility(View.INVISIBLE);
                mImage_wx.setVisibility(View.VISIBLE);
            }
        });
        mLinear_bankPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mButton_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The visible check mark decides the new type: type 1 is tested first, then type
                // 2. If neither is visible, withDrawType is left unchanged, and the dialog closes
                // in every case.
                if (mImage_ali.getVisibility() == View.VISIBLE) {
                    withDrawType = 1;
                    setPayType(withDrawType);
                } else if (mImage_wx.getVisibility() == View.VISIBLE) {
                    withDrawType = 2;
                    setPayType(withDrawType);
                }

                if (withdrawTypeDialog != null) {
                    withdrawTypeDialog.dismiss();
                }
            }
        });

        withdrawTypeDialog.setOnShowListener(dialog -> {

            //选择的类型
            if (withDrawType == 1) {
                mImage_ali.setVisibility(View.VISIBLE);
                mImage_wx.setVisibility(View.INVISIBLE);
            } else if (withDrawType == 2) {
                mImage_ali.setVisibility(View.INVISIBLE);
                mImage_wx.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 初始化界面数据
     */
    private void setPayType(int payType) {
        // Matches entries on type alone, without the non-empty account test that getWalletList
        // uses. It takes the first match, stores its account in ZFB_Account or WX_Account, and
        // updates the icon and labels.
        if (walletList != null && walletList.size() > 0) {
            for (int i = 0; i < walletList.size(); i++) {
                WalletListModel.WalletListBean walletListBean = walletList.get(i);
                int walletType = walletListBean.getWalletType();
                if (walletType == payType) {
                    mImagePayType.setVisibility(View.VISIBLE);
                    if (payType == 1) {
                        ZFB_Account = walletListBean.getPayAccount();
                        mImagePayType.setImageResource(R.mipmap.ic_wallet_zhifubao);
                        mTextPayName.setText(walletListBean.getPayAccount());
                        mTextPayType.setText(walletListBean.getWalletName());
                    } else if (payType == 2) {
                        WX_Account = walletListBean.getPayAccount();
                        mImagePayType.setImageResource(R.mipmap.ic_wallet_wechat);
                        mTextPayName.setText(walletListBean.getPayAccount());
                        mTextPayType.setText(walletListBean.getWalletName());
                    }
                    break;
                }
            }
        } else {
            // With no list, the row is cleared the same way getWalletList clears it. withDrawType
            // keeps the value the confirm button just set.
            mImagePayType.setVisibility(View.INVISIBLE);
            mTextPayName.setText("");
            mTextPayType.setText("");
        }
    }
}

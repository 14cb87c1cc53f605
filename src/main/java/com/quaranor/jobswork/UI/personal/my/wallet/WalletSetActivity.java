/*
 * Shows which payout accounts (ZFB, WX, bank card) the current user has bound and lets the user
 * bind or unbind them. onResume calls getWalletList each time the screen becomes visible, so the
 * rows update after returning from a bind screen. That callback stores walletList and marks rows
 * as bound. Row clicks decide what to do by comparing the row text with unBind, so the labels also
 * act as the bound state. Unbinding goes through a confirmation dialog to UnBind, which looks up
 * the matching entry in walletList and resets the row on success. PlatformAccount runs a ShareSDK
 * authorization and, for Wechat, passes the openid to wxAuthCallback, which marks the WX row
 * bound.
 */
package com.quaranor.jobswork.UI.personal.my.wallet;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.Model.WalletListModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.DialogUtils;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 钱包设置
 **/
public class WalletSetActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mLinear_zfb)
    LinearLayout mLinearZfb;
    @BindView(R.id.mLinear_wx)
    LinearLayout mLinearWx;
    @BindView(R.id.mLinear_bankCard)
    LinearLayout mLinearBankCard;
    @BindView(R.id.mImage_ZFB)
    ImageView mImageZFB;
    @BindView(R.id.mText_ZFB)
    TextView mTextZFB;
    @BindView(R.id.mImage_WX)
    ImageView mImageWX;
    @BindView(R.id.mText_WX)
    TextView mTextWX;
    @BindView(R.id.mImage_bankCard)
    ImageView mImageBankCard;
    @BindView(R.id.mText_backCard)
    TextView mTextBackCard;

    /**
     * Row labels. A row whose text is not exactly unBind is treated as bound when clicked.
     */
    private String bind="已绑定";
    private String unBind="未绑定";
    /**
     * Last wallet list from the server. It is null until getWalletList succeeds, and UnBind reads
     * it to fill WalletInfo.
     */
    private List<WalletListModel.WalletListBean> walletList=null;

    @Override
    protected int bindLayout() {
        return R.layout.activity_wallet_set;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.wallet_set));
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up accounts bound in BindZFBActivity or BindWXActivity.
        // The success path only sets rows to bound, so rows not listed keep the text they already
        // had.
        getWalletList();
    }

    @OnClick({R.id.mLinear_zfb, R.id.mLinear_wx, R.id.mLinear_bankCard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLinear_zfb:
                // Text equal to unBind opens the bind screen. Any other text asks to unbind wallet
                // type 1.
                if (mTextZFB.getText().toString().equals(unBind)) {
                    startActivity(BindZFBActivity.class);
                } else {
                    UnBindPopup(1);
                }
                break;
            case R.id.mLinear_wx:
                if (mTextWX.getText().toString().equals(unBind)) {
                    startActivity(BindWXActivity.class);
                } else {
                    UnBindPopup(2);
                }
                break;
            // The bank card row has no unbind branch, so when its text is not unBind the click
            // does nothing.
            case R.id.mLinear_bankCard:
                if (mTextBackCard.getText().toString().equals(unBind)) {
                    startActivity(BindBankCardActivity.class);
                }
                break;
        }
    }

    /**
     * 账户授权并获取信息
     */
    private void PlatformAccount(String name) {

        // The platform is chosen by name, e.g. Wechat.NAME, which is also the name checked in
        // onComplete.
        Platform plat = ShareSDK.getPlatform(name);
        plat.SSOSetting(false);//false是客户端授权，true是网页授权
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                Log.d("WalletSet", "onComplete" + GsonImpl.get().toJson(hashMap));

                // Only the user-info action's result is used. Errors and cancels are handled by
                // the callbacks below.
                if (action == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();//获取数平台数据DB

                    //通过DB获取各种数据
                    platDB.getToken();
                    platDB.getUserGender();
                    platDB.getUserIcon();
                    platDB.getUserId();
                    platDB.getUserName();

                    // For Wechat, the openid stored in the platform DB is sent to the server to
                    // bind the WX wallet.
                    if (name.equals(Wechat.NAME)) {
                        String openid = platDB.get("openid");
                        Log.d("WalletSet", "openid:" + openid);
                        wxAuthCallback(openid);
                    }
                    Log.d("WalletSet", "UserName：" + platDB.getUserName() + " UserGender:" + platDB.getUserGender());
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("WalletSet", "onError");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("WalletSet", "onCancel");
                showToast(WalletSetActivity.this, "用户取消");
            }
        });

        if (!plat.isClientValid()) {//判断是否存在授权凭条的客户端
            Toast.makeText(this, "未安装该客户端", Toast.LENGTH_SHORT).show();
        }

        if (plat != null) {

            if (plat.isAuthValid()) {//判断是否已经存在授权状态，可以使得用户重新进行授权
                plat.removeAccount(true);
            }
            // Requests the user's info. Its result arrives in onComplete with ACTION_USER_INFOR.
            plat.showUser(null);//获取用户信息
        }

    }

    /**
     * 账户授权并获取信息，回调接口
     */
    private void wxAuthCallback(String openid) {

        // Sends the openid with the user's id and token. On response_id 1 the WX row is switched
        // to the bound look directly, without reloading the list.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "wx_auth_callback");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this ));
        map.put("openid", openid);
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, false, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(WalletSetActivity.this, responseInfoModel.getResponse_msg());
                    mImageWX.setImageResource(R.mipmap.ic_recharge_selected);
                    mTextWX.setText(bind);
                    mTextWX.setTextColor(getResources().getColor(R.color.popup_color_select));
                } else {
                    showToast(WalletSetActivity.this, responseInfoModel.getResponse_msg());
                }
            }
        });
    }

    //获取钱包列表
    private void getWalletList() {

        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_walletlist");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this ));
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                WalletListModel walletListModel = GsonImpl.get().toObject(result, WalletListModel.class);
                if (walletListModel.getResponse_id() == 1) {
                    walletList = walletListModel.getWalletList();
                    if (walletList != null && walletList.size() > 0) {
                        // Each entry with a non-empty PayAccount marks a row bound: WalletType 1
                        // the ZFB row and 2 the WX row. Other types change nothing here.
                        for (int i = 0; i < walletList.size(); i++) {
                            WalletListModel.WalletListBean walletListBean = walletList.get(i);
                            if (walletListBean.getWalletType() == 1&&!walletListBean.getPayAccount().isEmpty()) {
                                mImageZFB.setImageResource(R.mipmap.ic_recharge_selected);
                                mTextZFB.setText(bind);
                                mTextZFB.setTextColor(getResources().getColor(R.color.popup_color_select));
                            } else if (walletListBean.getWalletType() == 2&&!walletListBean.getPayAccount().isEmpty()) {
                                mImageWX.setImageResource(R.mipmap.ic_recharge_selected);
                                mTextWX.setText(bind);
                                mTextWX.setTextColor(getResources().getColor(R.color.popup_color_select));
                            }
                        }
                    }
                } else {
                    showToast(WalletSetActivity.this, walletListModel.getResponse_msg());
                }
            }
        });
    }

    /**
     * Confirmation dialog. Only the confirm action calls UnBind, and touching outside the dialog
     * does not dismiss it.
     */
    private void UnBindPopup(int type) {
        DialogUtils.sureDialog(this, "提示", "确定要解除绑定吗？")
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // type comes from onViewClicked: 1 for the ZFB row, 2 for the WX row.
                        UnBind(type);
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(false)
                .show();
    }

    //解除绑定
    private void UnBind(int type) {

        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "wallet_unbind");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this ));
        // WalletInfo describes the account being removed, taken from walletList by matching
        // WalletType. If several entries share the type, the last one wins. If none match or the
        // list is null, an empty map is sent.
        Map<String, Object> infoMap = new HashMap<>();
        if (walletList != null && walletList.size() > 0) {
            for (int i = 0; i < walletList.size(); i++) {
                WalletListModel.WalletListBean walletListBean = walletList.get(i);
                if (walletListBean.getWalletType() == type) {
                    infoMap.put( "WalletType", type);
                    infoMap.put( "WalletName", walletListBean.getWalletName());
                    infoMap.put( "PayAccount", walletListBean.getPayAccount());
                }
            }
        }
        map.put( "WalletInfo", infoMap);
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(WalletSetActivity.this, responseInfoModel.getResponse_msg());
                    // On success only the row for the given type is reset to the unbound icon,
                    // text and color. walletList itself stays unchanged until the next
                    // getWalletList.
                    if (type == 1) {
                        mImageZFB.setImageResource(R.mipmap.ic_wallet_no);
                        mTextZFB.setText(unBind);
                        mTextZFB.setTextColor(getResources().getColor(R.color.my_center_content_color));
                    } else if (type == 2) {
                        mImageWX.setImageResource(R.mipmap.ic_wallet_no);
                        mTextWX.setText(unBind);
                        mTextWX.setTextColor(getResources().getColor(R.color.my_center_content_color));
                    }
                } else {
                    showError(WalletSetActivity.this, responseInfoModel.getResponse_msg());
                }
            }
        });

    }
}

/*
 * Shows which third-party accounts (QQ, Wechat, SinaWeibo) are linked to the current user, and
 * lets the user link or unlink each one. On start, initData fetches the linked list from the
 * server. getThirdAccountList then marks each returned login type as linked, stores its login name
 * and loads its avatar. Tapping a row opens a confirm dialog chosen by the row's current label.
 * Binding runs a ShareSDK user-info authorization whose result is posted by ThirduserLoginBind,
 * while unbinding posts ThirduserUnbind with the stored login name, and both reload the list after
 * a successful response. When opened with type 1, the QQ and Weibo container is hidden and the
 * screen moves on to WithdrawActivity once Wechat is linked.
 */
package com.quaranor.jobswork.UI.personal.my.preference;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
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
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Model.GetThirdAccountListModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.WithdrawActivity;
import com.quaranor.jobswork.Uitls.DialogUtils;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号关联
 * 微信，qq
 */
public class RelevanceAccountNumberActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mLinear_wx)
    LinearLayout mLinearWx;
    @BindView(R.id.mLinear_qq)
    LinearLayout mLinearQq;
    @BindView(R.id.mText_wx)
    TextView mTextWx;
    @BindView(R.id.mText_qq)
    TextView mTextQq;
    @BindView(R.id.mLinear_wb)
    LinearLayout mLinearWb;
    @BindView(R.id.mText_wb)
    TextView mTextWb;
    /**
     * These image views show the linked account's avatar loaded by Glide, or the platform's
     * default icon after Reset.
     */
    @BindView(R.id.mImage_WX)
    ImageView mImageWX;
    @BindView(R.id.mImage_qq)
    ImageView mImageQQ;
    @BindView(R.id.mImage_Wb)
    ImageView mImageWB;
    @BindView(R.id.mLinearQQWB)
    LinearLayout mLinearQQWB;
    @BindView(R.id.mTextHint)
    TextView mTextHint;
    /**
     * onActivityResult reloads the account list only for a result carrying both this request code
     * and this result code; these fields shadow that method's parameters, hence the this. prefix
     * there.
     */
    private int requestCode = 600;
    private int resultCode = 601;
    /**
     * Title and messages for the bind and unbind confirm dialogs.
     */
    private String title = "提示";
    private String content = "是否确认绑定？";
    private String content2 = "是否确认解除绑定？";
    /**
     * Login names come from the server list and are sent as LoginName when unbinding; each stays
     * empty until the list reports that platform as linked.
     */
    private String QQLoginName = "";
    private String WXLoginName = "";
    private String WBLoginName = "";
    /**
     * Overwritten in initView from the "type" intent extra, which defaults to 0 when absent; 1
     * selects the Wechat-only flow that leads to WithdrawActivity.
     */
    private int type = 1;
    private String hint = "账户关联后，您可以使用微信快速登录平台和提现。";
    /**
     * Set when the server list contains login type "2" and cleared by Reset; onBackPressed reads
     * it to decide whether to open WithdrawActivity.
     */
    private boolean wxIsBind = false;

    @Override
    protected int bindLayout() {
        return R.layout.activity_relevance_account_number;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.my_personal_relevance));
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
        type = getIntent().getIntExtra("type", 0);
        // In type 1 only mLinearQQWB is hidden and the hint text is replaced; every other type
        // keeps the layout's defaults.
        if (type == 1) {
            mLinearQQWB.setVisibility(View.GONE);
            mTextHint.setText(hint);
        }
    }

    @Override
    public void initData() {
        getThirdAccountList();
    }

    /**
     * Each row picks bind or unbind from its own label: "未关联" opens the bind dialog, and any other
     * text opens the unbind dialog. The int passed is the server LoginType (1 QQ, 2 Wechat, 3
     * Weibo).
     */
    @OnClick({R.id.mLinear_wx, R.id.mLinear_qq, R.id.mLinear_wb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLinear_wx:
                //微信
                if (mTextWx.getText().toString().equals("未关联")) {
                    showDialog(title, content, 2);
                } else {
                    showDialogUntied(title, content2, 2);
                }
                break;
            case R.id.mLinear_qq:
                //QQ
                if (mTextQq.getText().toString().equals("未关联")) {
                    showDialog(title, content, 1);
                } else {
                    showDialogUntied(title, content2, 1);
                }
                break;
            case R.id.mLinear_wb:
                //微博
                if (mTextWb.getText().toString().equals("未关联")) {
                    showDialog(title, content, 3);
                } else {
                    showDialogUntied(title, content2, 3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取第三方账户信息
     */
    private void getThirdAccountList() {
        // Each request to the API carries a request_id naming the action, plus the stored user id
        // and token from UserUtil.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_third_account_list");
        map.put("UserId", UserUtil.GetUserId(RelevanceAccountNumberActivity.this));
        map.put("token", UserUtil.GetToken(RelevanceAccountNumberActivity.this));
        // The two boolean flags go to BaseActivity.PostRequestData; bind and unbind pass the same
        // true, false as this call.
        PostRequestData("https://api.server.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), RelevanceAccountNumberActivity.this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String json) {
                GetThirdAccountListModel getThirdAccountListModel = GsonImpl.get().toObject(json, GetThirdAccountListModel.class);
                // Response_id 1 means success; any other value toasts the server's message and
                // leaves the rows unchanged.
                if (getThirdAccountListModel.getResponse_id() == 1) {
                    //成功
                    List<GetThirdAccountListModel.ThirdAccountListBean> thirdAccountList = getThirdAccountListModel.getThirdAccountList();
                    // Rows are only ever switched to linked here, so a platform missing from the
                    // list keeps whatever the view already shows; this is why ThirduserUnbind
                    // calls Reset before reloading.
                    if (thirdAccountList != null && thirdAccountList.size() > 0) {
                        for (int i = 0; i < thirdAccountList.size(); i++) {
                            GetThirdAccountListModel.ThirdAccountListBean thirdAccountListBean = thirdAccountList.get(i);
                            // LoginType strings "1", "2" and "3" map to QQ, Wechat and Weibo, and
                            // other values are skipped. Example: a list with a single entry of
                            // LoginType "2" sets wxIsBind and WXLoginName and marks only the
                            // Wechat row.
                            String loginType = thirdAccountListBean.getLoginType();
                            if (loginType.equals("1")) {
                                QQLoginName = thirdAccountListBean.getLoginName();
                                mTextQq.setText("已关联");
                                mTextQq.setTextColor(ContextCompat.getColor(RelevanceAccountNumberActivity.this, R.color.popup_color_select));
                                Glide.with(RelevanceAccountNumberActivity.this).load(thirdAccountListBean.getAvatar()).into(mImageQQ);
                            } else if (loginType.equals("2")) {
                                wxIsBind = true;
                                WXLoginName = thirdAccountListBean.getLoginName();
                                mTextWx.setText("已关联");
                                mTextWx.setTextColor(ContextCompat.getColor(RelevanceAccountNumberActivity.this, R.color.popup_color_select));
                                Glide.with(RelevanceAccountNumberActivity.this).load(thirdAccountListBean.getAvatar()).into(mImageWX);
                                // In the type 1 flow, finding Wechat linked opens WithdrawActivity
                                // after 2000 ms and closes this screen; this also happens on the
                                // first load when Wechat was already linked.
                                if (type == 1) {
                                    new Handler().postDelayed(() -> {
                                        startActivity(WithdrawActivity.class);
                                        finish();
                                    }, 2000);
                                }
                            } else if (loginType.equals("3")) {
                                WBLoginName = thirdAccountListBean.getLoginName();
                                mTextWb.setText("已关联");
                                mTextWb.setTextColor(ContextCompat.getColor(RelevanceAccountNumberActivity.this, R.color.popup_color_select));
                                Glide.with(RelevanceAccountNumberActivity.this).load(thirdAccountListBean.getAvatar()).into(mImageWB);
                            }
                        }
                    }
                } else {
                    //失败
                    showToast(RelevanceAccountNumberActivity.this, getThirdAccountListModel.getResponse_msg());
                }
            }
        });
    }

    /**
     * Reloads the list when a started activity returns result 601 for request 600; any other pair
     * is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == this.resultCode) {
            getThirdAccountList();
        }
    }

    /**
     * 授权返回接口 微信
     */
    private void wxAuthCallback(String openid) {
        // Posts the openid with request id wx_auth_callback; the response body is not read.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "wx_auth_callback");
        map.put("UserId", UserUtil.GetUserId(RelevanceAccountNumberActivity.this));
        map.put("token", UserUtil.GetToken(RelevanceAccountNumberActivity.this));
        map.put("openid", openid);
        PostRequestData("https://api.server.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), RelevanceAccountNumberActivity.this, false, false, new ResultCallBack() {
            @Override
            public void onSuccess(String json) {

            }
        });
    }

    /**
     * These fields hold the last ShareSDK user info and are overwritten on each completed
     * authorization before being passed to ThirduserLoginBind.
     */
    private String UserName = "";  //昵称
    private String UserIcon = "";  //头像
    private String Token = "";     //token
    private String loginName = "";
    // 关联平台
    private void PlatformAccount(final String name) {
        // Sets a listener on the named ShareSDK platform and then requests user info. A completed
        // user-info action forwards the platform's token, avatar, nickname and user id to
        // ThirduserLoginBind, with the LoginType that matches name.
        Platform plat = ShareSDK.getPlatform(name);
        plat.SSOSetting(false);  //设置false表示使用SSO授权方式
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                Log.d("chh", "PlatformAccount:" + GsonImpl.get().toJson(hashMap));
                // Only the user-info action leads to a bind; other completed actions are just
                // logged.
                if (action == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();
                    Token = platDB.getToken();
                    UserIcon = platDB.getUserIcon();
                    UserName = platDB.getUserName();
                    loginName = platDB.getUserId();
                    // Maps the platform name to the server LoginType: Wechat 2, QQ 1, SinaWeibo 3.
                    if (name.equals(Wechat.NAME)) {
                        //微信
                        ThirduserLoginBind(2, loginName, UserName, UserIcon, Token);
                    } else if (name.equals(QQ.NAME)) {
                        //QQ
                        ThirduserLoginBind(1, loginName, UserName, UserIcon, Token);
                    } else if (name.equals(SinaWeibo.NAME)) {
                        //新浪微博
                        ThirduserLoginBind(3, loginName, UserName, UserIcon, Token);
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("chh", "onError");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("chh", "onCancel");
                showToast(RelevanceAccountNumberActivity.this, "登录取消");
            }
        });
        // A missing client only shows a toast, and the code below still runs.
        if (!plat.isClientValid()) {
            //判断是否存在授权凭条的客户端
            Toast.makeText(this, "未安装该客户端", Toast.LENGTH_SHORT).show();
        }
        if (plat != null) {
            // Any authorization already stored for this platform is removed before showUser(null)
            // requests user info, whose result reaches the listener set above.
            if (plat.isAuthValid()) {
                plat.removeAccount(true);//移除已有的授权
            }
            plat.showUser(null);
        }
    }

    /**
     * 关联第三方账户
     *
     * @param LoginType 1-QQ，2-微信，3-微博
     * @param loginName 微信openid，QQopenid，微博openid
     */
    private void ThirduserLoginBind(int LoginType, String loginName, String userName, String userIcon, String token) {
        // Sends the app user's id and token together with the platform's user id, nickname, avatar
        // and platform token. On success it shows the message and reloads the list so the row
        // turns linked; otherwise it toasts the server's message.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "thirduser_login_bind");
        map.put("UserId", UserUtil.GetUserId(RelevanceAccountNumberActivity.this));
        map.put("token", UserUtil.GetToken(RelevanceAccountNumberActivity.this));
        map.put("LoginType", LoginType);
        map.put("LoginName", loginName);
        map.put("NickName", userName);
        map.put("Avatar", userIcon);
        map.put("AppToken", token);

        PostRequestData("https://api.server.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), RelevanceAccountNumberActivity.this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String json) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(json, ResponseInfoModel.class);
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(RelevanceAccountNumberActivity.this, responseInfoModel.getResponse_msg());
                    //请求成功刷新
                    getThirdAccountList();
                } else {
                    showToast(RelevanceAccountNumberActivity.this, responseInfoModel.getResponse_msg());
                }
            }
        });
    }

    /**
     * 解除第三方账户
     *
     * @param LoginType 1-QQ，2-微信，3-微博
     * @param loginName 微信openid，QQopenid，微博openid
     */
    private void ThirduserUnbind(int LoginType, String loginName) {
        // Sends the app user's id and token with the LoginType and the stored login name of the
        // account to detach.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "thirduser_unbind");
        map.put("UserId", UserUtil.GetUserId(RelevanceAccountNumberActivity.this));
        map.put("token", UserUtil.GetToken(RelevanceAccountNumberActivity.this));
        map.put("LoginType", LoginType);
        map.put("LoginName", loginName);
        PostRequestData("https://api.server.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), RelevanceAccountNumberActivity.this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String json) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(json, ResponseInfoModel.class);
                // On success, Reset runs before the reload because getThirdAccountList only marks
                // platforms as linked and would otherwise leave the unbound row showing as linked.
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(RelevanceAccountNumberActivity.this, responseInfoModel.getResponse_msg());
                    //请求成功刷新
                    Reset();
                    getThirdAccountList();
                } else {
                    showToast(RelevanceAccountNumberActivity.this, responseInfoModel.getResponse_msg());
                }
            }
        });
    }

    /**
     * The type parameter shadows the field and is the LoginType: 1, 2 and 3 start QQ, Wechat or
     * SinaWeibo authorization, and other values just close the dialog. Touching outside does not
     * dismiss it.
     */
    private void showDialog(String title, String content, int type) {
        QMUIDialog materialDialog = DialogUtils.cancelSureDialog(RelevanceAccountNumberActivity.this, title, content)
                .addAction("取消", ((dialog, index) -> dialog.dismiss()))
                .addAction("绑定", (dialog, index) -> {
                    if (type == 1) {
                        PlatformAccount(QQ.NAME);
                    } else if (type == 2) {
                        PlatformAccount(Wechat.NAME);
                    } else if (type == 3) {
                        PlatformAccount(SinaWeibo.NAME);
                    }
                    dialog.dismiss();
                }).setCanceledOnTouchOutside(false)
                .create();
        materialDialog.show();
    }

    /**
     * The Unbind action passes type straight through as LoginType, with the login name stored for
     * that platform by getThirdAccountList.
     */
    private void showDialogUntied(String title, String content, int type) {
        QMUIDialog materialDialog = DialogUtils.cancelSureDialog(RelevanceAccountNumberActivity.this, title, content)
                .addAction("取消", ((dialog, index) -> dialog.dismiss()))
                .addAction("解绑", (dialog, index) -> {
                    if (type == 1) {
                        ThirduserUnbind(type, QQLoginName);
                    } else if (type == 2) {
                        ThirduserUnbind(type, WXLoginName);
                    } else if (type == 3) {
                        ThirduserUnbind(type, WBLoginName);
                    }
                    dialog.dismiss();
                }).setCanceledOnTouchOutside(false)
                .create();
        materialDialog.show();
    }

    /**
     * Returns all three rows to unlinked with gray text and default icons, and clears wxIsBind;
     * the login name fields keep their old values.
     */
    private void Reset() {
        wxIsBind = false;
        mTextQq.setText("未关联");
        mTextQq.setTextColor(ContextCompat.getColor(this, R.color.gray_5));
        mImageQQ.setImageResource(R.mipmap.ic_gl_qq);
        mTextWx.setText("未关联");
        mTextWx.setTextColor(ContextCompat.getColor(this, R.color.gray_5));
        mImageWX.setImageResource(R.mipmap.ic_gl_weixin);
        mTextWb.setText("未关联");
        mTextWb.setTextColor(ContextCompat.getColor(this, R.color.gray_5));
        mImageWB.setImageResource(R.mipmap.ic_gl_weibo);
    }

    /**
     * In the type 1 flow, leaving after Wechat has been linked opens WithdrawActivity before this
     * screen closes; otherwise back behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (type == 1) {
            if (wxIsBind) {
                startActivity(WithdrawActivity.class);
            }
        }
        super.onBackPressed();
    }
}

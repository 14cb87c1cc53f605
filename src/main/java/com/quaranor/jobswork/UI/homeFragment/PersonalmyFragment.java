/*
 * Builds the personal "my" page, which switches between a logged-out prompt and the user's
 * details. When the user is logged in, it posts a get_usercenterinfo request and fills the name,
 * frozen amount, ID, balance, verification state and avatar from the reply. The reply is also kept
 * in userInfoModel and userInfo, which the click handlers and guide callbacks read; both stay null
 * until the first reply arrives, so every reader checks them first. A chain of three newbie-guide
 * pages is started in sequence, each page's onRemoved showing the next one. Taps either open
 * another activity or report a numeric type to the host through FragmentCallBack.clickType.
 */
package com.quaranor.jobswork.UI.homeFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Interface.FragmentCallBack;
import com.quaranor.jobswork.Model.UserInfoCenterModel;
import com.quaranor.jobswork.PersonalMainActivity;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseFragment;
import com.quaranor.jobswork.UI.personal.LoginActivity;
import com.quaranor.jobswork.UI.personal.my.address.AddressManagerActivity;
import com.quaranor.jobswork.UI.personal.my.collect.MyCollectActivity;
import com.quaranor.jobswork.UI.personal.my.feedBack.FeedBackActivity;
import com.quaranor.jobswork.UI.personal.my.identification.RealNameIdentificationActivity;
import com.quaranor.jobswork.UI.personal.my.information.PersonalDataActivity;
import com.quaranor.jobswork.UI.personal.my.invite.MyInviteActivity;
import com.quaranor.jobswork.UI.personal.my.message.MessageNotifyActivity;
import com.quaranor.jobswork.UI.personal.my.preference.BasicPreferenceActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.RechargeActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.WalletActivity;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.HashMap;
import java.util.Map;

public class PersonalmyFragment extends BaseFragment {
    @BindView(R.id.mImage_into)
    ImageView mImageInto;
    @BindView(R.id.mQMUIRadiusImage)
    QMUIRadiusImageView mQMUIRadiusImage;
    @BindView(R.id.mText_name)
    TextView mTextName;
    @BindView(R.id.mText_freeze)
    TextView mTextFreeze;
    @BindView(R.id.mText_identification)
    TextView mTextIdentification;
    @BindView(R.id.mLinear_information)
    LinearLayout mLinearInformation;
    @BindView(R.id.mText_unLogin)
    TextView mTextUnLogin;
    @BindView(R.id.mLinear_sendOddJobs)
    LinearLayout mLinearSendOddJobs;
    @BindView(R.id.mLinear_receiveOddJobs)
    LinearLayout mLinearReceiveOddJobs;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mText_ID)
    TextView mTextID;
    @BindView(R.id.mText_balance)
    TextView mTextBalance;
    @BindView(R.id.mText_userRecharge)
    TextView mTextUserRecharge;
    @BindView(R.id.mText_balance_info)
    TextView mTextBalanceInfo;
    @BindView(R.id.mLinear_wallet)
    LinearLayout mLinearWallet;
    @BindView(R.id.mLinear_balance)
    LinearLayout mLinearBalance;

    /**
     * Holds the raw JSON of the last successful user-center reply; it is only written, never read,
     * in this class.
     */
    private String userInfoData = "";
    /**
     * The request code for opening BasicPreferenceActivity; onActivityResult reacts only when this
     * code returns together with resultCode 501.
     */
    private int requestCode = 500;
    private int resultCode = 501;
    /**
     * Stays null when the host context does not implement FragmentCallBack, so every use is
     * null-checked.
     */
    private FragmentCallBack callBack;
    private UserInfoCenterModel userInfoModel;
    private UserInfoCenterModel.UserInfoBean userInfo;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement FragmentCallBack throws ClassCastException here; it
            // is caught, and callBack stays null.
            callBack = (FragmentCallBack) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_personalmy;
    }

    @Override
    public void initView(View view) {
        topbar.setTitle(getActivity().getResources().getString(R.string.title_my));
    }

    /**
     * First guide page, which highlights the avatar and opens PersonalDataActivity when the
     * highlight is tapped. Each guide page has its own label ("guide", "guide2", "guide3").
     */
    private void guideInfo() {
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnClickListener(view -> {
                    startActivity(PersonalDataActivity.class);
                })
                .build();
        GuidePage simpleGuidePage = GuidePage.newInstance()
                .addHighLightWithOptions(mQMUIRadiusImage, options)
                .setLayoutRes(R.layout.view_guide_simple);

        NewbieGuide.with(getActivity())
                .setLabel("guide")//设置引导层标示id
                .addGuidePage(simpleGuidePage)//增加引导页面
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Showing the next page only after this one is removed keeps the three
                        // guide pages strictly in order: avatar, then verification, then wallet.
                        guideID();
                    }
                })
                .show();//显示引导层
    }


    private void guideID() {
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnClickListener(view -> {
                    if (userInfo != null) {
                        // Verification can be opened only for audit states 0 and 2; state 1, state
                        // 3 or a not-yet-loaded userInfo makes the tap do nothing.
                        if (userInfo.getIsAudit() == 0 || userInfo.getIsAudit() == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("fromCode", 1);
                            startActivity(RealNameIdentificationActivity.class, bundle);
                        }
                    }
                })
                .build();
        GuidePage simpleGuidePage = GuidePage.newInstance()
                .addHighLightWithOptions(mTextIdentification, options)
                .setLayoutRes(R.layout.view_guide_simple2);

        NewbieGuide.with(getActivity())
                .setLabel("guide2")//设置引导层标示id
                .addGuidePage(simpleGuidePage)//增加引导页面
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        guideWallet();
                    }
                })
                .show();//显示引导层
    }

    private void guideWallet() {
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    if (userInfoModel != null) {
                        // Reads through userInfoModel.getUserInfo(), which is the same object
                        // stored in userInfo when the reply is parsed.
                        bundle.putDouble("Amount", userInfoModel.getUserInfo().getCash_Amount());
                        bundle.putDouble("freeze", userInfoModel.getUserInfo().getFreeze_Cash_Amount());
                    }
                    // The wallet opens even before data has loaded, in which case the bundle
                    // carries no Amount or freeze values.
                    startActivity(WalletActivity.class, bundle);
                })
                .build();
        GuidePage simpleGuidePage = GuidePage.newInstance()
                .addHighLightWithOptions(mLinearWallet, options)
                .setLayoutRes(R.layout.view_guide_simple3);

        NewbieGuide.with(getActivity())
                .setLabel("guide3")//设置引导层标示id
                .addGuidePage(simpleGuidePage)//增加引导页面
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    // This is the last guide page, so nothing follows its removal.
                    @Override
                    public void onRemoved(Controller controller) {

                    }
                })
                .show();//显示引导层
    }

    @Override
    public void initData() {
        // The guide starts right after the login check, before the user-center request can have
        // replied, which is why the guide click handlers tolerate null userInfo.
        setLoginVisible();
        guideInfo();
    }

    @Override
    public void onLazyLoad() {
        // Each lazy load re-runs the login check, and when the user is logged in that check issues
        // a fresh user-center request.
        setLoginVisible();
    }

    /**
     * The refresh flag is cleared before reloading, so one request to refresh causes only one
     * reload when the page becomes visible. Before the views are bound the reload is left to the
     * load that follows their binding (initData or onLazyLoad).
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (PersonalMainActivity.isRefreshPersonalCenter) {
                PersonalMainActivity.isRefreshPersonalCenter = false;
                if (mTextUnLogin != null) setLoginVisible();
            }
        }
    }

    /**
     * Runs only while the views are bound; the logged-in branch checks them once more.
     */
    private void setLoginVisible() {
        // Only the logged-in branch checks the views; the logged-out branch shows the prompt and
        // reports clickType(0) to the host.
        if (UserUtil.GetIsLogin(getActivity())) {
            if (mTextUnLogin != null && mLinearInformation != null && mTextName != null) {
                mTextUnLogin.setVisibility(View.GONE);
                mLinearInformation.setVisibility(View.VISIBLE);
                // Every call while logged in sends a new network request; nothing caches or
                // deduplicates it.
                getUserData();
            }
        } else {
            mTextUnLogin.setVisibility(View.VISIBLE);
            mLinearInformation.setVisibility(View.GONE);
            if (callBack != null) callBack.clickType(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The request body is the map serialized to JSON, holding the fixed request_id plus the stored
     * user ID and token.
     */
    private void getUserData() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_usercenterinfo");
        map.put("UserId", UserUtil.GetUserId(getActivity()));
        map.put("token", UserUtil.GetToken(getActivity()));
        PostRequestData("https://api.oddwork.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), false, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the views are unbound, so the update is skipped
                // unless the checked views are still present.
                if (mTextName != null && mTextName != null && mTextBalance != null && mTextIdentification != null & mQMUIRadiusImage != null) {
                    userInfoData = result;
                    Log.d("chh", "result:" + result);
                    userInfoModel = GsonImpl.get().toObject(result, UserInfoCenterModel.class);
                    // userInfo is shared with the click handlers and guide callbacks, so after
                    // this line they can use the loaded audit state and amounts.
                    userInfo = userInfoModel.getUserInfo();

                    /**性别*/
                    int gender = UserUtil.NoEmptyString(userInfo.getGender()).isEmpty() ? 0 : Integer.parseInt(userInfo.getGender());

                    // The gender above becomes 0 when the field is empty and the parsed integer
                    // otherwise. The name shows the real name if present; otherwise it shows the
                    // user name, passed through PhoneNumberFourCenter when RegexUtils treats it as
                    // a mobile number.
                    if (userInfo.getRealName().isEmpty()) {
                        String UserName = userInfo.getUserName();
                        mTextName.setText(RegexUtils.isMobileSimple(UserName) ? UserUtil.PhoneNumberFourCenter(UserName) : UserName);
                    } else {
                        mTextName.setText(userInfo.getRealName());
                    }

                    /**金额冻结*/
                    double freeze_cash_amount = userInfo.getFreeze_Cash_Amount();
                    // Only a positive frozen amount is shown; zero or a negative value hides the
                    // label with INVISIBLE, which keeps its layout space.
                    if (freeze_cash_amount > 0) {
                        mTextFreeze.setText("(冻结¥" + UserUtil.price(freeze_cash_amount) + ")");
                        mTextFreeze.setVisibility(View.VISIBLE);
                    } else {
                        mTextFreeze.setVisibility(View.INVISIBLE);
                    }

                    // Only gender 1 gets the male icon; 0, including an empty gender field, and
                    // any other value get the female icon.
                    showRightImage(gender);//右侧性别图片

                    /**ID*/
                    if (!UserUtil.NoEmptyString(userInfo.getCardNum()).isEmpty()) {
                        // An empty card number leaves the ID text unchanged rather than clearing
                        // it.
                        mTextID.setText("ID:" + userInfo.getCardNum());
                    }

                    /**余额*/
                    mTextBalance.setText(UserUtil.price(userInfo.getCash_Amount()));

                    /**是否认证*/
                    int isAudit = userInfo.getIsAudit();
                    String isAuditName = userInfo.getIsAuditName();
                    // The audit state is saved to shared preferences under the key IsAudit on
                    // every successful reply.
                    UserUtil.putIntSP(getActivity(), "IsAudit", isAudit);
                    mTextIdentification.setText(UserUtil.NoEmptyString(isAuditName));
                    // States 0, 2 and 3 all show the not-verified icon; any other value except 1
                    // leaves the icon untouched.
                    if (isAudit == 1) {
                        showLeftImage(1);//认证完成图片
                    } else if (isAudit == 0 || isAudit == 2 || isAudit == 3) {
                        showLeftImage(0);//未认证图片
                    }

                    /** 图像*/
                    if (!userInfo.getAvatar().isEmpty()) {
                        // The avatar path from the reply is stored and then loaded by Glide after
                        // the API host prefix; an empty path keeps whatever image is already
                        // shown.
                        UserUtil.putStringSP(getActivity(), "Avatar", userInfo.getAvatar());
                        Glide.with(getActivity())
                                .load("http://api.oddwork.example" + userInfo.getAvatar())
                                .apply(UserUtil.GetOptions(R.mipmap.touxiang))
                                .into(mQMUIRadiusImage);
                    }

                }
            }
        });
    }

    /**
     * setCompoundDrawables uses the drawable's bounds as given, so setBounds must run first; here
     * the icon is fixed at 25dp square on the right of the name.
     */
    private void showRightImage(int type) {
        Drawable drawable;
        if (type == 1) {//男
            drawable = getResources().getDrawable(R.mipmap.ic_male);
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_female);
        }
        drawable.setBounds(0, 0, SizeUtils.dp2px(25), SizeUtils.dp2px(25));

        mTextName.setCompoundDrawables(null, null, drawable, null);
        mTextName.setCompoundDrawablePadding(SizeUtils.dp2px(10));
    }

    /**
     * Same pattern as showRightImage, but with a 16dp icon placed on the left of the verification
     * text.
     */
    private void showLeftImage(int type) {
        Drawable drawable;
        if (type == 1) {//认证完成
            drawable = getResources().getDrawable(R.mipmap.ic_renzheng);
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_renzheng0);
        }
        drawable.setBounds(0, 0, SizeUtils.dp2px(16), SizeUtils.dp2px(16));

        mTextIdentification.setCompoundDrawables(drawable, null, null, null);
        mTextIdentification.setCompoundDrawablePadding(SizeUtils.dp2px(10));
    }

    @OnClick({R.id.mLinear_addressManager, R.id.mText_userRecharge
            , R.id.mQMUIRadiusImage, R.id.mLinear_collect, R.id.mLinear_invite, R.id.mLinear_messageNotify
            , R.id.mLinear_preference, R.id.mLinear_information, R.id.mText_identification, R.id.mLinear_receiveOddJobs
            , R.id.mLinear_sendOddJobs, R.id.mText_unLogin, R.id.mLinear_feedBack, R.id.mLinear_wallet})
    public void onViewClicked(View view) {
        // Any tap while logged out opens LoginActivity, whatever the target, so the switch runs
        // only for a logged-in user.
        if (!UserUtil.GetIsLogin(getActivity())) {
            startActivity(LoginActivity.class);
        } else {
            switch (view.getId()) {
                case R.id.mLinear_wallet://我的钱包
                    Bundle bundle = new Bundle();
                    if (userInfoModel != null) {
                        bundle.putDouble("Amount", userInfoModel.getUserInfo().getCash_Amount());
                        bundle.putDouble("freeze", userInfoModel.getUserInfo().getFreeze_Cash_Amount());
                    }
                    startActivity(WalletActivity.class, bundle);
                    break;
                case R.id.mLinear_feedBack://意见反馈
                    startActivity(FeedBackActivity.class);
                    break;
                case R.id.mLinear_receiveOddJobs://我接零工
                    // Taps on "my taken jobs" and "my posted jobs" open nothing themselves; they
                    // only pass type 1 or 3 to the host.
                    if (callBack != null) callBack.clickType(1);
                    break;
                case R.id.mLinear_sendOddJobs://我发布
                    if (callBack != null) callBack.clickType(3);
                    break;
                case R.id.mText_unLogin://登录注册
                    startActivity(LoginActivity.class);
                    break;
                case R.id.mText_identification://实名认证
                    if (userInfo != null) {
                        if (userInfo.getIsAudit() == 0 || userInfo.getIsAudit() == 2) {
                            Bundle identificationBundle = new Bundle();
                            identificationBundle.putInt("fromCode", 1);
                            startActivity(RealNameIdentificationActivity.class, identificationBundle);
                        }
                    }
                    break;
                case R.id.mLinear_information://跳转个人信息
                    startActivity(PersonalDataActivity.class);
                    break;
                case R.id.mLinear_preference://设置基本偏好
                    Bundle preferenceBundle = new Bundle();
                    if (userInfo != null) {
                        preferenceBundle.putInt("isAudit", userInfo.getIsAudit());
                        preferenceBundle.putString("isAuditName", userInfo.getIsAuditName());
                        preferenceBundle.putString("UserName", userInfo.getUserName());
                    }
                    // The extras are filled only when user info has loaded; the result returns
                    // through onActivityResult with requestCode 500.
                    startActivityForResult(BasicPreferenceActivity.class, preferenceBundle, requestCode);
                    break;
                case R.id.mQMUIRadiusImage://头像
                    startActivity(PersonalDataActivity.class);
                    break;
                case R.id.mLinear_messageNotify://消息通知
                    startActivity(MessageNotifyActivity.class);
                    break;

                case R.id.mLinear_invite://邀请
                    startActivity(MyInviteActivity.class);
                    break;

                case R.id.mLinear_collect://我的收藏
                    startActivity(MyCollectActivity.class);
                    break;

                case R.id.mLinear_addressManager://地址管理
                    startActivity(AddressManagerActivity.class);
                    break;
                case R.id.mText_userRecharge:
                    startActivity(RechargeActivity.class);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The this. prefix compares the fields 500 and 501 against the parameters of the same
        // names; only that exact pair reports clickType(0) to the host.
        if (this.requestCode == requestCode && this.resultCode == resultCode) {//基本偏好
            if (callBack != null) callBack.clickType(0);
        }
    }

}

/*
 * Company "my" centre. It toggles between a login prompt and company info, and when logged in it
 * fetches the company's centre data. That data fills in the name, balance, frozen amount, audit
 * state with its icon, and logo, and some fields are cached in shared preferences. The data is
 * reloaded from initData, onLazyLoad, setUserVisibleHint when CompanyMainActivity's static flag is
 * set, and an activity result of 100/101. initData also starts a chain of three newbie guides:
 * avatar, then audit state, then wallet. Each guide is shown from the previous one's onRemoved.
 * Clicks route to other screens, and any click sends a logged-out user to login first.
 */
package com.quaranor.jobswork.UI.companyFragment;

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
import com.quaranor.jobswork.CompanyMainActivity;
import com.quaranor.jobswork.Model.CompanyCenterInfoModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseFragment;
import com.quaranor.jobswork.UI.company.WalletCompanyActivity;
import com.quaranor.jobswork.UI.company.my.CompanyIdentificationActivity;
import com.quaranor.jobswork.UI.company.my.companycenter.CompanyDataActivity;
import com.quaranor.jobswork.UI.personal.LoginActivity;
import com.quaranor.jobswork.UI.personal.my.address.AddressManagerActivity;
import com.quaranor.jobswork.UI.personal.my.feedBack.FeedBackActivity;
import com.quaranor.jobswork.UI.personal.my.invite.MyInviteActivity;
import com.quaranor.jobswork.UI.personal.my.message.MessageNotifyActivity;
import com.quaranor.jobswork.UI.personal.my.preference.BasicPreferenceActivity;
import com.quaranor.jobswork.UI.personal.my.wallet.RechargeActivity;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.HashMap;
import java.util.Map;

public class CompanyMyFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mImage_into)
    ImageView mImageInto;
    @BindView(R.id.mText_userRecharge)
    TextView mTextUserRecharge;
    @BindView(R.id.mQMUIRadiusImage)
    QMUIRadiusImageView mQMUIRadiusImage;
    @BindView(R.id.mText_name)
    TextView mTextName;
    @BindView(R.id.mText_unLogin)
    TextView mTextUnLogin;
    @BindView(R.id.mLinear_information)
    LinearLayout mLinearInformation;
    @BindView(R.id.mText_ID)
    TextView mTextID;
    @BindView(R.id.mLinear_balance)
    LinearLayout mLinearBalance;
    @BindView(R.id.mText_balance)
    TextView mTextBalance;
    @BindView(R.id.mText_identification)
    TextView mTextIdentification;
    @BindView(R.id.mText_balance_info)
    TextView mTextBalanceInfo;
    @BindView(R.id.mText_freeze)
    TextView mTextFreeze;
    @BindView(R.id.mLinear_wallet)
    LinearLayout mLinearWallet;
    @BindView(R.id.mLinear_invite)
    LinearLayout mLinearInvite;
    @BindView(R.id.mLinear_messageNotify)
    LinearLayout mLinearMessageNotify;
    @BindView(R.id.mLinear_addressManager)
    LinearLayout mLinearAddressManager;
    @BindView(R.id.mLinear_preference)
    LinearLayout mLinearPreference;
    @BindView(R.id.mLinear_feedBack)
    LinearLayout mLinearFeedBack;
    /**
     * Latest parsed centre response, along with its company-info part in userInfo below.
     */
    private CompanyCenterInfoModel userInfoModel;
    /**
     * Stays null until the first successful getUserData, which is why every click and guide
     * handler that reads it checks for null first.
     */
    private CompanyCenterInfoModel.ComInfoBean userInfo;

    @Override
    public int bindLayout() {
        return R.layout.fragment_company_my;
    }

    @Override
    public void initView(View view) {
        topbar.setTitle(getActivity().getResources().getString(R.string.title_my_company));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("chh", "setUserVisibleHint isRefreshCompanyCenter:" + CompanyMainActivity.isRefreshCompanyCenter);
        // The static flag is cleared before reloading, so each time it is set there is just one
        // extra fetch when the page becomes visible.
        if (isVisibleToUser && CompanyMainActivity.isRefreshCompanyCenter) {//可见刷新
            CompanyMainActivity.isRefreshCompanyCenter = false;
            setLoginVisible();//登录是否可见判断
        }
    }

    @Override
    public void initData() {
        setLoginVisible();//登录是否可见判断
        // Only the first guide is started here; the others follow from its onRemoved callback.
        guideInfo();
    }

    private void guideInfo() {
        // Tapping the highlighted avatar opens the company data screen with request code 100, the
        // same as the avatar click, so the reload in onActivityResult applies here too.
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnClickListener(v -> startActivityForResult(CompanyDataActivity.class, 100)).build();

        GuidePage page = GuidePage.newInstance()
                .addHighLightWithOptions(mQMUIRadiusImage, options)
                .setLayoutRes(R.layout.view_guide_simple);/*新手引导图*/
        NewbieGuide.with(getActivity())
                .setLabel("guide")//唯一标示
                .addGuidePage(page)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Removing the avatar guide starts the audit-state guide, which chains in
                        // turn to the wallet guide.
                        guideID();
                    }
                })
                .show();

    }

    private void guideID() {
        HighlightOptions options1 = new HighlightOptions.Builder()//点击事件
                .setOnClickListener(v -> {
                    if (userInfo != null) {
                        //0未认证；1已认证；2认证中；3未通过，重新认证
                        if (userInfo.getIsAudit() == 0 || userInfo.getIsAudit() == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("fromCode", 1);//认证设置
                            startActivity(CompanyIdentificationActivity.class, bundle);
                        }
                    }
                }).build();

        GuidePage page1 = GuidePage.newInstance()
                .addHighLightWithOptions(mTextIdentification, options1)
                .setLayoutRes(R.layout.view_guide_simple2);/*指定新手引导图，添加一页引导页*/
        NewbieGuide.with(getActivity())
                .setLabel("guide2")//唯一标示
                .addGuidePage(page1)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        guideWallet();
                    }
                })
                .show();

    }

    private void guideWallet() {
        HighlightOptions options2 = new HighlightOptions.Builder()//点击事件
                .setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    if (userInfo != null) {
                        // Without loaded info, the wallet screen is still opened, but with an
                        // empty bundle that has no amounts.
                        bundle.putDouble("Amount", userInfo.getCash_Amount());
                        bundle.putDouble("freeze", userInfo.getFreeze_Cash_Amount());
                    }
                    startActivity(WalletCompanyActivity.class, bundle);
                }).build();

        GuidePage page2 = GuidePage.newInstance()
                .addHighLightWithOptions(mLinearWallet, options2)//activity控件
                .setLayoutRes(R.layout.view_guide_simple3);/*指定新手引导图，添加一页引导页*/
        NewbieGuide.with(getActivity())
                .setLabel("guide3")//唯一标示
                .addGuidePage(page2)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    // Last guide in the chain, so nothing follows it.
                    @Override
                    public void onRemoved(Controller controller) {
                    }
                })
                .show();

    }

    @Override
    public void onLazyLoad() {
        setLoginVisible();//登录是否可见判断
    }

    /*登录是否可见判断*/
    private void setLoginVisible() {
        // The view checks cover calls that arrive before the layout is bound; setUserVisibleHint
        // can run before the view exists. In that case the method returns without fetching.
        if (UserUtil.GetIsLogin(getActivity())) {
            if (mTextUnLogin == null || mLinearInformation == null || mTextName == null) {
                return;
            }
            mTextUnLogin.setVisibility(View.GONE);
            mLinearInformation.setVisibility(View.VISIBLE);
            getUserData();
        } else {
            mTextUnLogin.setVisibility(View.VISIBLE);
            mLinearInformation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /*自己单位信息*/
    private void getUserData() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_comcenterinfo");// 自己单位的信息
        map.put("UserId", UserUtil.GetUserId(getActivity()));
        map.put("token", UserUtil.GetToken(getActivity()));
        // The company ID comes from shared preferences as an int and is sent along with the user
        // ID and token.
        int companyId = UserUtil.getIntSP(getActivity(), "CompanyId");//单位ID
        map.put("CompanyId", companyId);
        PostRequestData("https://api.app-server.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), false, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // This drops the response when the views are no longer bound, e.g. when the reply
                // arrives after the fragment's view was destroyed.
                if (mTextName == null || mTextName == null || mTextBalance == null
                        || mTextIdentification == null || mQMUIRadiusImage == null) {
                    return;
                }
                Log.d("chh", "result:" + result);
                userInfoModel = GsonImpl.get().toObject(result, CompanyCenterInfoModel.class);
                userInfo = userInfoModel.getComInfo();

                /*处理业务*/
                if (UserUtil.NoEmptyString(userInfo.getShortName()).isEmpty()) {
                    String userName = UserUtil.GetUserName(getActivity());
                    mTextName.setText(RegexUtils.isMobileSimple(userName) ? UserUtil.PhoneNumberFourCenter(userName) : userName);
                } else {
                    UserUtil.putStringSP(getActivity(), "ShortName", userInfo.getShortName());
                    mTextName.setText(userInfo.getShortName());
                }

                /*可用余额*/
                mTextBalance.setText(UserUtil.price(userInfo.getCash_Amount()));
                double freezeCashAmount = userInfo.getFreeze_Cash_Amount();
                // A positive frozen amount is shown in brackets. Otherwise the label is set
                // INVISIBLE rather than GONE, so it keeps its space in the layout.
                if (freezeCashAmount > 0) {
                    mTextFreeze.setText("(冻结￥" + UserUtil.price(freezeCashAmount) + ")");
                    mTextFreeze.setVisibility(View.VISIBLE);
                } else {
                    mTextFreeze.setVisibility(View.INVISIBLE);
                }

                int auditState = userInfo.getIsAudit();
                /*0未认证；1已认证；2认证中；3未通过，重新认证*/
                UserUtil.putIntSP(getActivity(), "IsAudit", auditState);//个人认证状态 0未认证，1.已认证，
                String isAuditName = userInfo.getIsAuditName();
                mTextIdentification.setText(UserUtil.NoEmptyString(isAuditName));
                // State 1 gets the audited icon and states 0, 2 and 3 get the other one; any other
                // value leaves the icon as it was.
                if (auditState == 1) {//已认证
                    showLeftImage(1);
                } else if (auditState == 0 || auditState == 2 || auditState == 3) {//未认证、认证中、未通过
                    showLeftImage(0);
                }

                /*显示企业图标*/
                String companyLogo = userInfo.getCompanyLogo();
                // The logo value is appended to a fixed host prefix, so it is a path on that host.
                // It is cached under "Avatar" and loaded into the round image, with
                // shape_company_logo given through GetOptions.
                if (!UserUtil.NoEmptyString(companyLogo).isEmpty()) {
                    UserUtil.putStringSP(getActivity(), "Avatar", userInfo.getCompanyLogo());
                    Glide.with(getActivity())
                            .load("http://api.app-server.example" + userInfo.getCompanyLogo())
                            .apply(UserUtil.GetOptions(R.drawable.shape_company_logo))
                            .into(mQMUIRadiusImage);
                }
            }
        });
    }

    /**
     * Type 1 picks the audited icon and any other value picks the unaudited one.
     */
    private void showLeftImage(int type) {
        Drawable drawable;
        if (type == 1) {
            drawable = getResources().getDrawable(R.mipmap.ic_renzheng);
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_renzheng0);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set; here
        // the icon is 16dp square.
        drawable.setBounds(0, 0, SizeUtils.dp2px(16), SizeUtils.dp2px(16));
        mTextIdentification.setCompoundDrawables(drawable, null, null, null);// 设置左图标
        mTextIdentification.setCompoundDrawablePadding(SizeUtils.dp2px(10));//设置图标与文字间距
    }

    @OnClick({R.id.mText_userRecharge, R.id.mQMUIRadiusImage, R.id.mText_unLogin,
            R.id.mText_identification, R.id.mLinear_wallet, R.id.mLinear_invite, R.id.mLinear_messageNotify,
            R.id.mLinear_addressManager, R.id.mLinear_preference, R.id.mLinear_feedBack})
    public void onViewClicked(View view) {
        // Every bound click, including the login prompt itself, first requires login; a logged-out
        // user only gets the login screen.
        if (!UserUtil.GetIsLogin(getActivity())) {//登录
            startActivity(LoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.mLinear_addressManager:/*地址管理*/
                startActivity(AddressManagerActivity.class);
                break;
            case R.id.mLinear_feedBack:/*反馈建议*/
                startActivity(FeedBackActivity.class);
                break;
            case R.id.mText_userRecharge:
                startActivity(RechargeActivity.class);
                break;
            case R.id.mLinear_preference:/*基本设置*/
                // This bundle variable is declared in this case but scoped to the whole switch, so
                // later cases assign a new Bundle to it rather than redeclaring it.
                Bundle bundle = new Bundle();
                if (userInfo != null) {
                    // These keys carry the audit state and its display text to the settings
                    // screen; they are left out when info has not loaded yet.
                    bundle.putInt("isAudit", userInfo.getIsAudit());//状态判断，在[基本设置]
                    bundle.putString("isAuditName", userInfo.getIsAuditName());//状态显示，在[基本设置]
                    bundle.putString("UserName", UserUtil.GetUserName(getActivity()));
                }
                startActivity(BasicPreferenceActivity.class, bundle);
                break;
            // Same rule as the audit guide: only states 0 and 2 open the identification screen.
            case R.id.mText_identification://认证信息、认证修改
                if (userInfo != null) {
                    //0未认证；1已认证；2认证中；3未通过，重新认证
                    if (userInfo.getIsAudit() == 0 || userInfo.getIsAudit() == 2) {
                        bundle = new Bundle();
                        bundle.putInt("fromCode", 1);//认证设置
                        startActivity(CompanyIdentificationActivity.class, bundle);
                    }
                }
                break;
            case R.id.mQMUIRadiusImage://头像
                // Request code 100 lets onActivityResult recognise a return from the company data
                // screen.
                startActivityForResult(CompanyDataActivity.class, 100);
                break;
            case R.id.mLinear_messageNotify://消息通知
                startActivity(MessageNotifyActivity.class);
                break;
            case R.id.mLinear_wallet://个人钱包
                bundle = new Bundle();
                if (userInfo != null) {
                    bundle.putDouble("Amount", userInfo.getCash_Amount());
                    bundle.putDouble("freeze", userInfo.getFreeze_Cash_Amount());
                }
                startActivity(WalletCompanyActivity.class, bundle);
                break;
            case R.id.mLinear_invite://邀请返利
                startActivity(MyInviteActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("chh", " onActivityResult requestCode:" + requestCode + "  resultCode:" + resultCode);
        // A result code of 101 for request 100 means the company data changed, so the centre info
        // is fetched again to refresh the logo and name.
        if (requestCode == 100 && resultCode == 101) {//更新头像
            Log.d("chh", " onActivityResult ");
            getUserData();
        }
    }


}

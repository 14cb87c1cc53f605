/*
 * Runs the account settings screen. initData fills the phone, real-name status, version and
 * image-cache size from the launching intent's extras and from the app, and onViewClicked sends
 * each row's tap to another screen, a confirm dialog, or logout. The isAudit field holds the
 * verification state between calls: it decides whether the real-name row opens a verification
 * screen, and onActivityResult sets it to 3 when that screen reports a submission. Leaving through
 * the top-bar back button or the system back key both pass through startMianActivity, which
 * reopens the main screen on its personal-center tab with a refresh flag set.
 */
package com.quaranor.jobswork.UI.personal.my.preference;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.quaranor.jobswork.PersonalMainActivity;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.UI.base.BaseWebActivity;
import com.quaranor.jobswork.UI.company.my.CompanyIdentificationActivity;
import com.quaranor.jobswork.UI.personal.my.identification.RealNameIdentificationActivity;
import com.quaranor.jobswork.Uitls.DialogUtils;
import com.quaranor.jobswork.Uitls.GlideCacheUtil;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * 设置 页
 */
public class BasicPreferenceActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mText_realName)
    TextView mTextRealName;
    @BindView(R.id.mQMUIRadiusImage)
    QMUIRadiusImageView mQMUIRadiusImage;
    @BindView(R.id.mText_phone)
    TextView mTextPhone;
    @BindView(R.id.mText_versionName)
    TextView mTextVersionName;
    @BindView(R.id.mTextPhoneNum)
    TextView mTextPhoneNum;
    @BindView(R.id.mText_cacheSize)
    TextView mTextCacheSize;

    /**
     * Verification state read from the "isAudit" extra. Only 0 and 2 let the real-name row open a
     * verification screen. onActivityResult sets 3 after a submission, so later taps on that row
     * do nothing.
     */
    private int isAudit = 0;   //  3 审核中
    /**
     * requestCode and resultCode form the pair that onActivityResult checks: the real-name label
     * changes only when request 100 comes back with result 101.
     */
    private int requestCode = 100;
    private int resultCode = 101;
    private int resultResult = 501;
    /**
     * Real-name row text copied from the "isAuditName" extra. It stays empty when the extra is
     * absent.
     */
    private String isAuditName = "";

    @Override
    protected int bindLayout() {
        return R.layout.activity_basic_preference;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.my_preference));

        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The main screen is started before this one finishes, so the user lands
                        // on the personal-center tab rather than on whatever screen lay
                        // underneath.
                        startMianActivity();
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
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Without extras this block is skipped: isAudit stays 0 and the phone and real-name
            // rows keep their layout defaults.
            isAudit = bundle.getInt("isAudit", 0);
            isAuditName = bundle.getString("isAuditName", "");
            String userName = bundle.getString("UserName", "");
            // A username that passes the simple mobile check is shown masked through
            // PhoneNumberFourCenter. Any other username is shown unchanged.
            mTextPhone.setText(RegexUtils.isMobileSimple(userName) ? UserUtil.PhoneNumberFourCenter(userName) : userName);
            mTextRealName.setText(isAuditName);
        }
        // Version and cache size are written as hints, not text. clearCache later overwrites the
        // cache hint, and callPhone reads its number from mTextPhoneNum's hint in the same way.
        mTextVersionName.setHint("v" + AppUtils.getAppVersionName());
        mTextCacheSize.setHint(GlideCacheUtil.getInstance().getCacheSize(this));
    }

    @OnClick({R.id.mQMUIRadiusImage, R.id.mLinear_password, R.id.mLinear_phone, R.id.mLinear_relevance, R.id.mLinear_realName, R.id.mLinear_clearCache, R.id.mLinear_user, R.id.mLinear_tel, R.id.mLinear_version, R.id.mButton_exit, R.id.mLinear_payPassword})
    public void onViewClicked(View view) {
        // Taps on the avatar and version rows also arrive here but match no case, so nothing
        // happens for them.
        switch (view.getId()) {
            case R.id.mLinear_realName:  // 跳转 实名 页
                // User type 1 opens personal verification and type 2 opens company verification.
                // Any other type ignores the tap. Both use the same requestCode, so a result from
                // either screen updates the label.
                if (isAudit == 0 || isAudit == 2) {  // 未添加 和  审核失败 状态 可点击
                    if (UserUtil.GetUserType(this) == 1) { // 个人
                        startActivityForResult(RealNameIdentificationActivity.class, requestCode);
                    } else if (UserUtil.GetUserType(this) == 2) {   // 企业
                        startActivityForResult(CompanyIdentificationActivity.class, requestCode);
                    }
                }
                break;
            case R.id.mLinear_password:  // 跳转 修改密码 页
                startActivity(AlertPasswordActivity.class);
                break;
            case R.id.mLinear_payPassword:  // 跳转 支付密码 页
                startActivity(PayPasswordActivity.class);
                break;
            case R.id.mLinear_phone:  // 跳转 修改手机号 页
                startActivity(AlertPhoneActivity.class);
                break;
            case R.id.mLinear_relevance:  // 跳转 关联账号 页
                startActivity(RelevanceAccountNumberActivity.class);
                break;
            case R.id.mLinear_clearCache:  // 点击 清除缓存
                clearCache();
                break;
            case R.id.mLinear_user:  // 跳转 用户协议
                // The agreement page opens in the shared web screen, with the title and address
                // passed in a bundle.
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", "http://api.recruit-app.example/About/Index/89");
                startActivity(BaseWebActivity.class, bundle);
                break;
            case R.id.mLinear_tel:  // 点击 拨打电话
                callPhone();
                break;
            case R.id.mButton_exit:  // 点击 退出登录
                isExit();
                break;
        }
    }

    //  点击 退出登录
    private void isExit() {
        DialogUtils
                .sureDialog(this, "提示", "确定要退出登录吗？")
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    UserUtil.putStringSP(this, "Token", "");
                    UserUtil.putIntSP(this, "UserId", 0);
                    UserUtil.putStringSP(this, "UserName", "");
                    UserUtil.putIntSP(this, "UserType", 1);
                    UserUtil.putIntSP(this, "CompanyId", 0);
                    UserUtil.putIntSP(this, "IsAudit", 0);
                    UserUtil.putStringSP(this, "RealName", "");
                    UserUtil.putStringSP(this, "Email", "");
                    UserUtil.putStringSP(this, "IsSetPayPwd", "");
                    UserUtil.putStringSP(this, "ShareKey", "");
                    UserUtil.putStringSP(this, "ShortName", "");
                    // 跳转 首页
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    PersonalMainActivity.isRefresh = true;
                    startActivity(PersonalMainActivity.class, bundle);
                    finish();
                })
                .setCanceledOnTouchOutside(false)
                .show();
    }

    //  点击 清除缓存
    private void clearCache() {
        DialogUtils
                .sureDialog(this, "提示", "是否确认清除缓存？")
                .addAction("确定", (dialog, index) -> {
                    // After clearing, the hint is set directly to "0.00KB" instead of measuring
                    // the cache again.
                    GlideCacheUtil.getInstance().clearImageAllCache(this);
                    mTextCacheSize.setHint("0.00KB");
                    dialog.dismiss();
                })
                .setCanceledOnTouchOutside(false)
                .show();
    }

    //  点击 拨打电话
    private void callPhone() {
        DialogUtils
                .sureDialog(this, "提示", "确认拨打" + mTextPhoneNum.getHint())
                .addAction("确定", (dialog, index) -> {
                    // Dashes are removed from the hint before dialing, so "400-123-4567" becomes
                    // "4001234567".
                    UserUtil.callPhone(mTextPhoneNum.getHint().toString().replace("-", ""));
                    dialog.dismiss();
                })
                .setCanceledOnTouchOutside(false)
                .show();
    }

    //  页面回调刷新
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result leaves the label and isAudit unchanged. Setting
        // isAudit to 3 also stops the row from reopening verification.
        if (requestCode == this.requestCode && resultCode == this.resultCode) {
            isAudit = 3;      // 返回 验证页 提交 状态
            mTextRealName.setText("待审核");
        }
    }

    @Override   // 点击返回键 回调 页面刷新
    public void onBackPressed() {
        // super finishes this activity first, then the main screen is started. As a result, the
        // back key and the top-bar button both end on the personal-center tab.
        super.onBackPressed();
        startMianActivity();
    }

    //  跳转 个人中心 页
    private void startMianActivity() {
        Log.d("chh","startMianActivity");
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        // The static refresh flag is set before the start call, and "type" 4 selects the
        // personal-center tab.
        PersonalMainActivity.isRefreshPersonalCenter = true;
        startActivity(PersonalMainActivity.class, bundle);
    }
}

/*
 * Hosts the company-side home screen: a five-page pager driven by a bottom tab indicator, an add
 * button for publishing a work order, and a chain of first-use guide overlays. initView builds the
 * pager once. onResume re-applies login-dependent touch blocking on three tabs and, when logged
 * in, requests the first guide; removing that guide opens the second. Page switches from intents,
 * guides and activity results all go through toViewPagerCurrentItem, which bounds the index and
 * posts the change. A return from the publish screen with the expected codes sets the static
 * isRefresh flag and moves to page 1, and back must be pressed twice within two seconds to leave.
 */
package com.quaranor.jobswork;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.UI.companyFragment.CompanyMessageNotifyFragment;
import com.quaranor.jobswork.UI.companyFragment.CompanyMyFragment;
import com.quaranor.jobswork.UI.companyFragment.SomeBobyReceiveOrderFragment;
import com.quaranor.jobswork.UI.homeFragment.PersonalHireFragment;
import com.quaranor.jobswork.UI.personal.LoginActivity;
import com.quaranor.jobswork.UI.personal.release.ReleaseWorkOrderActivity;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Widget.NoScrollViewPager;
import com.yinglan.alphatabs.AlphaTabView;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业端主页面
 */
public class CompanyMainActivity extends BaseActivity {


    @BindView(R.id.mAlphaTabView)
    AlphaTabView mAlphaTabView;
    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator alphaIndicator;
    @BindView(R.id.mTab_view)
    View mTabView;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.mImage_add)
    ImageView mImageAdd;
    @BindView(R.id.mAlphaTabView_home)
    AlphaTabView mAlphaTabViewHome;
    @BindView(R.id.mAlphaTabView_hire)
    AlphaTabView mAlphaTabViewHire;
    @BindView(R.id.mAlphaTabView_msg)
    AlphaTabView mAlphaTabViewMsg;
    @BindView(R.id.mAlphaTabView_my)
    AlphaTabView mAlphaTabViewMy;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press never exits.
     */
    private long mBackPressed;
    /**
     * Request code for the publish screen; onActivityResult acts only when this code and the
     * result code 401 both match.
     */
    private int requestCode = 400;
    private int resultCode = 401;
    private static final int TIME_EXIT = 2000;

    /**
     * Static flags outlive this instance and are readable without a reference to the activity;
     * within this class only isRefresh is written, after a successful publish.
     */
    public static boolean isRefresh = false;
    public static boolean isGetApplylist = false;
    public static boolean isRefreshCompanyCenter = false;


    @Override
    protected int bindLayout() {
        return R.layout.activity_company_main;
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);

        // Consuming every touch on this tab view means a tap on it never reaches the tab itself.
        mAlphaTabView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // The adapter is also the page-change listener, so it can set the status bar colour for
        // each selected page.
        MainAdapter mainAdapter = new MainAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mainAdapter);
        mViewPager.addOnPageChangeListener(mainAdapter);
        mViewPager.setNoScroll(true);
        alphaIndicator.setViewPager(mViewPager);


        check(this);

    }

    @Override
    public void initData() {

    }


    /**
     * A missing "type" defaults to 0 and opens page 0, and toViewPagerCurrentItem ignores values
     * outside 0 to 4. For type 4, switches to 0 and then to 4 are posted and run in that order, so
     * the pager ends on page 4.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int type = bundle.getInt("type", 0);
                if (type == 4) {
                    toViewPagerCurrentItem(0);
                }
                toViewPagerCurrentItem(type);

            }
        }
    }

    /**
     * Runs on every resume so tab blocking follows the current login state, for example after
     * coming back from the login screen; the guide is requested each time, and the guide library
     * decides by its label whether to show it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!UserUtil.GetIsLogin(this)) {
            setmAlphaTabView(true);
        } else {
            setmAlphaTabView(false);
            guideAgreeToTakeAnOrder();
        }


    }

    /**
     * Returning b consumes the touch when b is true: while logged out, a tap on the hire, message
     * or my tab opens login and the tab does not switch. When b is false the touch passes through
     * to the tab. The login check inside each listener is re-evaluated at touch time,
     * independently of b.
     */
    private void setmAlphaTabView(boolean b) {
        mAlphaTabViewHire.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!UserUtil.GetIsLogin(CompanyMainActivity.this))
                    startActivity(LoginActivity.class);
                return b;
            }
        });
        mAlphaTabViewMsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!UserUtil.GetIsLogin(CompanyMainActivity.this))
                    startActivity(LoginActivity.class);
                return b;
            }
        });

        mAlphaTabViewMy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!UserUtil.GetIsLogin(CompanyMainActivity.this))
                    startActivity(LoginActivity.class);
                return b;
            }
        });
    }

    /**
     * 指引允许接单
     */
    private void guideAgreeToTakeAnOrder() {

        // Tapping the highlighted home tab inside the overlay goes to page 0 when logged in, and
        // otherwise opens login.
        HighlightOptions options = new HighlightOptions.Builder().setOnClickListener(v -> {
            if (UserUtil.GetIsLogin(CompanyMainActivity.this)) {
                toViewPagerCurrentItem(0);
            } else {
                startActivity(LoginActivity.class);
            }
        }).build();

        GuidePage guidePage = GuidePage.newInstance()
                .addHighLightWithOptions(mAlphaTabViewHome, options)
                .setLayoutRes(R.layout.view_guide_simple6);

        // Label guide6 is the key under which the guide library tracks this overlay; its removal
        // calls guideRelease, so the add-button guide comes second.
        NewbieGuide.with(CompanyMainActivity.this)//传入activity
                .setLabel("guide6")
                .addGuidePage(guidePage)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {

                        guideRelease();

                    }

                }).show();

    }

    /**
     * Second guide in the chain, highlighting the add button; its click applies the same login and
     * audit rule as onViewClicked.
     */
    private void guideRelease() {
        HighlightOptions options = new HighlightOptions.Builder().setOnClickListener(v -> {
            if (UserUtil.GetIsLogin(CompanyMainActivity.this)) {
                // IsAudit must be exactly 1 in saved preferences to publish; any other value shows
                // the verify-first toast.
                if (UserUtil.getIntSP(CompanyMainActivity.this, "IsAudit") == 1) {
                    startActivityForResult(ReleaseWorkOrderActivity.class, requestCode);
                } else {
                    showToast(CompanyMainActivity.this, "请先进行认证");
                }
            } else {
                startActivity(LoginActivity.class);
            }
        }).build();

        GuidePage guidePage = GuidePage.newInstance()
                .addHighLightWithOptions(mImageAdd, options)
                .setLayoutRes(R.layout.view_guide_simple4);

        NewbieGuide.with(CompanyMainActivity.this)//传入activity
                .setLabel("guide4")
                .addGuidePage(guidePage)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {

                    }

                }).show();

    }


    /**
     * Reached through the binding's debounced listener, which is attached to the add button only.
     */
    @OnClick({R.id.mImage_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mImage_add:
                if (UserUtil.GetIsLogin(CompanyMainActivity.this)) {
                    // Publishing needs both a login and IsAudit equal to 1; a logged-in but
                    // unaudited user only gets the toast.
                    if (UserUtil.getIntSP(CompanyMainActivity.this, "IsAudit") == 1) {
                        startActivityForResult(ReleaseWorkOrderActivity.class, requestCode);
                    } else {
                        showToast(CompanyMainActivity.this, "请先进行认证");
                    }
                } else {
                    startActivity(LoginActivity.class);
                }


                break;
            default:
        }
    }

    /**
     * viewpager选择
     *
     * @param position
     */
    private void toViewPagerCurrentItem(int position) {
        // Bounds 0 to 4 match the five adapter pages. Posting defers setCurrentItem until the
        // current callback returns.
        if (position >= 0 && position < 5) {

            mViewPager.post(() -> mViewPager.setCurrentItem(position));
        }
    }

    private class MainAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        private List<Fragment> fragments = new ArrayList<Fragment>();

        public MainAdapter(FragmentManager fm) {
            super(fm);
            // List order fixes the page indices: 0 SomeBobyReceiveOrderFragment, 1 and 2 two
            // separate PersonalHireFragment instances, 3 CompanyMessageNotifyFragment, 4
            // CompanyMyFragment. Index 1 is the page shown after a publish.
            fragments.add(new SomeBobyReceiveOrderFragment());
            fragments.add(new PersonalHireFragment());
            fragments.add(new PersonalHireFragment());
            fragments.add(new CompanyMessageNotifyFragment());
            fragments.add(new CompanyMyFragment());


        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in the constructor, so each page keeps the same
            // fragment object.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public void onPageScrolled(int i, float v, int i1) {


        }

        @Override
        public void onPageSelected(int i) {

            // Every page except 2 applies the same toolbar colour; on page 2 the bar keeps
            // whatever colour it already had.
            if (i == 0) {
                ImmersionBar(R.color.toolbar_color);

            } else if (1 == i) {
                ImmersionBar(R.color.toolbar_color);

            } else if (2 == i) {
                // page 2 keeps the current status bar colour

            } else if (3 == i) {
                ImmersionBar(R.color.toolbar_color);

            } else if (4 == i) {
                ImmersionBar(R.color.toolbar_color);

            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("chh", "resultCode:" + resultCode);
        // Both codes must match; a cancelled publish or any other request leaves the flag and the
        // page untouched.
        if (this.requestCode == requestCode && this.resultCode == resultCode) {
            isRefresh = true;
            toViewPagerCurrentItem(1);
        }
    }

    @Override
    public void onBackPressed() {

        // Double-press exit: a first press at 10000 ms stores 10000. A second press at 11500 exits
        // because 12000 > 11500, while one at 12500 shows the toast again and resets the stamp.
        if (mBackPressed + TIME_EXIT > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "再点击一次返回退出程序", Toast.LENGTH_SHORT).show();
            mBackPressed = System.currentTimeMillis();
        }
    }

}

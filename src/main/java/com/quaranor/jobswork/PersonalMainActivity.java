/*
 * Hosts the personal-side home screen: a five-page pager with a bottom tab indicator, an add
 * button that publishes a work order, and a two-step first-use guide. initView builds the pager
 * and shows the status bar. onResume re-applies login-dependent touch blocking on three tabs and,
 * when logged in, requests the add-button guide, whose removal opens the hire-tab guide. Intents,
 * the clickType callback, guide taps and publish results all switch pages through
 * toViewPagerCurrentItem, which accepts 0 to 4 and posts the change. Static flags signal
 * refreshes, and back must be pressed twice within two seconds to leave.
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
import com.blankj.utilcode.util.BarUtils;
import com.quaranor.jobswork.Interface.FragmentCallBack;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.UI.homeFragment.PersonalHireFragment;
import com.quaranor.jobswork.UI.homeFragment.PersonalHomeFragment;
import com.quaranor.jobswork.UI.homeFragment.PersonalReceiveOrderFragment;
import com.quaranor.jobswork.UI.homeFragment.PersonalmyFragment;
import com.quaranor.jobswork.UI.personal.LoginActivity;
import com.quaranor.jobswork.UI.personal.release.ReleaseWorkOrderActivity;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Widget.NoScrollViewPager;
import com.yinglan.alphatabs.AlphaTabView;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人端主页面
 */
public class PersonalMainActivity extends BaseActivity implements FragmentCallBack {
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
    @BindView(R.id.mAlphaTabView_order)
    AlphaTabView mAlphaTabViewOrder;
    @BindView(R.id.mAlphaTabView_hire)
    AlphaTabView mAlphaTabViewHire;
    @BindView(R.id.mAlphaTabView_my)
    AlphaTabView mAlphaTabViewMy;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it is 0 at start.
     */
    private long mBackPressed;
    /**
     * Codes checked in onActivityResult: the publish screen is opened with 400, and only a result
     * of 401 counts as done.
     */
    private int requestCode = 400;
    private int resultCode = 401;
    private static final int TIME_EXIT = 2000;
    /**
     * Process-wide static flags. isRefresh is set after a publish and isReceiveRefresh when an
     * intent carries type 1; the other two flags are not written here.
     */
    public static boolean isRefresh = false;
    public static boolean isReceiveRefresh = false;
    public static boolean isRefreshPersonalCenter = false;
    public static boolean isRefreshPushData = false;


    @Override
    protected int bindLayout() {
        return R.layout.activity_personal_main;
    }

    @Override
    public void initTopBar() {
        // The initial colour matches page 0's, which onPageSelected applies again when the user
        // returns to that page.
        ImmersionBar(R.color.title_bar_home);
    }

    @Override
    public void initView() {
        // Forces the status bar visible before the pages tint it.
        BarUtils.setStatusBarVisibility(this, true);
        // Consuming all touches on this tab view keeps taps from selecting it.
        mAlphaTabView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        MainAdapter mainAdapter = new MainAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mainAdapter);
        mViewPager.addOnPageChangeListener(mainAdapter);
        mViewPager.setNoScroll(true);
        alphaIndicator.setViewPager(mViewPager);


        check(this);
    }

    /**
     * Repeats on each resume so tab blocking tracks login changes made on the login screen; the
     * guide is requested every time, and the library decides from its label whether to show it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!UserUtil.GetIsLogin(this) ) {
            setmAlphaTabView(true);
        } else {
            setmAlphaTabView(false);
            guideRelease();
        }

    }

    /**
     * With b true each listener consumes the touch, so a logged-out tap on the order, hire or my
     * tab opens login and leaves the page unchanged. With b false the tab handles the touch
     * normally. Login is rechecked inside each listener at touch time.
     */
    private void setmAlphaTabView(boolean b) {
        mAlphaTabViewOrder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!UserUtil.GetIsLogin(PersonalMainActivity.this))
                    startActivity(LoginActivity.class);
                return b;
            }
        });
        mAlphaTabViewHire.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!UserUtil.GetIsLogin(PersonalMainActivity.this))
                    startActivity(LoginActivity.class);
                return b;
            }
        });

        mAlphaTabViewMy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!UserUtil.GetIsLogin(PersonalMainActivity.this))
                    startActivity(LoginActivity.class);
                return b;
            }
        });
    }

    @Override
    public void initData() {

    }


    /**
     * First guide: highlights the add button, and tapping it follows the same login and IsAudit ==
     * 1 rule as onViewClicked. Its removal starts guideMyRelease.
     */
    private void guideRelease() {
        HighlightOptions options = new HighlightOptions.Builder().setOnClickListener(v -> {
            if (UserUtil.GetIsLogin(PersonalMainActivity.this)) {
                if (UserUtil.getIntSP(PersonalMainActivity.this, "IsAudit") == 1) {
                    startActivityForResult(ReleaseWorkOrderActivity.class, requestCode);
                } else {
                    showToast(PersonalMainActivity.this, "请先进行认证");
                }
            } else {
                startActivity(LoginActivity.class);
            }
        }).build();

        GuidePage guidePage = GuidePage.newInstance()
                .addHighLightWithOptions(mImageAdd, options)
                .setLayoutRes(R.layout.view_guide_simple4);

        NewbieGuide.with(PersonalMainActivity.this)//传入activity
                .setLabel("guide4")
                .addGuidePage(guidePage)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {

                        // Chaining here makes the hire-tab guide appear only after this overlay is
                        // dismissed.
                        guideMyRelease();

                    }

                }).show();

    }

    /**
     * Second guide, highlighting the hire tab; tapping it while logged in moves to page 3, the
     * PersonalHireFragment page.
     */
    private void guideMyRelease() {
        HighlightOptions options = new HighlightOptions.Builder().setOnClickListener(v -> {
            if (UserUtil.GetIsLogin(PersonalMainActivity.this)) {
                toViewPagerCurrentItem(3);
            } else {
                startActivity(LoginActivity.class);
            }
        }).build();

        GuidePage guidePage = GuidePage.newInstance()
                .addHighLightWithOptions(mAlphaTabViewHire, options)
                .setLayoutRes(R.layout.view_guide_simple5);
        NewbieGuide.with(PersonalMainActivity.this)//传入activity
                .setLabel("guide5")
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

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("chh", "onNewIntent");


        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The default of -1 falls outside 0 to 4, so an intent without "type" changes no
                // page. Type 1 also raises isReceiveRefresh before page 1 is shown. Type 4 posts
                // switches to 0 and then to 4, which run in that order and end on page 4.
                int type = bundle.getInt("type", -1);
                if (type == 1) {
                    isReceiveRefresh = true;

                } else if (type == 4) {
                    toViewPagerCurrentItem(0);

                }

                toViewPagerCurrentItem(type);
            }
        }
    }

    /**
     * 接口回调
     *
     * @param tabNum
     */
    @Override
    public void clickType(int tabNum) {
        // Entry point of the FragmentCallBack interface; the tab number gets the same 0 to 4 bound
        // as every other switch.
        toViewPagerCurrentItem(tabNum);
    }

    private void toViewPagerCurrentItem(int position) {
        // Accepts only the five adapter indices; the post makes setCurrentItem run after the
        // current callback returns.
        if (position >= 0 && position < 5) {
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(position);
                }
            });
        }
    }

    /**
     * Five ids are bound, but only the add button has a case; clicks on the four tab views fall to
     * the empty default.
     */
    @OnClick({R.id.mImage_add, R.id.mAlphaTabView_home, R.id.mAlphaTabView_order, R.id.mAlphaTabView_my, R.id.mAlphaTabView_hire})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mImage_add:
                if (UserUtil.GetIsLogin(PersonalMainActivity.this)) {
                    // Publishing requires IsAudit to be exactly 1; a logged-in but unaudited user
                    // only gets the verify-first toast.
                    if (UserUtil.getIntSP(PersonalMainActivity.this, "IsAudit") == 1) {
                        startActivityForResult(ReleaseWorkOrderActivity.class, requestCode);
                    } else {
                        showToast(PersonalMainActivity.this, "请先进行认证");
                    }
                } else {
                    startActivity(LoginActivity.class);
                }

                break;

            default:
        }
    }

    private class MainAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        private List<Fragment> fragments = new ArrayList<Fragment>();

        public MainAdapter(FragmentManager fm) {
            super(fm);

            // List order sets the page indices: 0 PersonalHomeFragment, 1 and 2 two separate
            // PersonalReceiveOrderFragment instances, 3 PersonalHireFragment, 4
            // PersonalmyFragment. onActivityResult and guideMyRelease rely on 3 being the hire
            // page.
            fragments.add(new PersonalHomeFragment());
            fragments.add(new PersonalReceiveOrderFragment());
            fragments.add(new PersonalReceiveOrderFragment());
            fragments.add(new PersonalHireFragment());
            fragments.add(new PersonalmyFragment());

        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public void onPageScrolled(int i, float v, int i1) {
            Log.d("chh", "onPageScrolled position:" + i);


        }

        @Override
        public void onPageSelected(int i) {

            Log.d("chh", "onPageSelected position:" + i);


            // Page 0 gets the home colour also set in initTopBar, pages 1, 3 and 4 get the toolbar
            // colour, and page 2 keeps the previous colour.
            if (i == 0) {
                ImmersionBar(R.color.title_bar_home);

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
            Log.d("chh", "onPageScrollStateChanged state:" + i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("chh", "resultCode:" + resultCode);
        // Only a publish result with both codes matching sets isRefresh and moves to page 3; any
        // other result changes nothing.
        if (this.requestCode == requestCode && this.resultCode == resultCode) {
            isRefresh = true;
            toViewPagerCurrentItem(3);
        }
    }

    @Override
    public void onBackPressed() {

        // Exits only if the previous toast press was under 2000 ms ago. A toast at 5000 and a
        // press at 6200 give 7000 > 6200, so the activity exits; a press at 7400 instead shows the
        // toast again and restarts the window.
        if (mBackPressed + TIME_EXIT > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "再点击一次返回退出程序", Toast.LENGTH_SHORT).show();
            mBackPressed = System.currentTimeMillis();
        }
    }

}

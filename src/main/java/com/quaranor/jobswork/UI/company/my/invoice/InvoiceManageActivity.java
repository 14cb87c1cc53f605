/*
 * Hosts the invoice-management screen: a two-page pager showing an apply-for-invoice fragment and
 * an issued-invoice fragment, switched by two radio buttons. initView reads an optional "amount"
 * extra and installs the inner adapter both as the pager's adapter and as its page-change
 * listener. Radio taps move the pager, and page changes re-check the matching radio button, so the
 * two stay in sync whichever drives the change. The top bar's right button opens
 * InvoiceSetActivity, and onResume jumps to the second page while the static isAlreadyRefresh flag
 * is true.
 */
package com.quaranor.jobswork.UI.company.my.invoice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.UI.company.my.invoice.fragment.AlreadyInvoiceFragment;
import com.quaranor.jobswork.UI.company.my.invoice.fragment.ApplyInvoiceFragment;
import com.quaranor.jobswork.Widget.NoScrollViewPager;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

public class InvoiceManageActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mRadio_apply)
    RadioButton mRadioApply;
    @BindView(R.id.mRadio_already)
    RadioButton mRadioAlready;
    @BindView(R.id.mRadio_type)
    RadioGroup mRadioType;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    /**
     * Static, so the flags are shared by every instance and settable from outside; while
     * isAlreadyRefresh is true, every resume selects page 1.
     */
    public static boolean isApplyRefresh = false;
    public static boolean isAlreadyRefresh = false;
    /**
     * Holds the "amount" extra; stays 0.0 when the intent has no extras or no such key.
     */
    private double amount = 0.0f;

    @Override
    protected int bindLayout() {
        return R.layout.activity_invoice_manage;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle("发票管理");
        //返回
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //开票设置
        Button rightBtn = topbar.addRightTextButton("开票设置", R.id.top_bar_right);
        rightBtn.setTextColor(ContextCompat.getColor(this, R.color.gray_3));
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(InvoiceSetActivity.class);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        //初始化状态栏
        ImmersionBar(R.color.toolbar_color);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getExtras returns null when the intent carries no extras, hence the check before
            // reading.
            amount = bundle.getDouble("amount", 0.0f);
        }
        InvoiceFragmencctAdapter invoiceFragmentAdapter = new InvoiceFragmencctAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(invoiceFragmentAdapter);
        // The adapter also listens for page changes, so a swipe updates the radio buttons as well.
        mViewPager.addOnPageChangeListener(invoiceFragmentAdapter);
        mViewPager.setNoScroll(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isAlreadyRefresh) {
            // Index 1 is the AlreadyInvoiceFragment added second in the adapter.
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * A radio tap checks its button and moves the pager; onPageSelected then checks the same
     * button again, which changes nothing.
     */
    @OnClick({R.id.mRadio_apply, R.id.mRadio_already})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRadio_apply:
                mRadioApply.setChecked(true);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.mRadio_already:
                mRadioAlready.setChecked(true);
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Both fragments are created once in the constructor; getItem returns those same instances, so
     * the count is always 2.
     */
    class InvoiceFragmencctAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        private List<Fragment> fragments = new ArrayList<>();

        public InvoiceFragmencctAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new ApplyInvoiceFragment());
            fragments.add(new AlreadyInvoiceFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Maps the page index back to its radio button; any other index leaves the buttons as
            // they are.
            if (position == 0) {
                mRadioApply.setChecked(true);
            } else if (position == 1) {
                mRadioAlready.setChecked(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}

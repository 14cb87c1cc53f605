/*
 * Hosts two order pages in a view pager: page 0 is ReceiveOrderFragment and page 1 is
 * OrderManageFragment. The pager is switched by taps on the two header tabs or by swiping. The
 * adapter also listens for page changes, so both paths recolor the header titles through
 * setTitleColorChanged. On resume, a set PersonalMainActivity.isReceiveRefresh flag sends the
 * pager back to page 0.
 */
package com.quaranor.jobswork.UI.homeFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaranor.jobswork.PersonalMainActivity;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseFragment;
import com.quaranor.jobswork.UI.personal.receiveOrder.OrderManageFragment;
import com.quaranor.jobswork.UI.personal.receiveOrder.ReceiveOrderFragment;
import com.quaranor.jobswork.Widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class PersonalReceiveOrderFragment extends BaseFragment {
    @BindView(R.id.mText_orderManege)
    TextView mTextOrderManege;
    @BindView(R.id.mText_orderManegeNum)
    TextView mTextOrderManegeNum;
    @BindView(R.id.mText_receiveOrder)
    TextView mTextReceiveOrder;
    @BindView(R.id.mText_receiveOrderNum)
    TextView mTextReceiveOrderNum;
    @BindView(R.id.mNoScrollViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.toolbar_title)
    LinearLayout toolbarTitle;

    @Override
    public void onLazyLoad() {

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_personal_receive_order;
    }

    @Override
    public void initView(View view) {
        // The adapter builds both page fragments once, in its constructor, so each page keeps the
        // same fragment instance for as long as this adapter lives.
        ReceiveOrderAdapter mainAdapter = new ReceiveOrderAdapter(getActivity().getSupportFragmentManager());
        mViewPager.setAdapter(mainAdapter);
        // The adapter is also the page-change listener, so a swipe recolors the titles just as a
        // tab tap does.
        mViewPager.addOnPageChangeListener(mainAdapter);
        mViewPager.setNoScroll(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is only read here; ReceiveOrderFragment clears it when it reloads on resume, so
        // until then every resume while it is set jumps back to the take-order page.
        if (PersonalMainActivity.isReceiveRefresh) {
            // The color is set directly because setCurrentItem(0) does not fire onPageSelected
            // when page 0 is already showing.
            setTitleColorChanged(1);
            mViewPager.setCurrentItem(0);
        }
    }

    @OnClick({R.id.mRelative_receiveOrder, R.id.mRelative_orderManage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tab clicks set the colors before moving the pager, and onPageSelected repeats the
            // same coloring when the page actually changes.
            case R.id.mRelative_orderManage://订单管理
                setTitleColorChanged(2);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.mRelative_receiveOrder://接单
                setTitleColorChanged(1);
                mViewPager.setCurrentItem(0);
                break;
            default:
                break;
        }
    }

    /**
     * 1：接单选中；2：订单管理选中
     */
    private void setTitleColorChanged(int type) {
        // gray_3 marks the selected title and gray_9 the other one; any type other than 1 or 2
        // leaves both colors as they are.
        if (type == 1) {
            mTextReceiveOrder.setTextColor(getResources().getColor(R.color.gray_3));
            mTextOrderManege.setTextColor(getResources().getColor(R.color.gray_9));
        } else if (type == 2) {
            mTextReceiveOrder.setTextColor(getResources().getColor(R.color.gray_9));
            mTextOrderManege.setTextColor(getResources().getColor(R.color.gray_3));
        }
    }

    private class ReceiveOrderAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        /**
         * List order is the page index, which is position 0 for taking orders and position 1 for
         * order management.
         */
        List<Fragment> fragments = new ArrayList<>();

        public ReceiveOrderAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new ReceiveOrderFragment());
            fragments.add(new OrderManageFragment());
        }

        @Override
        public Fragment getItem(int position) {
            // No bounds check is made here; positions stay in range because getCount reports
            // exactly the two pages added in the constructor.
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
            // The page index maps to the title type as position + 1, for example position 1 gives
            // type 2.
            if (position == 0) {
                setTitleColorChanged(1);
            } else if (position == 1) {
                setTitleColorChanged(2);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}

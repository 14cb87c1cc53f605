/*
 * Hosts three favorites tabs in a pager, linked to a radio group, with a top-bar button that
 * toggles management mode for the current tab. A button press flips its text and sends a local
 * broadcast whose action names the current tab's fragment and whose "type" extra is 1 to enter or
 * 2 to leave. Each tab's mode is remembered in its own field, so switching tabs by radio button or
 * by swiping restores that tab's button text through setButtonText. CollectAdapter supplies the
 * three fragments and keeps the radio selection in step with the page.
 */
package com.quaranor.jobswork.UI.personal.my.collect;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.support.v4.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Widget.NoScrollViewPager;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity {


    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mRadio_employee)
    RadioButton mRadioEmployee;
    @BindView(R.id.mRadio_company)
    RadioButton mRadioCompany;
    @BindView(R.id.mRadio_oddJobs)
    RadioButton mRadioOddJobs;
    @BindView(R.id.mRadio_type)
    RadioGroup mRadioType;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;


    private Button button;

    /**
     * Per-tab mode: 1 means managing and the button shows the finish text, 2 means not managing
     * and it shows the manager text. All three start at 2.
     */
    private int employeeManageType = 2;
    private int companyManageType = 2;
    private int oddJobsManageType = 2;

    @Override
    protected int bindLayout() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.my_personal_my_collect));
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // Kept in a field because the click handler reads its text and setButtonText changes it.
        button = topbar.addRightTextButton(getResources().getString(R.string.my_personal_collect_manager), R.id.top_bar_right);
        button.setTextColor(getResources().getColor(R.color.my_item_title_color));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction comes from the current label: the manager text means enter
                // management (type 1), and anything else means leave (type 2). This is why
                // setButtonText must restore each tab's label when tabs change.
                String buttonText = button.getText().toString();
                Intent intent = new Intent();
                if (buttonText.equals(getResources().getString(R.string.my_personal_collect_manager))) {
                    button.setText(getResources().getString(R.string.my_personal_collect_finish));
                    intent.putExtra("type", 1);
                    // Pages 0, 1 and 2 map to "action.employee", "action.company" and
                    // "action.odd.jobs"; CollectOddJobsFragment registers for the last of these.
                    if (mViewPager.getCurrentItem() == 0) {
                        intent.setAction("action.employee");
                        employeeManageType = 1;
                    } else if (mViewPager.getCurrentItem() == 1) {
                        intent.setAction("action.company");
                        companyManageType = 1;
                    } else if (mViewPager.getCurrentItem() == 2) {
                        intent.setAction("action.odd.jobs");
                        oddJobsManageType = 1;
                    }
                } else {
                    button.setText(getResources().getString(R.string.my_personal_collect_manager));
                    intent.putExtra("type", 2);
                    if (mViewPager.getCurrentItem() == 0) {
                        intent.setAction("action.employee");
                        employeeManageType = 2;
                    } else if (mViewPager.getCurrentItem() == 1) {
                        intent.setAction("action.company");
                        companyManageType = 2;
                    } else if (mViewPager.getCurrentItem() == 2) {
                        intent.setAction("action.odd.jobs");
                        oddJobsManageType = 2;
                    }
                }
                // Sent only through the local manager, so only receivers registered for the chosen
                // action, such as the current tab's fragment, react.
                LocalBroadcastManager.getInstance(MyCollectActivity.this).sendBroadcast(intent);
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
        CollectAdapter mainAdapter = new CollectAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mainAdapter);
        // The adapter also listens for page changes, so a swipe updates the radio button and the
        // button text just as a radio click does.
        mViewPager.addOnPageChangeListener(mainAdapter);
        mViewPager.setNoScroll(false);
    }

    @Override
    public void initData() {

    }

    /**
     * Moves the pager and restores that tab's button text. When the page actually changes,
     * onPageSelected does the same.
     */
    @OnClick({R.id.mRadio_employee, R.id.mRadio_company, R.id.mRadio_oddJobs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRadio_employee:
                mViewPager.setCurrentItem(0);
                setButtonText(employeeManageType);
                break;
            case R.id.mRadio_company:
                mViewPager.setCurrentItem(1);
                setButtonText(companyManageType);
                break;
            case R.id.mRadio_oddJobs:
                mViewPager.setCurrentItem(2);
                setButtonText(oddJobsManageType);
                break;
            default:
                break;
        }
    }


    /**
     * 1 sets the finish text and 2 the manager text; any other value leaves the button unchanged.
     */
    private void setButtonText(int type) {
        if (type == 1) {
            button.setText(getResources().getString(R.string.my_personal_collect_finish));
        } else if (type == 2) {
            button.setText(getResources().getString(R.string.my_personal_collect_manager));
        }
    }


    /**
     * Supplies a fixed list of three fragments and, as page listener, syncs the radio group and
     * the button label to the selected page.
     */
    private class CollectAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        private List<Fragment> fragments = new ArrayList<>();

        /**
         * The three fragments are created once, in page order 0, 1 and 2; getItem returns these
         * same instances and never makes new ones.
         */
        public CollectAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new CollectEmployeeFragment());
            fragments.add(new CollectCompanyFragment());
            fragments.add(new CollectOddJobsFragment());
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
            // Positions match the order in which fragments were added: 0 is employee, 1 is company
            // and 2 is odd jobs.
            if (position == 0) {
                mRadioEmployee.setChecked(true);
                setButtonText(employeeManageType);
            } else if (1 == position) {
                mRadioCompany.setChecked(true);
                setButtonText(companyManageType);
            } else if (2 == position) {
                mRadioOddJobs.setChecked(true);
                setButtonText(oddJobsManageType);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


}

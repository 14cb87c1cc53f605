/*
 * Confirms a successful job order. It shows the job title, work period, daily hours and address,
 * which are passed in as intent extras. Tapping the check-state text opens the personal main
 * screen with type 1 and closes this page.
 */
package com.quaranor.jobswork.UI.personal.hire;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaranor.jobswork.PersonalMainActivity;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBar;

//接单成功页
public class ReceiveSucceedActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mText_checkState)
    TextView mTextCheckState;
    @BindView(R.id.mText_jobTitle)
    TextView mTextJobTitle;
    @BindView(R.id.mText_workTime)
    TextView mTextWorkTime;
    @BindView(R.id.mText_morningTime)
    TextView mTextMorningTime;
    @BindView(R.id.mText_workAddress)
    TextView mTextWorkAddress;

    @Override
    protected int bindLayout() {
        return R.layout.activity_receive_succeed;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.receive_order_succeed));
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);

        // Every extra defaults to an empty string. Without a bundle the text views keep their
        // layout text.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String jobTitle = bundle.getString("jobTitle", "");
            String beginTime = bundle.getString("beginTime", "");
            String endTime = bundle.getString("endTime", "");
            String workTime = bundle.getString("workTime", "");
            String address = bundle.getString("address", "");

            mTextJobTitle.setText(jobTitle);
            // For example, the begin time "8:00" and the end time "17:00" give "干活时间：8:00-17:00".
            // If both are missing, only the prefix and the dash remain.
            mTextWorkTime.setText("干活时间："+beginTime+"-"+endTime);
            mTextMorningTime.setText("上班时间："+workTime);
            mTextWorkAddress.setText("干活地点："+address);
        }
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.mText_checkState)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // Type 1 is passed to the main screen, and this page is then finished so that back does
        // not return to it.
        bundle.putInt("type",1);
        startActivity(PersonalMainActivity.class,bundle);
        finish();
    }
}

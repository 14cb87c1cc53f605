/*
 * Binds one job card on the home list: title, property label, price text from UnitByPrice, work
 * time, area, remaining head count, and a distance formatted by DistanceUtil. The property label
 * is hidden whenever NoEmptyString gives an empty name.
 */
package com.quaranor.jobswork.Adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.GetJobListModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.Uitls.UserUtil;

public class HomeJobListAdapter extends BaseQuickAdapter<GetJobListModel.JobListBean, BaseViewHolder> {
    public HomeJobListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetJobListModel.JobListBean item) {
        helper.setText(R.id.mTextJobTitle, item.getJobTitle())
                .setText(R.id.mTextAudit, item.getJobPropertyName() == null ? "" : item.getJobPropertyName())
                .setText(R.id.mTextPriceByTime, UserUtil.UnitByPrice(item.getPriceByTime(), item.getTimeUnitName(), item.getPriceByNum()))
                .setText(R.id.mTextTime, item.getWorkTime())
                .setText(R.id.mTextArea, item.getAreaName())
                .setText(R.id.mTextPeopleNum, "还缺：" + item.getLeftNum() + "人")
                .setText(R.id.mTextDistance, DistanceUtil(item.getDistance()));
        if( UserUtil.NoEmptyString(item.getAreaName()).isEmpty()){

        }
        TextView mTextAudit = helper.getView(R.id.mTextAudit);
        // Both branches set visibility, because the holder may have been hidden earlier for a job
        // with no property name.
        if (UserUtil.NoEmptyString(item.getJobPropertyName()).isEmpty()) {
            mTextAudit.setVisibility(View.GONE);
        } else {
            mTextAudit.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The distance is in metres. At 1000 or more it is divided by 1000 and shown in km, so 1500
     * shows as 1.5km through oneDecimal. Below that it is shown in metres through price, so 800 gives an
     * m value.
     */
    private String DistanceUtil(double distance) {
        String s;
        if (distance >= 1000) {
            s = UserUtil.oneDecimal(distance / 1000) + "km";
        } else {
            s = UserUtil.price(distance) + "m";
        }
        return s;
    }
}

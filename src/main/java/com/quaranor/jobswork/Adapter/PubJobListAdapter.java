/*
 * Binds each published job entry to a row with its title, job time and price, taken unchanged from
 * the bean, using the same view IDs as the taken-order rows.
 */
package com.quaranor.jobswork.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.UserInfoOrderModel;
import com.quaranor.jobswork.R;

public class PubJobListAdapter extends BaseQuickAdapter<UserInfoOrderModel.PubJobListBean, BaseViewHolder> {
    public PubJobListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoOrderModel.PubJobListBean item) {
        helper.setText(R.id.mText_itemTitle, item.getJobTitle())
                .setText(R.id.mText_time, item.getJobTime())
                .setText(R.id.mText_dayToPrice, item.getJobPrice());

    }
}

/*
 * Binds each taken-order entry to a row with its title, job time and price as the bean returns
 * them, using the same view IDs as the published job rows.
 */
package com.quaranor.jobswork.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.UserInfoOrderModel;
import com.quaranor.jobswork.R;

public class TakeOrderListAdapter extends BaseQuickAdapter<UserInfoOrderModel.TakeOrderListBean, BaseViewHolder> {
    public TakeOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoOrderModel.TakeOrderListBean item) {
        helper.setText(R.id.mText_itemTitle, item.getJobTitle())
                .setText(R.id.mText_time, item.getJobTime())
                .setText(R.id.mText_dayToPrice, item.getJobPrice());

    }
}

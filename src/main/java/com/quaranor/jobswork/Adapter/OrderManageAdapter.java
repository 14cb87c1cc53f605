/*
 * Binds each settled job entry into an order management row with its title, status name, work time
 * and price, all set as the bean returns them.
 */
package com.quaranor.jobswork.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.OrderManageModel;
import com.quaranor.jobswork.R;

public class OrderManageAdapter extends BaseQuickAdapter<OrderManageModel.SettleJobListBean, BaseViewHolder> {
    public OrderManageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderManageModel.SettleJobListBean item) {
        // No formatting is applied here, so the price and status text must already be in display
        // form in the bean values.
        helper.setText(R.id.mText_title, item.getJobTitle())
                .setText(R.id.mText_stateName, item.getStatusName())
                .setText(R.id.mText_workTime, item.getWorkTime())
                .setText(R.id.mText_dayToPrice, item.getJobPrice())
        ;
    }
}

/*
 * Fills a row of a company's published jobs with the title, job time and price exactly as the
 * bean's strings give them. No formatting, visibility change or click wiring is applied.
 */
package com.quaranor.jobswork.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.CompanyInfoOrderModel;
import com.quaranor.jobswork.R;

public class CompanyPubJobListAdapter extends BaseQuickAdapter<CompanyInfoOrderModel.PubJobListBean, BaseViewHolder> {
    public CompanyPubJobListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyInfoOrderModel.PubJobListBean item) {
        helper.setText(R.id.mText_itemTitle, item.getJobTitle())
                .setText(R.id.mText_time, item.getJobTime())
                .setText(R.id.mText_dayToPrice, item.getJobPrice());

    }
}

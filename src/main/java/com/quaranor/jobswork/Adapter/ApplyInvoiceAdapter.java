/*
 * Binds one selectable transaction row for the invoice request screen: the job title, the creation
 * time after 时间：, and the amount formatted by price with 元. A check icon follows the item's select
 * and allVisible flags.
 */
package com.quaranor.jobswork.Adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.ApplyInvoiceModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.Uitls.UserUtil;

public class ApplyInvoiceAdapter extends BaseQuickAdapter<ApplyInvoiceModel.InvoiceListBean, BaseViewHolder> {
    public ApplyInvoiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyInvoiceModel.InvoiceListBean item) {
        helper.setText(R.id.mText_name, item.getJobTitle())
                .setText(R.id.mText_orderNo, "时间：" + item.getCreateTime())
                .setText(R.id.mText_price, UserUtil.price(item.getTranAmount()) + "元");
        ImageView mImage_select = helper.getView(R.id.mImage_select);
        // A select of 0 shows the empty check icon, and any other value shows the filled one.
        if (item.getSelect() == 0) {
            mImage_select.setImageResource(R.mipmap.ic_no_select);
        } else {
            mImage_select.setImageResource(R.mipmap.ic_yes_select);
        }
        // An allVisible of 0 makes the icon GONE, so the row shows no selection control. Both
        // branches run on every bind because holders are reused.
        if (item.getAllVisible() == 0) {
            mImage_select.setVisibility(View.GONE);
        } else {
            mImage_select.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Binds each saved job address to a list row: the short line shows the job address alone, and the
 * long line joins province, city, area and job address with no separators. A default badge appears
 * only for the default entry. Taps on edit and delete go to the adapter's child click listener.
 */
package com.quaranor.jobswork.Adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.AddressListModel;
import com.quaranor.jobswork.R;

public class AddressListAdapter extends BaseQuickAdapter<AddressListModel.AddressListBean, BaseViewHolder> {
    public AddressListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressListModel.AddressListBean item) {
        helper.setText(R.id.mText_address, item.getJobAddress())
                .setText(R.id.mText_allAddress, item.getProvinceName() + item.getCityName() + item.getAreaName() + item.getJobAddress())
                .addOnClickListener(R.id.mText_edit)
                .addOnClickListener(R.id.mText_delete);
        TextView mText_default = helper.getView(R.id.mText_default);
        // An isDefault of 1 shows the badge and any other value hides it. Both branches are needed
        // because row holders are reused.
        if (item.getIsDefault() == 1) {
            mText_default.setVisibility(View.VISIBLE);
        }else {
            mText_default.setVisibility(View.GONE);
        }
    }
}

/*
 * Row adapter for insurance records whose String items are never displayed; each row only
 * underlines its detail label and reports taps on it.
 */
package com.quaranor.jobswork.Adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.R;

public class MyInsuranceRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MyInsuranceRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView mText_detail= helper.getView(R.id.mText_detail);
        // Paint.setFlags replaces the paint's whole flag set with the underline flag rather than
        // adding to it.
        mText_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Taps on the detail label are delivered through the adapter's child-click listener.
        helper.addOnClickListener(R.id.mText_detail);

    }
}

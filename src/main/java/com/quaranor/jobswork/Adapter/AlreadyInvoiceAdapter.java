/*
 * Fills one row of the issued-invoice list. Each text passes through NoEmptyString, and the amount
 * is formatted by price with 元 appended. The pay button is wired to the child click listener.
 */
package com.quaranor.jobswork.Adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.AlreadyInvoiceModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.Uitls.UserUtil;

public class AlreadyInvoiceAdapter extends BaseQuickAdapter<AlreadyInvoiceModel.InvoiceListBean, BaseViewHolder> {
    public AlreadyInvoiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, AlreadyInvoiceModel.InvoiceListBean item) {
        helper.setText(R.id.mText_time, UserUtil.NoEmptyString(item.getCreateTime()))
                .setText(R.id.mText_state, UserUtil.NoEmptyString(item.getInvoiceStateName()))
                .setText(R.id.mText_invoiceType, UserUtil.NoEmptyString(item.getInvoiceTypeName()))
                .setText(R.id.mText_invoiceHead, UserUtil.NoEmptyString(item.getInvoiceHead()))
                .setText(R.id.mText_price, UserUtil.price(item.getInvoiceAmount()) + "元")
                .setText(R.id.mText_cause, "")
                .setGone(R.id.mLinear_cause, false)
                .addOnClickListener(R.id.mTextToPay);
        // setGone shows the pay button only when the state name equals 待支付 exactly, and hides it
        // for every other name.
        helper.setGone(R.id.mTextToPay, UserUtil.NoEmptyString(item.getInvoiceStateName()).equals("待支付"));
    }
}

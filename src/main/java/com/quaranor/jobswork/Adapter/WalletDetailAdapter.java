/*
 * Binds each wallet transaction to a row with its time, its amount with a yuan suffix, and its
 * transaction type name.
 */
package com.quaranor.jobswork.Adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.SeqListModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.Uitls.UserUtil;

public class WalletDetailAdapter extends BaseQuickAdapter<SeqListModel.SeqListBean, BaseViewHolder> {

    public WalletDetailAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SeqListModel.SeqListBean item) {


        // The space in the creation time becomes a line break, so a date followed by a time shows
        // on two lines. The amount is formatted by UserUtil.price before 元 is appended.
        baseViewHolder.setText(R.id.mText_time, item.getCreate_Time().replace(" ", "\n"))
                .setText(R.id.mText_money, UserUtil.price(item.getTransAmount())+"元")
                .setText(R.id.mText_type, item.getTransTypeName())
        ;
        TextView mText_date= baseViewHolder.getView(R.id.mText_date);
    }
}

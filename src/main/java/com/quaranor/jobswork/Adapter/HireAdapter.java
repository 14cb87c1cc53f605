/*
 * Builds one row of the employer's job list: title, status name and work time, then a price whose
 * unit depends on the settlement type. It also sets a listing toggle label and shows or hides the
 * first action by job status. Five tappable regions are forwarded to the child click listener.
 */
package com.quaranor.jobswork.Adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.PersonalHireModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.Uitls.UserUtil;

public class HireAdapter extends BaseQuickAdapter<PersonalHireModel.JobListBean, BaseViewHolder> {
    public HireAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalHireModel.JobListBean item) {
        helper.setText(R.id.mText_itemTitle, item.getJobTitle())
                .setText(R.id.mText_itemJobState, item.getJobStatusName())
                .setText(R.id.mText_itemWorkTime, item.getWorkTime());

        // settType 1 prices by time, with 元/ followed by the time unit name. settType 2 prices by
        // piece, with the fixed unit 元/件.
        if (item.getSettType() == 1) {
            helper.setText(R.id.mText_itemPrice, UserUtil.price(item.getPriceByTime()))
                    .setText(R.id.mText_itemUnit, "元/" + item.getTimeUnitName());
        } else if (item.getSettType() == 2) {
            helper.setText(R.id.mText_itemPrice, UserUtil.price(item.getPriceByNum()))
                    .setText(R.id.mText_itemUnit, "元/件");
        } else if (item.getSettType() == 3) {
            // Type 3 shows both prices. The time price goes in the price view, and the unit view
            // holds the time unit, then the piece price wrapped by ColorText in #EB0102 and 元/件,
            // rendered through Html.fromHtml.
            helper.setText(R.id.mText_itemPrice, UserUtil.price(item.getPriceByTime()))
                    .setText(R.id.mText_itemUnit, Html.fromHtml("元/" + item.getTimeUnitName() + " " + UserUtil.ColorText("#EB0102", UserUtil.price(item.getPriceByNum())) + "元/件"));

        }
        // An isPutOn of 0 labels the second action 上架, and any other value labels it 下架.
        if (item.getIsPutOn() == 0) {
            helper.setText(R.id.mText_itemAction2, "上架");
        } else {
            helper.setText(R.id.mText_itemAction2, "下架");
        }
        // setGone with false hides the first action only for job status 2. Every other status
        // shows it.
        if (item.getJobStatus() == 2) {
            helper.setGone(R.id.mText_itemAction1, false);
        } else {
            helper.setGone(R.id.mText_itemAction1, true);
        }

        // All five ids are registered on each bind so that their taps reach the adapter's child
        // click listener.
        helper.addOnClickListener(R.id.mRelative_hireReceiveOrder).addOnClickListener(R.id.mRelative_hireOrderManage).addOnClickListener(R.id.mText_itemShare).addOnClickListener(R.id.mText_itemAction1).addOnClickListener(R.id.mText_itemAction2);
    }
}

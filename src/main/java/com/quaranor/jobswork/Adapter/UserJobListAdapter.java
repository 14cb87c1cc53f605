/*
 * Binds each of the user's job applications to a row with an optional group header, the title, a
 * price text, the creation time and a status-driven action button. The header appears only for
 * rows that carry an mValue. The status code, 0 to 4, sets the state label and decides whether the
 * action button shows and what it says. Taps on that button go to the adapter's child-click
 * listener.
 */
package com.quaranor.jobswork.Adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.UserJobListModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.Uitls.UserUtil;

public class UserJobListAdapter extends BaseQuickAdapter<UserJobListModel.UserJobListBean.RowsBean, BaseViewHolder> {
    public UserJobListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserJobListModel.UserJobListBean.RowsBean item) {
        RelativeLayout mRelative_header= helper.getView(R.id.mRelative_header);
        // A null or empty mValue hides the header; otherwise mValue fills the month text and mKey
        // the day text. Visibility is set in both cases so that a recycled row drops a stale
        // header.
        if (item.getmValue()==null || item.getmValue().isEmpty()){
            mRelative_header.setVisibility(View.GONE);
        }else {
            mRelative_header.setVisibility(View.VISIBLE);
            helper.setText(R.id.mText_month,item.getmValue());
            helper.setText(R.id.mText_dayByTime,item.getmKey());
        }

        // UserUtil.UnitByPrice builds the price text from the per-time price, the time unit name
        // and the per-count price.
        helper.setText(R.id.mText_itemTitle,item.getJobTitle())
                .setText(R.id.mText_priceTime, UserUtil.UnitByPrice(item.getPriceByTime(),item.getTimeUnitName(),item.getPriceByNum()))
                .setText(R.id.mText_time,item.getCreateTime());

        // Status 0 offers cancellation, status 1 hides the action, and statuses 2 to 4 offer
        // deletion. A code outside 0 to 4 matches no branch, so neither the state text nor the
        // action is set for it.
        if (item.getJobStatus()==0){//等待同意
            helper.setText(R.id.mText_itemState,"等待同意")
                    .setText(R.id.mText_itemAction,"取消抢单");
            helper.getView(R.id.mText_itemAction).setVisibility(View.VISIBLE);
        }else if (item.getJobStatus()==1){//1已录用
            helper.setText(R.id.mText_itemState,"已录用");
            helper.getView(R.id.mText_itemAction).setVisibility(View.GONE);
        }else if (item.getJobStatus()==2){//已拒绝
            helper.setText(R.id.mText_itemState,"已拒绝").setText(R.id.mText_itemAction,"删除");
            helper.getView(R.id.mText_itemAction).setVisibility(View.VISIBLE);
        }else if (item.getJobStatus()==3){//已驳回
            helper.setText(R.id.mText_itemState,"已驳回").setText(R.id.mText_itemAction,"删除");
            helper.getView(R.id.mText_itemAction).setVisibility(View.VISIBLE);
        }else if (item.getJobStatus()==4){//已取消
            helper.setText(R.id.mText_itemState,"已取消").setText(R.id.mText_itemAction,"删除");
            helper.getView(R.id.mText_itemAction).setVisibility(View.VISIBLE);
        }

        // The listener is registered even when the action is hidden, but a view set to GONE
        // receives no taps.
        helper.addOnClickListener(R.id.mText_itemAction);

    }
}

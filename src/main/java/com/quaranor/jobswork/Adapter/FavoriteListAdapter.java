/*
 * Binds a favourited job to a row with its title, work time and raw price string, plus a selection
 * icon whose taps go to the child click listener. The icon's image comes from the select flag and
 * its presence from the allVisible flag.
 */
package com.quaranor.jobswork.Adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.FavoriteListModel;
import com.quaranor.jobswork.R;

public class FavoriteListAdapter extends BaseQuickAdapter<FavoriteListModel.FavoriteListBean, BaseViewHolder> {
    public FavoriteListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, FavoriteListModel.FavoriteListBean item) {
        helper.setText(R.id.mText_name, item.getJobTitle())
                .setText(R.id.mText_deal, item.getWorkTime())
                .setText(R.id.mText_price, item.getJobPrice())

                .addOnClickListener(R.id.mImage_select);
        ImageView mImage_select = helper.getView(R.id.mImage_select);
        // A select of 0 gives the unselected image and any other value the selected one. An
        // allVisible of 0 makes the icon GONE, and both are set on each bind because rows are
        // recycled.
        if (item.getSelect() == 0) {
            mImage_select.setImageResource(R.mipmap.ic_no_select);
        } else {
            mImage_select.setImageResource(R.mipmap.ic_yes_select);
        }
        if (item.getAllVisible() == 0) {
            mImage_select.setVisibility(View.GONE);
        } else {
            mImage_select.setVisibility(View.VISIBLE);
        }
    }
}

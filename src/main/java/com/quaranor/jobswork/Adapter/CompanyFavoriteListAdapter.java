/*
 * Binds a favourited company to a row showing its short name, its done count after 成交：, and its
 * logo. The layout's price and gender views are hidden and the avatar view is shown. The selection
 * icon follows the item's flags, and taps on it reach the child click listener.
 */
package com.quaranor.jobswork.Adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.CompanyFavoriteListModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class CompanyFavoriteListAdapter extends BaseQuickAdapter<CompanyFavoriteListModel.FavoriteListBean, BaseViewHolder> {
    public CompanyFavoriteListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyFavoriteListModel.FavoriteListBean item) {
        helper.setText(R.id.mText_name, item.getShortName())
                .setText(R.id.mText_deal, "成交：" + item.getDoneNum())
                .setVisible(R.id.mText_price, false)
                .setVisible(R.id.mQMUIRadiusImage, true)
                .setVisible(R.id.mImage_sex, false)
                .addOnClickListener(R.id.mImage_select);
        QMUIRadiusImageView mQMUIRadiusImage = helper.getView(R.id.mQMUIRadiusImage);
        // The logo path is appended to the fixed server address, and the load uses request options
        // that GetOptions builds from the touxiang mipmap.
        Glide.with(mContext).load("http://api.jobhost.example" + item.getCompanyLogo()).apply(UserUtil.GetOptions(R.mipmap.touxiang)).into(mQMUIRadiusImage);


        ImageView mImage_select = helper.getView(R.id.mImage_select);
        // A select of 0 gives the unselected image and any other value the selected one. Further
        // down, an allVisible of 0 removes the icon.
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

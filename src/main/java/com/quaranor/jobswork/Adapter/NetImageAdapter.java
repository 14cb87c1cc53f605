/*
 * Shows one image per row, passing each String item to Glide as the load source and drawing the
 * result into the row's image view.
 */
package com.quaranor.jobswork.Adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.R;

public class NetImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public NetImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView mImageNet= helper.getView(R.id.mImage_net);
        // The request uses mContext, the context held by the base adapter.
        Glide.with(mContext).load(item).into(mImageNet);


    }
}

/*
 * Drives an image picker grid in which each String item is either the literal marker add or an
 * image source for Glide. The marker row shows the add-image icon with no delete button. Every
 * other row loads its image and shows the delete button, whose taps go to the adapter's
 * child-click listener.
 */
package com.quaranor.jobswork.Adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.R;

public class SelectImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SelectImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView mImageView= helper.getView(R.id.mImageView);
        ImageView mImage_delete= helper.getView(R.id.mImage_delete);
        if (item.equals("add")) {
            mImageView.setImageResource(R.mipmap.ic_add_image);
            // Visibility is set in both branches because rows are reused and would otherwise keep
            // the previous row's delete button state.
            mImage_delete.setVisibility(View.GONE);

        }else {
            Glide.with(mContext).load(item).into(mImageView);
            mImage_delete.setVisibility(View.VISIBLE);
        }

        helper.addOnClickListener(R.id.mImage_delete);
    }
}

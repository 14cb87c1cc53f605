/*
 * Binds each favorite entry to a row showing name, deal count, gender icon, avatar and a selection
 * marker. The price view is hidden, and the avatar and gender views are made visible. Two int
 * flags on the bean drive the marker: select gives its checked state and allVisible decides
 * whether it appears at all. Taps on the marker go to the adapter's child-click listener.
 */
package com.quaranor.jobswork.Adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.PersonalFavoriteListModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class PersonalFavoriteListAdapter extends BaseQuickAdapter<PersonalFavoriteListModel.FavoriteListBean, BaseViewHolder> {
    public PersonalFavoriteListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalFavoriteListModel.FavoriteListBean item) {
        // A gender that is empty after UserUtil.NoEmptyString is treated as 0.
        String Gender; if (UserUtil.NoEmptyString(item.getGender()).isEmpty()){ Gender="0"; }else {Gender=item.getGender();}
        helper.setText(R.id.mText_name,item.getRealName())
                .setText(R.id.mText_deal,"成交："+item.getDoneNum()+"")
                .setVisible(R.id.mText_price,false)
                .setVisible(R.id.mQMUIRadiusImage,true)
                .setVisible(R.id.mImage_sex,true)
                .addOnClickListener(R.id.mImage_select);
                // Gender 0 gets the female icon and any other value gets the male one, so an empty
                // gender, mapped to 0 above, also shows female.
                if (Gender.equals("0")){ helper.setImageResource(R.id.mImage_sex,R.mipmap.ic_female);}else { helper.setImageResource(R.id.mImage_sex,R.mipmap.ic_male); }
                QMUIRadiusImageView mQMUIRadiusImage=helper.getView(R.id.mQMUIRadiusImage);
                // The avatar path is appended to a fixed base address and loaded with options from
                // UserUtil.GetOptions, built on the touxiang image.
                Glide.with(mContext).load("http://api.service.example"+ item.getAvatar()).apply(UserUtil.GetOptions(R.mipmap.touxiang)).into(mQMUIRadiusImage);

                ImageView mImage_select=helper.getView(R.id.mImage_select);
                // A select value of 0 shows the unchecked icon; any other value shows the checked
                // one.
                if (item.getSelect()==0){ mImage_select.setImageResource(R.mipmap.ic_no_select); }else { mImage_select.setImageResource(R.mipmap.ic_yes_select); }
                // An allVisible value of 0 removes the marker with GONE. Both branches set
                // visibility, so a reused row never keeps the previous row's state.
                if (item.getAllVisible()==0){ mImage_select.setVisibility(View.GONE); }else { mImage_select.setVisibility(View.VISIBLE); }



    }
}

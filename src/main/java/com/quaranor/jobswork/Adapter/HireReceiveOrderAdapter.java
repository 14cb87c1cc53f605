/*
 * Binds one applicant row for a posted job: name, accepted-order count, avatar and a gender icon
 * beside the name. The applicant's job status then decides the state label, the phone icon and the
 * two action buttons. Status 0 offers both actions, with the second styled blue as 同意; status 1
 * hides the bottom bar; statuses 2 and 4 leave one grey 删除 button. Taps on the actions, the phone
 * icon and the selection icon reach the child click listener.
 */
package com.quaranor.jobswork.Adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.HireReceiveOrderModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class HireReceiveOrderAdapter extends BaseQuickAdapter<HireReceiveOrderModel.ApplyUserListBean, BaseViewHolder> {
    public HireReceiveOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HireReceiveOrderModel.ApplyUserListBean item) {
        // The count reads 已接, the applyNum, then 单; for example, an applyNum of 4 gives 已接4单.
        helper.setText(R.id.mText_companyName, item.getRealName())
                .setText(R.id.mText_volumeNum, "已接" + item.getApplyNum() + "单")
                .setText(R.id.mText_companyName, item.getRealName());
        QMUIRadiusImageView mQMUIRadiusImage = helper.getView(R.id.mQMUIRadiusImage);
        // The avatar loads only when the path is not empty. Otherwise the row's earlier load is
        // cleared, so a recycled row does not keep the previous applicant's image.
        if (!UserUtil.NoEmptyString(item.getAvatar()).isEmpty()) {
            Glide.with(mContext).load("http://api.jobhost.example" + item.getAvatar()).apply(UserUtil.GetOptions(R.mipmap.touxiang)).into(mQMUIRadiusImage);
        } else {
            Glide.with(mContext).clear(mQMUIRadiusImage);
        }
        TextView nameText = helper.getView(R.id.mText_companyName);
        // When NoEmptyString yields an empty gender, sex becomes 0 and the female icon is drawn.
        // Otherwise Integer.parseInt reads the string and throws NumberFormatException on
        // non-numeric text.
        int sex;
        if (UserUtil.NoEmptyString(item.getGender()).isEmpty()) {
            sex = 0;
        } else {
            sex = Integer.parseInt(item.getGender());
        }
        showRightImage(sex, nameText);

        TextView mText_itemState = helper.getView(R.id.mText_itemState);
        ImageView mImage_phone = helper.getView(R.id.mImage_phone);
        TextView mText_itemAction1 = helper.getView(R.id.mText_itemAction1);
        TextView mText_itemAction2 = helper.getView(R.id.mText_itemAction2);
        LinearLayout mLinearBottom = helper.getView(R.id.mLinearBottom);
        // The bottom bar is made visible on every bind, because status 1 hides it and the holder
        // may be reused for a row with another status.
        mLinearBottom.setVisibility(View.VISIBLE);
        mText_itemState.setText(item.getJobStatusName());
        // Status 0 hides the state label, even though its text was set just above, and shows both
        // actions.
        if (item.getJobStatus() == 0) {
            mText_itemState.setVisibility(View.INVISIBLE);
            mText_itemAction1.setVisibility(View.VISIBLE);
            mText_itemAction2.setVisibility(View.VISIBLE);
            // The colour, background and label are reset here because statuses 2 and 4 restyle the
            // same button grey as 删除.
            mText_itemAction2.setTextColor(Color.parseColor("#409FE3"));
            mText_itemAction2.setBackgroundResource(R.drawable.shape_text_blue_color_bg);
            mText_itemAction2.setText("同意");
            // The phone icon shows only when the mobile number is non-empty. The number is read
            // directly here rather than through NoEmptyString.
            if (!item.getMobilePhone().isEmpty()) {
                mImage_phone.setVisibility(View.VISIBLE);
            } else {
                mImage_phone.setVisibility(View.GONE);
            }
        } else if (item.getJobStatus() == 1) {
            mText_itemState.setVisibility(View.VISIBLE);
            mText_itemAction1.setVisibility(View.GONE);
            mText_itemAction2.setVisibility(View.GONE);
            mImage_phone.setVisibility(View.GONE);
            mLinearBottom.setVisibility(View.GONE);
        } else if (item.getJobStatus() == 2) {
            mText_itemState.setVisibility(View.VISIBLE);
            mText_itemAction1.setVisibility(View.GONE);
            mText_itemAction2.setVisibility(View.VISIBLE);
            mText_itemAction2.setTextColor(Color.parseColor("#555555"));
            mText_itemAction2.setBackgroundResource(R.drawable.shape_receive_order_button);
            mImage_phone.setVisibility(View.GONE);
            mText_itemAction2.setText("删除");
        } else if (item.getJobStatus() == 4) {
            mText_itemState.setVisibility(View.VISIBLE);
            mText_itemAction1.setVisibility(View.GONE);
            mText_itemAction2.setVisibility(View.VISIBLE);
            mText_itemAction2.setTextColor(Color.parseColor("#555555"));
            mText_itemAction2.setBackgroundResource(R.drawable.shape_receive_order_button);
            mImage_phone.setVisibility(View.GONE);
            mText_itemAction2.setText("删除");
        }
        // All four ids are registered on each bind so that their taps reach the adapter's child
        // click listener.
        helper.addOnClickListener(R.id.mText_itemAction1).addOnClickListener(R.id.mText_itemAction2).addOnClickListener(R.id.mImage_phone).addOnClickListener(R.id.mImage_select);
        ImageView mImage_select = helper.getView(R.id.mImage_select);
        // A select of 0 gives the unselected image and any other value the selected one. An
        // allVisible of 0 makes the icon GONE.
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

    /**
     * Type 0 gives ic_female and any other value gives ic_male. The icon is placed to the right of
     * the name at 25dp square with 3dp padding.
     */
    private void showRightImage(int type, TextView textView) {
        Drawable rightDrawable;
        if (type == 0) {
            rightDrawable = mContext.getResources().getDrawable(R.mipmap.ic_female);
        } else {
            rightDrawable = mContext.getResources().getDrawable(R.mipmap.ic_male);
        }
        // setCompoundDrawables relies on the drawable's bounds, so they must be set first or the
        // icon draws at zero size.
        rightDrawable.setBounds(0, 0, SizeUtils.dp2px(25), SizeUtils.dp2px(25));
        textView.setCompoundDrawables(null, null, rightDrawable, null);
        textView.setCompoundDrawablePadding(SizeUtils.dp2px(3));
    }
}

/*
 * Binds one worker order in the employer's order management list. It sets the name, the
 * accepted-order count and the status name, then loads or clears the avatar and draws a gender
 * icon beside the name. The status code then picks which time, price, amount and action views show
 * and what the actions say. The selection icon follows the select and allVisible flags, and taps
 * on both actions and the icon go to the child click listener.
 */
package com.quaranor.jobswork.Adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.HireOrderManageModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class HireOrderManageAdapter extends BaseQuickAdapter<HireOrderManageModel.OrdersListBean, BaseViewHolder> {
    public HireOrderManageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HireOrderManageModel.OrdersListBean item) {
        helper.setText(R.id.mText_companyName, item.getRealName())
                .setText(R.id.mText_volumeNum, "已接单" + item.getApplyNum())
                .setText(R.id.mText_itemState, item.getStatusName());
        QMUIRadiusImageView mQMUIRadiusImage = helper.getView(R.id.mQMUIRadiusImage);
        // The avatar loads only when the path is not empty. Otherwise the row's earlier load is
        // cleared, so a recycled row does not keep another worker's image.
        if (!UserUtil.NoEmptyString(item.getAvatar()).isEmpty()) {
            Glide.with(mContext).load("http://api.jobhost.example" + item.getAvatar()).apply(UserUtil.GetOptions(R.mipmap.touxiang)).into(mQMUIRadiusImage);
        } else {
            Glide.with(mContext).clear(mQMUIRadiusImage);
        }
        TextView nameText = helper.getView(R.id.mText_companyName);
        // When NoEmptyString yields an empty gender, sex becomes 0, which showRightImage draws as
        // the female icon. Otherwise Integer.parseInt reads the string, and it throws
        // NumberFormatException on non-numeric text.
        int sex;
        if (UserUtil.NoEmptyString(item.getGender()).isEmpty()) {
            sex = 0;
        } else {
            sex = Integer.parseInt(item.getGender());
        }
        showRightImage(sex, nameText);
        TextView mText_workTime = helper.getView(R.id.mText_workTime);
        TextView mText_dayToPriceToNum = helper.getView(R.id.mText_dayToPriceToNum);
        TextView mText_amount = helper.getView(R.id.mText_amount);
        TextView mText_itemAction1 = helper.getView(R.id.mText_itemAction1);
        TextView mText_itemAction2 = helper.getView(R.id.mText_itemAction2);
        LinearLayout mLinearBottom = helper.getView(R.id.mLinearBottom);
        // The unit-price line and the total start hidden on every bind, and only status 2 shows
        // them again. This way a recycled row never keeps another order's totals.
        mText_dayToPriceToNum.setVisibility(View.INVISIBLE);
        mText_amount.setVisibility(View.GONE);
        // Status 0 has no work time yet, and its two actions read 取消订单 and 开工上岗.
        if (item.getStatus() == 0) {
            mText_workTime.setVisibility(View.INVISIBLE);
            mText_itemAction1.setText("取消订单");
            mText_itemAction1.setVisibility(View.VISIBLE);
            mText_itemAction2.setVisibility(View.VISIBLE);
            mLinearBottom.setVisibility(View.VISIBLE);

            mText_itemAction2.setText("开工上岗");
        } else if (item.getStatus() == 1) {
            mText_workTime.setVisibility(View.VISIBLE);
            mText_workTime.setText("上岗时间：" + item.getWorkTime());
            mText_itemAction1.setVisibility(View.GONE);
            mText_itemAction2.setVisibility(View.VISIBLE);
            mLinearBottom.setVisibility(View.VISIBLE);

            mText_itemAction2.setText("核算");
        } else if (item.getStatus() == 2) {
            mText_workTime.setVisibility(View.INVISIBLE);
            mText_itemAction1.setVisibility(View.GONE);
            mText_itemAction2.setVisibility(View.VISIBLE);
            mLinearBottom.setVisibility(View.VISIBLE);

            mText_itemAction2.setText("立即支付");
            mText_dayToPriceToNum.setVisibility(View.VISIBLE);
            // UnitByPrice builds the price text from the time price, unit name and piece price.
            // After *, the sum of the two sign counts is cast to int, which drops any fraction.
            mText_dayToPriceToNum.setText("单价：" + UserUtil.UnitByPrice(item.getPriceByTime(), item.getTimeUnitName(), item.getPriceByNum()) + "    *" + (int) (item.getSignNumByTime() + item.getSignNum()));
            mText_amount.setVisibility(View.VISIBLE);
            // The amount is formatted by price, wrapped by ColorText in #EB0102, followed by 元,
            // and rendered with Html.fromHtml.
            mText_amount.setText(Html.fromHtml("总金额：" + UserUtil.ColorText("#EB0102", UserUtil.price(item.getAmount())) + "元"));
        } else {
            mText_workTime.setVisibility(View.INVISIBLE);
            mText_itemAction1.setVisibility(View.GONE);
            mText_itemAction2.setVisibility(View.GONE);
            mLinearBottom.setVisibility(View.GONE);
            mText_itemAction2.setText("删除");
        }
        // Both action ids and the selection icon are registered so that their taps reach the child
        // click listener.
        helper.addOnClickListener(R.id.mText_itemAction1).addOnClickListener(R.id.mText_itemAction2).addOnClickListener(R.id.mImage_select);
        ImageView mImage_select = helper.getView(R.id.mImage_select);
        // A select of 0 gives the unselected image and any other value the selected one. An
        // allVisible of 0 then removes the icon.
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
     * Picks the icon drawn to the right of the name: type 0 gives ic_female and any other value
     * gives ic_male, so a gender string of "1" shows the male icon.
     */
    private void showRightImage(int type, TextView textView) {
        Drawable rightDrawable;
        if (type == 0) {
            rightDrawable = mContext.getResources().getDrawable(R.mipmap.ic_female);
        } else {
            rightDrawable = mContext.getResources().getDrawable(R.mipmap.ic_male);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are first set to a 25dp
        // square. Without them the icon would draw at zero size.
        rightDrawable.setBounds(0, 0, SizeUtils.dp2px(25), SizeUtils.dp2px(25));
        textView.setCompoundDrawables(null, null, rightDrawable, null);
        textView.setCompoundDrawablePadding(SizeUtils.dp2px(3));
    }
}

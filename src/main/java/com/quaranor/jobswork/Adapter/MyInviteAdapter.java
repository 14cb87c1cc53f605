/*
 * Fills each invitation row with a display name and a contact line built from the inviter's
 * fields, and reports taps on the phone icon.
 */
package com.quaranor.jobswork.Adapter;

import com.blankj.utilcode.util.RegexUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.MyInviteModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.Uitls.UserUtil;

public class MyInviteAdapter extends BaseQuickAdapter<MyInviteModel.InvitationListBean, BaseViewHolder> {
    public MyInviteAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyInviteModel.InvitationListBean item) {
        // The real name is used when it is non-empty after UserUtil.NoEmptyString; otherwise the
        // user name is shown.
        helper.setText(R.id.mText_name, UserUtil.NoEmptyString(item.getSrcRealName()).isEmpty()?item.getSrcUserName():item.getSrcRealName());
        // Type 1 shows the contact text bare, and every other type prefixes it with the
        // contact-name label. In both cases an empty user name gives an empty string, a simple
        // mobile number goes through UserUtil.PhoneNumberFourCenter, and anything else is shown as
        // it is.
        if (item.getType()==1){
            helper.setText(R.id.mText_contactWay,  UserUtil.NoEmptyString(item.getSrcUserName()).isEmpty()?"":RegexUtils.isMobileSimple(item.getSrcUserName())? UserUtil.PhoneNumberFourCenter(item.getSrcUserName()):item.getSrcUserName());
        }else {
            helper.setText(R.id.mText_contactWay, "联系人名称：" + (UserUtil.NoEmptyString(item.getSrcUserName()).isEmpty()?"":RegexUtils.isMobileSimple(item.getSrcUserName())? UserUtil.PhoneNumberFourCenter(item.getSrcUserName()):item.getSrcUserName()));
        }
        helper.addOnClickListener(R.id.mImagePhone);

    }
}

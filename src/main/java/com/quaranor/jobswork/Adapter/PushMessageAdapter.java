/*
 * Binds each push message to a row, using the same view IDs as the home message rows: the content
 * text, and a creation time formatted by UserUtil.timedata.
 */
package com.quaranor.jobswork.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.PushMessageModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.Uitls.UserUtil;

public class PushMessageAdapter extends BaseQuickAdapter<PushMessageModel.MsgListBean, BaseViewHolder> {

    public PushMessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushMessageModel.MsgListBean item) {
        // The push content field, not a title, fills the content view after passing through
        // UserUtil.NoEmptyString.
        helper.setText(R.id.mText_messageContent, UserUtil.NoEmptyString(item.getPushContent()))
                .setText(R.id.mText_messageTime, UserUtil.timedata(item.getCreateTime()));


    }
}

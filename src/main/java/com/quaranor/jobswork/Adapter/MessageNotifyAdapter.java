/*
 * Binds each home message entry to a row: its title goes into the content text and its creation
 * time, formatted by UserUtil.timedata, into the time text.
 */
package com.quaranor.jobswork.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.HomeMsgListModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.Uitls.UserUtil;

public class MessageNotifyAdapter extends BaseQuickAdapter<HomeMsgListModel.MsgListBean, BaseViewHolder> {

    public MessageNotifyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMsgListModel.MsgListBean item) {
        // The title passes through UserUtil.NoEmptyString before it is set, as the content does in
        // the push message rows.
        helper.setText(R.id.mText_messageContent, UserUtil.NoEmptyString(item.getTitle()))
                .setText(R.id.mText_messageTime, UserUtil.timedata(item.getCreateTime()));


    }
}

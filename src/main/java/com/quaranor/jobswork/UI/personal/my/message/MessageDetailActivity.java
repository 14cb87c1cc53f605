/*
 * Loads and shows one message's creation time and content. initData reads the integer "id" extra
 * from the launching intent and passes it to getMsgDetails. getMsgDetails posts a "get_msgdetail"
 * request with that id as MsgId. Its callback parses the response and writes the detail's fields
 * into the two bound text views.
 */
package com.quaranor.jobswork.UI.personal.my.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Model.MessageNotifyDetailsModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mText_messageDetailTime)
    TextView mTextMessageDetailTime;
    @BindView(R.id.mText_messageDetailContent)
    TextView mTextMessageDetailContent;

    @Override
    protected int bindLayout() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initTopBar() {

        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.my_personal_message_detail));
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "id" key falls back to 0, and 0 is still sent as MsgId. Only an intent
            // with no extras at all skips the request.
            getMsgDetails(bundle.getInt("id", 0));
        }
    }

    private void getMsgDetails(int MsgId) {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_msgdetail");
        map.put("MsgId", MsgId);
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {

                // Only the MsgDetail part of the parsed response is read, and no response code is
                // checked first.
                MessageNotifyDetailsModel messageNotifyDetailsModel = GsonImpl.get().toObject(result, MessageNotifyDetailsModel.class);

                MessageNotifyDetailsModel.MsgDetailBean msgDetail = messageNotifyDetailsModel.getMsgDetail();
                mTextMessageDetailTime.setText(msgDetail.getCreateTime());
                // The creation time is shown as the raw string, while the content passes through
                // UserUtil.setHtmlString before it is set.
                mTextMessageDetailContent.setText(UserUtil.setHtmlString(msgDetail.getContent()));

            }
        });
    }
}

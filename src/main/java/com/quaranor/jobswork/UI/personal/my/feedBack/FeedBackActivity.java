/*
 * Feedback screen: the user picks a feedback type from a bottom popup, types content, and both are
 * posted with the user's id and token as a user_feedback request. The popup is built on the first
 * tap and reused, and its dismiss callback copies the chosen type into the field that the submit
 * check reads. If the server answers with response_id 1, the screen shows the message and closes
 * two seconds later; any other id only shows the message.
 */
package com.quaranor.jobswork.UI.personal.my.feedBack;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.FeedbackBottomPopupView;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈 页
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mText_feedbackType)
    TextView mTextFeedbackType;
    @BindView(R.id.mEdit_feedbackContent)
    EditText mEditFeedbackContent;

    //反馈类型
    private String feedbackType = "";
    /**
     * Null until the first tap on the type row; that null check decides whether setPopupView
     * builds the popup or the existing one is shown again.
     */
    private FeedbackBottomPopupView feedbackBottomPopupView;

    @Override
    protected int bindLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle("意见反馈");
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

    }

    @OnClick({R.id.mLinear_feedbackType, R.id.mButton_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLinear_feedbackType:
                // The first tap builds the popup and registers its dismiss callback once; later
                // taps reshow the same instance rather than registering another callback.
                if (feedbackBottomPopupView != null) {
                    feedbackBottomPopupView.show();
                } else {
                    setPopupView();
                }
                break;
            case R.id.mButton_commit:
                checkInputContent();
                break;
        }
    }

    private void setPopupView() {
        feedbackBottomPopupView = new FeedbackBottomPopupView(this);
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
                        // 取消时为空,保留之前选择的类型
                        String type = feedbackBottomPopupView.getFeedbackType();
                        if (!type.isEmpty()) {
                            feedbackType = type;
                            mTextFeedbackType.setText(type);
                        }
                    }
                }).asCustom(feedbackBottomPopupView).show();
    }

    /**
     * Checks run in order, type first and then trimmed content, so a blank form reports the
     * missing type; the request is sent only when both are present.
     */
    private void checkInputContent() {
        String content = mEditFeedbackContent.getText().toString().trim();
        if (feedbackType.isEmpty()) {
            showToast(this, "请选择反馈类型");
        } else if (content.isEmpty()) {
            showToast(this, "请输入反馈内容");
        } else {
            commitFeedBack(content);
        }
    }

    /**
     * Builds the request map with request_id user_feedback plus the user id and token, turns it
     * into JSON with UserUtil and posts it through the BaseActivity helper.
     */
    private void commitFeedBack(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "user_feedback");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        map.put("FeedbackType", feedbackType);
        map.put("Content", content);
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                // Only response_id 1 counts as success; the two-second delay lets the success tip
                // show before finish closes the screen.
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(FeedBackActivity.this, responseInfoModel.getResponse_msg());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                } else {
                    showToast(FeedBackActivity.this, responseInfoModel.getResponse_msg());
                }
            }
        });
    }
}

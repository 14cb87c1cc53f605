/*
 * A bottom popup in which the user picks a feedback category, keeping the tapped label's text for
 * the caller. onShow clears the choice each time the popup appears. onClick stores the label text,
 * or "" for cancel, and dismisses. getFeedbackType reports the last stored value.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.quaranor.jobswork.R;
import com.lxj.xpopup.core.BottomPopupView;

public class FeedbackBottomPopupView extends BottomPopupView implements View.OnClickListener{

    private TextView feedbackFunction;
    private TextView feedbackExperience;
    private TextView feedbackOptimize;
    private TextView feedbackOther;
    private TextView feedbackCancel;

    /**
     * An empty string means no category was chosen, whether by cancel or by closing without
     * tapping a category.
     */
    private String fbType = "";

    public FeedbackBottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_feedback_type;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        feedbackFunction = findViewById(R.id.mText_feedbackFunction);
        feedbackExperience = findViewById(R.id.mText_feedbackExperience);
        feedbackOptimize = findViewById(R.id.mText_feedbackOptimize);
        feedbackOther = findViewById(R.id.mText_feedbackOther);
        feedbackCancel = findViewById(R.id.mText_feedbackCancel);

        feedbackFunction.setOnClickListener(this);
        feedbackExperience.setOnClickListener(this);
        feedbackOptimize.setOnClickListener(this);
        feedbackOther.setOnClickListener(this);
        feedbackCancel.setOnClickListener(this);
    }

    //获取反馈类型
    public String getFeedbackType(){
        // Returns the label text itself, so the value follows whatever strings the layout
        // displays.
        return fbType;
    }

    @Override
    protected void onShow() {
        // Reset on every show, so a choice from an earlier opening does not carry over.
        fbType = "";
    }

    @Override
    public void onClick(View view) {
        // Every listed branch, cancel included, ends in dismiss. An unlisted view ID leaves fbType
        // unchanged but still dismisses.
        switch (view.getId()){
            case R.id.mText_feedbackCancel:
                fbType = "";
                break;
            case R.id.mText_feedbackExperience:
                fbType = feedbackExperience.getText().toString();
                break;
            case R.id.mText_feedbackFunction:
                fbType = feedbackFunction.getText().toString();
                break;
            case R.id.mText_feedbackOptimize:
                fbType = feedbackOptimize.getText().toString();
                break;
            case R.id.mText_feedbackOther:
                fbType = feedbackOther.getText().toString();
                break;
        }
        dismiss();
    }
}

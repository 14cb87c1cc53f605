/*
 * Centered dialog holding a progress bar from 0 to 100 that callers update through
 * setmQMUIProgress. Because the maximum is 100, the raw value doubles as a percentage.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quaranor.jobswork.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

public class UpdateAppProgressPopup extends CenterPopupView {
    private QMUIProgressBar mQMUIProgress;
    public UpdateAppProgressPopup(@NonNull Context context) {
        super(context);


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_update_apk;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mQMUIProgress = findViewById(R.id.mQMUIProgress);
        mQMUIProgress.setMaxValue(100);
        mQMUIProgress.setProgress(0);

    }

    public void setmQMUIProgress(int progress) {
        // Updates made before onCreate has found the bar are silently dropped, so progress
        // reported that early is lost.
        if(mQMUIProgress != null) {
            mQMUIProgress.setProgress(progress,true);
            // The text generator is installed again on every update. It prints the raw value
            // followed by "%", so an update of 42 displays "42%".
            mQMUIProgress.setQMUIProgressBarTextGenerator((progressBar, value, maxValue) -> value + "%");
        }

    }
}

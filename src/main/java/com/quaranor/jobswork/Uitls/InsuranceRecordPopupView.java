/*
 * A centered popup that shows the insurance payment record layout. It adds no behavior beyond
 * inflating that layout.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quaranor.jobswork.R;
import com.lxj.xpopup.core.CenterPopupView;

//保险缴纳记录
public class InsuranceRecordPopupView extends CenterPopupView {

    public InsuranceRecordPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_insurance_record;
    }

    @Override
    protected void onCreate() {
        // Only runs the base setup; no views from the layout are bound or filled here.
        super.onCreate();
    }
}

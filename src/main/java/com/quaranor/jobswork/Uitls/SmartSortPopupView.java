/*
 * Drops down a sort menu whose radio group starts on the newest option. Picking any option stores
 * its text in result and closes the panel, and the caller reads it through getResult.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quaranor.jobswork.R;
import com.lxj.xpopup.impl.PartShadowPopupView;

public class SmartSortPopupView extends PartShadowPopupView {
    private RadioGroup mRadioGroup_smart;
    private String result="";

    public SmartSortPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_smart_sort;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRadioGroup_smart = findViewById(R.id.mRadioGroup_smart);
        // The default is checked before the listener is attached, so it does not fire. result
        // therefore stays "" until the user picks, and tapping the option that is already checked
        // fires nothing.
        mRadioGroup_smart.check(R.id.mRadioButton_new);
        mRadioGroup_smart.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findViewById(group.getCheckedRadioButtonId());
                result=radioButton.getText().toString();
                dismiss();
            }
        });
    }

    public String getResult() {
        return result;
    }
}

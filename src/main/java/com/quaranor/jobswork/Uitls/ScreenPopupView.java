/*
 * Drops down a filter panel with three radio groups (reward type, sex, insurance) and a price
 * field. Each group's listener copies the checked button's text into its string field. The
 * rewardType, sexType, insuranceType and priceType getters expose those values to the caller.
 * Reset puts every group back to its "all" button and clears the price before closing; finish only
 * closes.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quaranor.jobswork.R;
import com.lxj.xpopup.impl.PartShadowPopupView;

public class ScreenPopupView extends PartShadowPopupView implements View.OnClickListener {
    /**
     * All views are looked up in onCreate. priceType dereferences mEdit_price, so it must not be
     * called before onCreate has run; the other getters simply return "" until then.
     */
    private RadioGroup mRadioGroup_screen_type, mRadioGroup_screen_sex, mRadioGroup_screen_insurance;
    private RadioButton rewardButton, sexButton, insuranceButton;
    private int rewardButtonId;
    private EditText mEdit_price;
    /**
     * Each filter string stays "" until its group reports a check, so "" means that group was
     * never picked by the user.
     */
    private String rewardType = "", sex = "", insurance = "";

    public ScreenPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_screen_home;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRadioGroup_screen_type = findViewById(R.id.mRadioGroup_screen_type);
        mEdit_price = findViewById(R.id.mEdit_price);
        mRadioGroup_screen_sex = findViewById(R.id.mRadioGroup_screen_sex);
        mRadioGroup_screen_insurance = findViewById(R.id.mRadioGroup_screen_insurance);
        TextView mText_screenReset = findViewById(R.id.mText_screenReset);
        TextView mText_screenFinish = findViewById(R.id.mText_screenFinish);
        mText_screenReset.setOnClickListener(this);
        mText_screenFinish.setOnClickListener(this);

        mRadioGroup_screen_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The -1 guard skips the callback a group fires when its selection is cleared, so
                // the last captured value is kept.
                if (checkedId != -1) { //这里的check 就是你所点击的那个radioButton 的id
                    //可通过匹配id 或者 text 来查找到您点击的哪个
                    //查找
                    rewardButton = findViewById(group.getCheckedRadioButtonId());
                    rewardType = rewardButton.getText().toString();
                    Log.d("chh", "rewardType:" + rewardType);
                }
            }
        });

        mRadioGroup_screen_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId != -1) { //这里的check 就是你所点击的那个radioButton 的id
                    //查找
                    sexButton = findViewById(group.getCheckedRadioButtonId());
                    sex = sexButton.getText().toString();
                    Log.d("chh", "sex:" + sex);
                }
            }
        });

        mRadioGroup_screen_insurance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId != -1) { //这里的check 就是你所点击的那个radioButton 的id
                    //查找
                    insuranceButton = findViewById(group.getCheckedRadioButtonId());
                    insurance = insuranceButton.getText().toString();
                    Log.d("chh", "insurance:" + insurance);
                }
            }
        });

    }

    public String rewardType() {
        return rewardType;
    }

    public String sexType() {
        return sex;
    }

    public String insuranceType() {
        return insurance;
    }

    public String priceType() {
        return mEdit_price.getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mText_screenReset:
                //重置
                mEdit_price.setText("");//重置价格
                // check() runs the group's listener when the selection changes, so after a reset
                // the string fields hold the "all" buttons' text rather than being cleared to "".
                mRadioGroup_screen_type.check(R.id.mRadioButton_screen_all);//重置类型
                mRadioGroup_screen_sex.check(R.id.mRadioButton_sex_all); //重置性别
                mRadioGroup_screen_insurance.check(R.id.mRadioButton_insurance_all); //重置保险
                dismiss();
                break;
            case R.id.mText_screenFinish:
                //完成
                dismiss();
                break;
        }
    }

}

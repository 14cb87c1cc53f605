/*
 * Shows a bottom sheet whose body is built at runtime from the string list. onCreate adds one
 * styled radio row per entry, and the group's listener copies the checked row's text into key. The
 * finish button hands key to the registered SelectResultCallBack. setSelectResultCallBack must be
 * called before the user taps finish, because without a callback the tap neither reports nor
 * dismisses. getKey returns "" until a row has been checked.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.quaranor.jobswork.Interface.SelectResultCallBack;
import com.quaranor.jobswork.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the given strings as single-choice rows; the finish button reports the
 * chosen text through the callback. The one-argument constructor leaves context null and the list
 * empty, so no rows are built and the finish button's toast would fail.
 */
public class PropertySelectPopupView extends BottomPopupView {
    private Context context;
    private List<String> list = new ArrayList<>();
    /**
     * Holds the chosen row's text, not its index; the empty string means nothing is chosen yet,
     * and it is what the finish button tests for.
     */
    private String key = "";
    private SelectResultCallBack selectResult = null;

    public boolean isButtonClick = false;

    public PropertySelectPopupView(@NonNull Context context) {
        super(context);
    }

    public PropertySelectPopupView(@NonNull Context context, List<String> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_property_select;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        QMUITopBar topbar = findViewById(R.id.topbar);
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle("企业性质");

        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //radio 样式
        RadioGroup mRadioGroupProperty = findViewById(R.id.mRadioGroupProperty);
        for(int i=0; i<list.size(); i++){
            //设置radio左右距离  宽高  字体大小
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50));
            lp.setMargins(16, 0, 20, 0);//左上右下

            // The button gets no explicit id; RadioGroup assigns a generated id when a child
            // without one is added, and that is the checkedId the listener later receives.
            RadioButton radioButton = new RadioButton(context);
            radioButton.setTextColor(ContextCompat.getColor(context, R.color.gray_3));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            radioButton.setText(list.get(i));
            radioButton.setTag(i);
            radioButton.setBackgroundResource(R.drawable.selector_line_radio);
            radioButton.setPadding(15, 0, 0, 0);
            radioButton.setButtonDrawable(null);//去掉默认圆圈样式
            radioButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            Drawable drawableWeiHui = getResources().getDrawable(R.drawable.selector_drawable_radio);
            // setCompoundDrawables uses the drawable's current bounds, which start empty, so the
            // 16dp square set here is what gives the icon a visible size.
            drawableWeiHui.setBounds(0, 0, SizeUtils.dp2px(16), SizeUtils.dp2px(16));//必须设置图片大小，否则不显示
            radioButton.setCompoundDrawables(null, null, drawableWeiHui, null);//设置到右侧

            mRadioGroupProperty.addView(radioButton, lp);//添加至RadioGroup
        }

        //监听被选中的radio
        mRadioGroupProperty.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks the row up by the id the group reports, so the text stored is whatever
                // that row was given from list.
                RadioButton radioButton =  findViewById(checkedId);
                key=radioButton.getText().toString();
                Log.d("chh","onCheckedChanged:"+key);
            }
        });

        Button mButton_finish = findViewById(R.id.mButton_finish);
        mButton_finish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no row checked, key is "", so a toast asks for a choice and the sheet stays
                // open; otherwise key goes to the callback and the sheet closes, but only when a
                // callback has been set.
                if (key.isEmpty()) {
                    Toast.makeText(context, "请先选择企业性质", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    if (selectResult != null) {
                        selectResult.selectedKey(getKey());
                        dismiss();
                    }
                }
            }
        });
    }

    public String getKey() {
        return key;
    }

    public void setSelectResultCallBack(SelectResultCallBack callBack) {
        this.selectResult = callBack;
    }
}

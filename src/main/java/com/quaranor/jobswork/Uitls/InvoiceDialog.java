/*
 * Shows a bottom sheet with two invoice choices, whose rate text is built from the rates given to
 * the constructor, plus a cancel button. Tapping a choice reports 0 or 1 to the callback and then
 * closes the sheet, while cancel only closes it, so setCallBack has to be called before the sheet
 * can be tapped.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaranor.jobswork.Interface.OnClickCallBack;
import com.quaranor.jobswork.R;
import com.lxj.xpopup.core.BottomPopupView;

public class InvoiceDialog extends BottomPopupView {
    /**
     * Stays null until setCallBack is called, and both choice rows call it without a check.
     */
    private OnClickCallBack callBack = null;
    /**
     * Rates are fractions, shown as percentages: 0.06 is printed through UserUtil.price as 6.00.
     */
    private double defaultRate = 0.0, specialRate = 0.0;
    private String defaultHint = "(费率：4%，开票项目：劳务费)";
    private String specialHint = "(费率：6%，开票项目：服务费，人力资源服务费，管理费，劳务费)";

    public InvoiceDialog(@NonNull Context context, double defaultRate, double specialRate) {
        super(context);
        this.defaultRate = defaultRate;
        this.specialRate = specialRate;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_invoice;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
       //发票类型
        TextView mTextInvoiceDefault = findViewById(R.id.mTextInvoiceDefault);
        TextView mTextInvoiceSpecial = findViewById(R.id.mTextInvoiceSpecial);
        // The shown rate comes from the constructor value times 100, so 0.04 shows as 4.00; the defaultHint
        // and specialHint fields are not used here.
        mTextInvoiceDefault.setText("(费率：" + UserUtil.price(defaultRate * 100) + "%，开票项目：劳务费。备注：人力资源行业差额征收,不能抵扣)");
        mTextInvoiceSpecial.setText("(费率：" + UserUtil.price(specialRate * 100) + "%，开票项目：服务费，人力资源服务费，管理费，劳务费。备注：其中可以抵扣6%)");

       //布局
        LinearLayout mLinearInvoiceDefault = findViewById(R.id.mLinearInvoiceDefault);
        LinearLayout mLinearInvoiceSpecial = findViewById(R.id.mLinearInvoiceSpecial);
       //取消
        TextView mTextCancel = findViewById(R.id.mTextCancel);


        //布局添加点击事件
        mLinearInvoiceDefault.setOnClickListener(v -> {
            // The default row reports 0 and the special row reports 1, and the callback runs
            // before dismiss is called.
            callBack.onClick(0);
            dismiss();
        });
        mLinearInvoiceSpecial.setOnClickListener(v -> {
            callBack.onClick(1);
            dismiss();
        });
        // Cancel closes the sheet without calling the callback, so the caller gets no result.
        mTextCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Returns this so the setter can be chained onto the constructor.
     */
    public InvoiceDialog setCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
        return this;
    }
}

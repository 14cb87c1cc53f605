/*
 * Offers a bottom sheet with shoot, gallery and cancel buttons and records which one closed it in
 * type (1, 2 or 0). The caller reads that value through selectType after the sheet is dismissed.
 * onCreate picks the title, and which of two content views is visible, from UserUtil.GetUserType
 * and the IDType given to the constructor.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaranor.jobswork.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import mehdi.sakout.fancybuttons.FancyButton;

public class RealNameBottomPopupView extends BottomPopupView implements View.OnClickListener{
    private Context context;
    //type  1 拍照 2 相册 0  取消
    private int type=0;
    /**
     * Only consulted when the user type is 2: value 1 shows the image view and value 2 shows the
     * linear layout.
     */
    private int IDType=0;
    public RealNameBottomPopupView(@NonNull Context context, int IDType) {
        super(context);
        this.context=context;
        this.IDType=IDType;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_real_name;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView mImage_company=findViewById(R.id.mImage_company);
        LinearLayout mLinear=findViewById(R.id.mLinear);
        FancyButton btnShoot=findViewById(R.id.btn_shoot);
        FancyButton btnGallery=findViewById(R.id.btn_gallery);
        FancyButton btnCancel=findViewById(R.id.btn_cancel);
        btnShoot.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        QMUITopBar topbar = findViewById(R.id.topbar);
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back arrow counts as cancel, so a caller reading selectType
                // afterwards sees 0.
                type=0;
                dismiss();
            }
        });
        // When no branch matches, for example user type 2 with IDType 0, the title and both views
        // keep their layout defaults. Only the background color below is always applied.
        if(UserUtil.GetUserType(context)==1){
            topbar.setTitle(getResources().getString(R.string.my_personal_real_name));
            mImage_company.setVisibility(GONE);
            mLinear.setVisibility(VISIBLE);
        }else if(UserUtil.GetUserType(context)==2 && IDType==1){
            topbar.setTitle("资质认证");
            mImage_company.setVisibility(VISIBLE);
            mLinear.setVisibility(GONE);
        }else if(UserUtil.GetUserType(context)==2 && IDType==2){
            topbar.setTitle("资质认证");
            mImage_company.setVisibility(GONE);
            mLinear.setVisibility(VISIBLE);
        }
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
    }

    /**
     * Every dismissing path in this class sets type before calling dismiss, so the value is
     * already in place for code that reacts to the close.
     */
    public int selectType() {
        return type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_shoot:
                type=1;
                dismiss();
                break;
            case R.id.btn_gallery:
                type=2;
                dismiss();
                break;
            case R.id.btn_cancel:
                type=0;
                dismiss();
                break;
        }
    }
}

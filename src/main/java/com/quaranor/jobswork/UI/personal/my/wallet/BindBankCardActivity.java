/*
 * Shows a bank-card binding form with fields for a name, an ID number, a card number and a phone
 * number, under a top bar in the toolbar color. The layout id comes from bindLayout, and the views
 * are injected by BindBankCardActivity_ViewBinding. The injection has to happen before initTopBar
 * runs, because initTopBar uses topbar directly.
 */
package com.quaranor.jobswork.UI.personal.my.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class BindBankCardActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mEdit_peopleName)
    EditText mEditPeopleName;
    @BindView(R.id.mEdit_IDNum)
    EditText mEditIDNum;
    @BindView(R.id.mEdit_cardNum)
    EditText mEditCardNum;
    @BindView(R.id.mEdit_phone)
    EditText mEditPhone;
    @BindView(R.id.mButton_bindBankCard)
    Button mButtonBindBankCard;

    @Override
    protected int bindLayout() {
        return R.layout.activity_bind_bank_card;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.wallet_bindBankCard));
        // The back arrow only closes this screen, which returns to whatever activity started it.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // Passes the same color resource that the top bar uses for its background.
        ImmersionBar(R.color.toolbar_color);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.mButton_bindBankCard)
    public void onViewClicked() {

    }
}

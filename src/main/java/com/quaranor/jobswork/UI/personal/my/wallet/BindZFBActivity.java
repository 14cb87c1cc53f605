/*
 * Collects a real name and an Alipay account, rejects either one when blank, and sends them to the
 * server as a wallet binding for the current user. onViewClicked reads and checks the two fields,
 * then calls bindZFB. bindZFB wraps them with the user id and token in a wallet_bind request and
 * posts the JSON through BaseActivity. A response_id of 1 shows the server's message and closes
 * the screen after 2000 ms; any other value shows that message as an error, so the user can edit
 * and try again.
 */
package com.quaranor.jobswork.UI.personal.my.wallet;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.HashMap;
import java.util.Map;

public class BindZFBActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mEdit_realName)
    EditText mEditRealName;
    @BindView(R.id.mEdit_zfbNum)
    EditText mEditZfbNum;
    @BindView(R.id.mButton_bindZFB)
    Button mButtonBindZFB;

    @Override
    protected int bindLayout() {
        return R.layout.activity_bind_zfb;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.wallet_bindZFB));
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    @OnClick(R.id.mButton_bindZFB)
    public void onViewClicked() {
        // The name keeps its surrounding spaces and the account does not. For example, "  " in the
        // account field is refused, while "  " in the name field is accepted.
        String RealName = mEditRealName.getText().toString();
        String ZfbNum = mEditZfbNum.getText().toString().trim();

        // Both missing-field prompts use showError, and the first blank field found stops the
        // check.
        if (RealName.isEmpty()) {
            showError(this, "请输入真实姓名");
        } else if (ZfbNum.isEmpty()) {
            showError(this, "请输入支付宝账号");
        } else {
            bindZFB(RealName, ZfbNum);
        }
    }

    /**
     * WalletType "1" tells the wallet_bind request that this is the Alipay kind. The WeChat screen
     * sends "2" with otherwise identical keys.
     */
    private void bindZFB(String WalletName, String PayAccount) {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "wallet_bind");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("WalletType", "1");
        infoMap.put("WalletName", WalletName);
        infoMap.put("PayAccount", PayAccount);
        map.put("WalletInfo", infoMap);
        PostRequestData("https://api.app.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // Success depends only on response_id equal to 1. response_msg is shown in both
                // outcomes.
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);

                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(BindZFBActivity.this, responseInfoModel.getResponse_msg());
                    // finish runs 2000 ms after the message appears, on the looper of the thread
                    // that created this Handler.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                } else {
                    showError(BindZFBActivity.this, responseInfoModel.getResponse_msg());
                }
            }
        });
    }
}

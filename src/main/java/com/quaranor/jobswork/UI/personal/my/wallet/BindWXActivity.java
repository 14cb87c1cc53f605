/*
 * Collects a real name and a WeChat account, checks that neither is blank, and posts them as a
 * wallet binding request for the signed-in user. onViewClicked validates the input and passes both
 * strings to bindWx. bindWx builds a nested map with the user id and token, converts it to JSON
 * and sends it through BaseActivity's PostRequestData. When response_id is 1, the server message
 * is shown and the screen closes two seconds later; any other id shows the message as an error and
 * leaves the form open.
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

public class BindWXActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mEdit_realName)
    EditText mEditRealName;
    @BindView(R.id.mEdit_wxNum)
    EditText mEditWxNum;
    @BindView(R.id.mButton_bindZFB)
    Button mButtonBindZFB;

    @Override
    protected int bindLayout() {
        return R.layout.activity_bind_wx;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle("绑定微信");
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
        // Only the account is trimmed. An account made only of spaces is rejected, but a name made
        // only of spaces passes the check and is sent as it is.
        String RealName = mEditRealName.getText().toString();
        String wxNum = mEditWxNum.getText().toString().trim();

        if (RealName.isEmpty()) {
            showToast(this, "请输入真实姓名");
        } else if (wxNum.isEmpty()) {
            showToast(this, "请输入微信账号");
        } else {
            bindWx(RealName, wxNum);
        }
    }

    /**
     * WalletType "2" marks this account kind in the shared wallet_bind request. BindZFBActivity
     * sends the same request shape with "1".
     */
    private void bindWx(String WalletName, String PayAccount) {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "wallet_bind");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("WalletType", "2");
        infoMap.put("WalletName", WalletName);
        infoMap.put("PayAccount", PayAccount);
        map.put("WalletInfo", infoMap);
        PostRequestData("https://api.app.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // The body is read as a ResponseInfoModel, and a response_id of exactly 1 is the
                // only value treated as success.
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);

                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(BindWXActivity.this, responseInfoModel.getResponse_msg());
                    // The two-second delay lets the success message stay visible before finish.
                    // The no-argument Handler posts to the looper of whichever thread is running
                    // onSuccess.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                } else {
                    showError(BindWXActivity.this, responseInfoModel.getResponse_msg());
                }
            }
        });
    }
}

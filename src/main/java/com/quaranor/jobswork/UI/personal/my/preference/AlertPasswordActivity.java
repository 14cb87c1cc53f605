/*
 * Changes the logged-in user's password. Tapping the finish button runs checkInputContent, which
 * validates the old, new and confirmation fields in order and shows a toast for the first failure
 * only. When all checks pass, ModifyPwd posts a "modify_pwd" request with UserId, token and both
 * trimmed passwords. On response_id 1, the server message is shown as a success notice and the
 * screen closes two seconds later. Any other response shows the message as a toast and keeps the
 * screen open.
 */
package com.quaranor.jobswork.UI.personal.my.preference;

import android.os.Handler;
import android.view.View;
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

public class AlertPasswordActivity extends BaseActivity {


    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mEdit_oldPassword)
    EditText mEditOldPassword;
    @BindView(R.id.mEdit_newPassword)
    EditText mEditNewPassword;
    @BindView(R.id.mEdit_surePassword)
    EditText mEditSurePassword;

    @Override
    protected int bindLayout() {
        return R.layout.activity_alert_password;
    }

    @Override
    public void initTopBar() {

        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.my_personal_Alert_password));
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


    @OnClick(R.id.mButton_finish)
    public void onViewClicked() {

        checkInputContent();
    }

    private void checkInputContent() {

        String oldPassword = mEditOldPassword.getText().toString().trim();
        String newPassword = mEditNewPassword.getText().toString().trim();
        String surePassword = mEditSurePassword.getText().toString().trim();

        // Lengths are counted after trimming and must fall between 6 and 16 inclusive. For
        // example, "12345" is rejected and "123456" passes, while spaces at either end are
        // ignored.
        if (oldPassword.isEmpty() || oldPassword.length() < 6 || oldPassword.length() > 16) {

            showToast(this, getResources().getString(R.string.my_personal_input_old_password));

        } else if (newPassword.isEmpty() || newPassword.length() < 6 || newPassword.length() > 16) {

            showToast(this, getResources().getString(R.string.my_personal_input_new_password));

        } else if (surePassword.isEmpty()) {

            showToast(this, getResources().getString(R.string.my_personal_sure_password));

        } else if (!surePassword.equals(newPassword)) {

            showToast(this, getResources().getString(R.string.my_personal_sure_password_error));

        } else {

            // The trimmed values are the ones sent, so any leading or trailing spaces typed by the
            // user never reach the server.
            ModifyPwd(oldPassword, newPassword);

        }
    }

    /**
     * The parameter names OldPwd and NewPwd are used directly as the request keys.
     */
    private void ModifyPwd(String OldPwd, String NewPwd) {

        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "modify_pwd");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        map.put("OldPwd", OldPwd);
        map.put("NewPwd", NewPwd);
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {

                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(AlertPasswordActivity.this, responseInfoModel.getResponse_msg());
                    // The 2000 ms delay leaves the success message visible before finish closes
                    // the screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                } else {
                    // On failure the fields keep their contents, so the user can correct them and
                    // tap finish again.
                    showToast(AlertPasswordActivity.this, responseInfoModel.getResponse_msg());
                }
            }
        });
    }
}

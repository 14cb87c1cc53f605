/*
 * Sets a six-digit payment password after SMS verification. getCode checks that the phone field
 * has 11 characters and posts a "get_smscode" request with SendType "3". When the response_id is
 * 1, it starts a 60-second countdown that disables the code button. checkInputContent validates
 * the phone, the code and two matching six-character passwords, then RetrievePwd posts
 * "paypwd_set" with the stored user id and token. On success it stores IsSetPayPwd "1" and closes
 * the screen two seconds later. The countdown is kept in a field so that onDestroy can cancel it.
 */
package com.quaranor.jobswork.UI.personal.my.preference;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * 支付密码 页
 */
public class PayPasswordActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mEdit_phone)
    EditText mEditPhone;
    @BindView(R.id.mEdit_messageCode)
    EditText mEditMessageCode;
    @BindView(R.id.mTextView_getCode)
    TextView mTextViewGetCode;
    @BindView(R.id.mEdit_pw)
    EditText mEditPw;
    @BindView(R.id.mEdit_pwSure)
    EditText mEditPwSure;
    @BindView(R.id.mButton_finish)
    Button mButtonFinish;

    @Override
    protected int bindLayout() {
        return R.layout.activity_pay_password;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.pay_pw));

        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back)
                .setOnClickListener(view -> finish());
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.mTextView_getCode, R.id.mButton_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTextView_getCode:
                getCode();   // 获取验证码
                break;
            case R.id.mButton_finish:
                checkInputContent();   //  点击 确定 检查输入 内容
                break;
        }
    }

    //  获取验证码
    public void getCode() {
        String phone = mEditPhone.getText().toString().trim();
        // Only the length is checked, not whether the characters are digits. For example, a
        // 10-character entry shows the check-phone toast and sends nothing.
        if (phone.isEmpty())
            showToast(this, getResources().getString(R.string.register_input_phone));
        else if (phone.length() != 11)
            showToast(this, getResources().getString(R.string.register_check_phone));
        else {
            // 获取验证码
            Map<String, Object> map = new HashMap<>();
            map.put("request_id", "get_smscode");
            map.put("PhoneNum", phone);
            map.put("SendType", "3");
            PostRequestData("https://api.recruit-app.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    ResponseInfoModel responseInfo = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                    // Any response_id other than 1 shows nothing and leaves the button enabled, so
                    // the user can request again.
                    if (responseInfo.getResponse_id() == 1) {
                        showSuccess(PayPasswordActivity.this, getResources().getString(R.string.register_send_code_success));
                        // 设置 倒计时
                        setCodeText();
                    }
                }
            });
        }
    }

    //  点击 确定  检查输入 内容
    private void checkInputContent() {
        String phone = mEditPhone.getText().toString().trim();
        String megCode = mEditMessageCode.getText().toString().trim();
        String pw = mEditPw.getText().toString().trim();
        String pwSure = mEditPwSure.getText().toString().trim();
        if (phone.isEmpty())
            showToast(this, getResources().getString(R.string.my_personal_input_phone));
        else if (phone.length() != 11)
            showToast(this, getResources().getString(R.string.my_personal_check_phone));
        else if (megCode.isEmpty())
            showToast(this, getResources().getString(R.string.my_personal_input_code));
        else if (!pw.isEmpty() && pw.length() == 6) {
            if (!pw.equals(pwSure))
                showToast(this, "两次支付密码输入不一致");
            else
                RetrievePwd(phone, megCode, pw);   // 提交 支付密码
        } else
            showToast(this, "请输入6位支付密码");
    }

    //  提交 支付密码
    private void RetrievePwd(String phone, String code, String pw) {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "paypwd_set");
        // The user id and token come from the stored session, not from the form.
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        map.put("Code", code);
        map.put("PayPwd", pw);
        PostRequestData("https://api.recruit-app.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                if (responseInfoModel.getResponse_id() == 1) {
                    UserUtil.putStringSP(PayPasswordActivity.this, "IsSetPayPwd", "1");
                    showSuccess(PayPasswordActivity.this, responseInfoModel.getResponse_msg());
                    // The two-second delay leaves the success message on screen before finishing.
                    // The Handler is created on the UI thread, so finish runs there.
                    new Handler().postDelayed(() -> finish(), 2000);
                } else
                    showError(PayPasswordActivity.this, responseInfoModel.getResponse_msg());
            }
        });
    }

    /**
     * Null until the first successful code request. While it runs, the code button stays disabled,
     * so a second timer cannot be started.
     */
    private MyCountDownTimer myCountDownTimer;

    //  获取 验证码 后 设置 倒计时 显示
    private void setCodeText() {
        mTextViewGetCode.setEnabled(false);
        // 60000 ms in total, with one tick every 1000 ms.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        myCountDownTimer.start();
    }

    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label so the user can request a new code.
            mTextViewGetCode.setEnabled(true);
            mTextViewGetCode.setText(getResources().getString(R.string.register_get_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Long division truncates before rint, so 59987 ms gives 59, shown as "59s".
            mTextViewGetCode.setText((int) Math.rint(millisUntilFinished / 1000) + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers screens where no code was ever requested.
        if (myCountDownTimer != null)
            myCountDownTimer.cancel();
    }
}

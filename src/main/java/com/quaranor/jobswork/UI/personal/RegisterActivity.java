/*
 * Registers an account by phone number and SMS code, either as a plain account or linked to a
 * third-party login. Pressing the code link runs getCode, which checks the phone and posts a
 * "get_smscode" request; only a response_id of 1 starts a 60-second countdown on that link.
 * Pressing register runs checkInputContent, which validates every field and then chooses a path by
 * the third flag read in initView. register posts the credentials and later opens LoginActivity
 * with them, while thirduserRegister adds the forwarded profile extras, saves the returned session
 * with UserUtil and opens PersonalMainActivity. The phone, code and password fields carry the
 * validated input into these callbacks.
 */
package com.quaranor.jobswork.UI.personal;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Model.LoginModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.MyApplication;
import com.quaranor.jobswork.PersonalMainActivity;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.mRelative_header)
    RelativeLayout mRelativeHeader;
    @BindView(R.id.mLinear_registerContent)
    LinearLayout mLinearRegisterContent;
    @BindView(R.id.mEdit_phone)
    EditText mEditPhone;
    @BindView(R.id.mEdit_inputCode)
    EditText mEditInputCode;
    @BindView(R.id.mtext_getCode)
    TextView mtextGetCode;
    @BindView(R.id.mEdit_password)
    EditText mEditPassword;
    @BindView(R.id.mEdit_confirmPassword)
    EditText mEditConfirmPassword;
    @BindView(R.id.mButton_register)
    Button mButtonRegister;
    @BindView(R.id.mText_backLogin)
    TextView mTextBackLogin;


    /**
     * Overwritten each time getCode or checkInputContent reads the inputs; the network callbacks
     * read these fields later, so they hold whatever input was validated last.
     */
    private String phone = "";
    private String code = "";
    private String password = "";
    private String passwordConfirm = "";
    /**
     * 0 for plain registration and 1 when opened from ThirdLoginActivity; it picks register or
     * thirduserRegister and hides the back-to-login link. It stays 0 when the intent has no
     * extras.
     */
    private int third = 0;


    /**
     * Created only after a code is sent successfully, and cancelled in onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;


    @Override
    protected int bindLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, third stays 0 and the back-to-login link keeps its layout visibility.
        if (bundle != null) {
            third = bundle.getInt("third", 0);
            if (third == 1) {
                mTextBackLogin.setVisibility(View.GONE);
            } else {
                mTextBackLogin.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.mtext_getCode, R.id.mButton_register, R.id.mText_backLogin})
    public void onViewClicked(View view) {
        // One handler serves three views and dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.mtext_getCode:
                getCode();
                break;
            case R.id.mButton_register:
                checkInputContent();
                break;

            case R.id.mText_backLogin:
                startActivity(LoginActivity.class);
                break;
            default:
                break;
        }
    }

    //按钮变成数字计时器
    private void setCodeText() {

        // Disabling the link blocks repeat requests until onFinish re-enables it; the countdown
        // lasts 60,000 ms and ticks every 1,000 ms.
        mtextGetCode.setEnabled(false);
        myCountDownTimer = new MyCountDownTimer(1000 * 60, 1000);
        myCountDownTimer.start();
    }


    //获取验证码
    public void getCode() {
        phone = mEditPhone.getText().toString().trim();
        // The input is trimmed first, so " 13800138000 " passes as 11 characters, while a 10-digit
        // number fails the length check below.
        if (phone.isEmpty()) {
            showError(this, getResources().getString(R.string.register_input_phone));
        } else if (phone.length() != 11) {
            showError(this, getResources().getString(R.string.register_check_phone));
        } else {
            Map<String, Object> data = new HashMap<>();
            data.put("request_id", "get_smscode");
            data.put("PhoneNum", phone);
            data.put("SendType", "1");
            Log.d("chh", UserUtil.ToJsonString(data));
            // Only the success callback is handled, so any response_id other than 1 shows no
            // message and leaves the link enabled.
            PostRequestData("https://api.jobs.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(data), this, true, false, new ResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                    if (responseInfoModel.getResponse_id() == 1) {
                        showSuccess(RegisterActivity.this, getResources().getString(R.string.register_send_code_success));
                        setCodeText();
                    }
                }
            });


        }
    }

    //判断输入内容
    private void checkInputContent() {
        // All four inputs are trimmed and checked in a fixed order, and only the first failing
        // check shows its message.
        phone = mEditPhone.getText().toString().trim();
        code = mEditInputCode.getText().toString().trim();
        password = mEditPassword.getText().toString().trim();
        passwordConfirm = mEditConfirmPassword.getText().toString().trim();
        if (phone.isEmpty()) {
            showError(this, getResources().getString(R.string.register_input_phone));
        } else if (phone.length() != 11) {
            showError(this, getResources().getString(R.string.register_check_phone));
        } else if (code.isEmpty()) {
            showError(this, getResources().getString(R.string.register_input_code));
        } else if (password.isEmpty()) {
            showError(this, getResources().getString(R.string.register_input_password));
        } else if (password.length() < 6) {
            showError(this, getResources().getString(R.string.register_check_password));
        } else if (passwordConfirm.isEmpty()) {
            showError(this, getResources().getString(R.string.register_confirm_input_password));
        } else if (!password.equals(passwordConfirm)) {
            showError(this, getResources().getString(R.string.register_confirm_password_error));
        } else {
            // third == 0 means a plain account; any other value takes the third-party binding
            // path.
            if (third == 0) {
                register();
            } else {
                thirduserRegister(phone, password, code);
            }
        }
    }


    private void register() {
        // The request carries the request type, the credentials, the fixed UserType 1 and
        // DeviceType "2", the stored ClientId and the device id as AToken.
        Map<String, Object> data = new HashMap<>();
        data.put("request_id", "register");
        data.put("UserName", phone);
        data.put("UserPwd", password);
        data.put("Code", code);
        data.put("UserType", 1);
        data.put("DeviceType", "2");
        data.put("ClientId", UserUtil.getStringSP(this, "ClientId"));
        data.put("IToken", "");
        data.put("AToken", MyApplication.AndroidID);
        PostRequestData("https://api.jobs.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(data), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.d("chh", "result:" + result);
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                // Only response_id 1 counts as success; otherwise the server's message is shown.
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(RegisterActivity.this, getResources().getString(R.string.register_success));
                    // After a 3-second delay, LoginActivity receives the phone, password and third
                    // flag just registered.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", phone);
                            bundle.putString("password", password);
                            bundle.putInt("third", third);
                            startActivity(LoginActivity.class, bundle);

                        }
                    }, 3000);
                } else {
                    showError(RegisterActivity.this, responseInfoModel.getResponse_msg());
                }
            }


        });
    }

    /*
     * 三方登录信息绑定
     * */
    private void thirduserRegister(String UserName, String UserPwd, String Code) {

        // Reads the profile extras that ThirdLoginActivity forwards; any missing key falls back to
        // 0 or an empty string.
        Bundle bundle = getIntent().getExtras();

        Map<String, Object> data = new HashMap<>();
        data.put("request_id", "thirduser_register");
        data.put("LoginType", bundle.getInt("LoginType", 0));
        data.put("NickName", bundle.getString("UserName", ""));
        data.put("Avatar", bundle.getString("UserIcon", ""));
        data.put("AppToken", bundle.getString("Token", ""));
        data.put("LoginName", bundle.getString("loginName", ""));
        data.put("UserName", UserName);
        data.put("UserPwd", UserPwd);
        data.put("Code", Code);
        data.put("UserType", 1);
        data.put("DeviceType", "2");
        data.put("ClientId", UserUtil.getStringSP(RegisterActivity.this, "ClientId"));
        data.put("IToken", "");
        data.put("AToken", MyApplication.AndroidID);
        // The request sends both the third-party profile and the new phone credentials, so the
        // server can create the account and link it in a single call.
        PostRequestData("https://api.jobs.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(data), RegisterActivity.this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(RegisterActivity.this, responseInfoModel.getResponse_msg());

                    //登录成功，保存信息
                    LoginModel loginModel = GsonImpl.get().toObject(result, LoginModel.class);
                    LoginModel.UserInfoBean userInfoBean = loginModel.getUserInfo();
                    UserUtil.putStringSP(RegisterActivity.this, "Token", loginModel.getToken());
                    UserUtil.putIntSP(RegisterActivity.this, "UserId", userInfoBean.getUserId());
                    UserUtil.putStringSP(RegisterActivity.this, "UserName", userInfoBean.getUserName());
                    UserUtil.putIntSP(RegisterActivity.this, "UserType", userInfoBean.getUserType());
                    UserUtil.putIntSP(RegisterActivity.this, "CompanyId", userInfoBean.getCompanyId());
                    UserUtil.putStringSP(RegisterActivity.this, "ShareKey", userInfoBean.getShareKey());
                    UserUtil.putIntSP(RegisterActivity.this, "IsAudit", userInfoBean.getIsAudit());
                    UserUtil.putStringSP(RegisterActivity.this, "Email", userInfoBean.getEmail());
                    UserUtil.putStringSP(RegisterActivity.this, "RealName", userInfoBean.getRealName());
                    UserUtil.putStringSP(RegisterActivity.this, "IsSetPayPwd", userInfoBean.getIsSetPayPwd());

                    // PersonalMainActivity opens 2 seconds later, so the success message is still
                    // visible for that time.
                    new Handler().postDelayed(() -> {
                        startActivity(PersonalMainActivity.class);
                    }, 2000);

                } else {
                    showError(RegisterActivity.this, responseInfoModel.getResponse_msg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further ticks from updating the link after the activity is
        // destroyed.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    /**
     * An inner class, so its callbacks can reach mtextGetCode and the activity's resources.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mtextGetCode.setEnabled(true);
            mtextGetCode.setText(getResources().getString(R.string.register_get_code));

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, so 59,400 ms shows as "59s".
            mtextGetCode.setText((int) Math.rint(millisUntilFinished / 1000) + "s");
        }
    }
}

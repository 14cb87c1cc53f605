/*
 * Signs a personal user in by password, by SMS code, or through a WeChat, QQ or Sina Weibo account
 * obtained via ShareSDK. Password and code logins post a JSON body to the API, and loginToResult
 * handles the reply: it stores the session fields in shared preferences and closes the screen two
 * seconds later. For a third-party login, PlatformAccount fetches the platform user and copies its
 * token, icon, name and id into fields before calling thirduserVerify. If the server does not
 * accept that account, ThirdLoginActivity is opened with those values. When the screen is started
 * with third set to 1, the login button calls thirduserRegister instead, which sends the same
 * fields together with the phone number and the password or code.
 */
package com.quaranor.jobswork.UI.personal;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Model.LoginModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.MyApplication;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Views are injected by ButterKnife from the ids below. Network calls, messages and navigation go
 * through helpers inherited from BaseActivity: PostRequestData, showError, showSuccess, showToast
 * and the startActivity overloads that take a class.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.mText_codeToLogin)
    TextView mTextCodeToLogin;
    @BindView(R.id.mText_forgetPassword)
    TextView mTextForgetPassword;
    @BindView(R.id.mLinear_pw)
    LinearLayout mLinearPw;
    @BindView(R.id.mEdit_phone)
    EditText mEditPhone;
    @BindView(R.id.mText_getCode)
    TextView mTextGetCode;
    @BindView(R.id.mEdit_code)
    EditText mEditCode;
    @BindView(R.id.mLinear_codeLogin)
    LinearLayout mLinearCodeLogin;
    @BindView(R.id.mButton_login)
    Button mButtonLogin;
    @BindView(R.id.mText_toRegister)
    TextView mTextToRegister;
    @BindView(R.id.mImage_weChatLogin)
    ImageView mImageWeChatLogin;
    @BindView(R.id.mImage_qqLogin)
    ImageView mImageQqLogin;
    @BindView(R.id.mImage_weiBoLogin)
    ImageView mImageWeiBoLogin;
    @BindView(R.id.mEdit_password)
    EditText mEditPassword;
    @BindView(R.id.mImage_invisible)
    ImageView mImageInvisible;
    @BindView(R.id.mRelative_header)
    RelativeLayout mRelativeHeader;
    @BindView(R.id.mText_type)
    TextView mTextType;
    @BindView(R.id.mText_otherLogin)
    TextView mTextOtherLogin;
    @BindView(R.id.mLinear_third)
    LinearLayout mLinearThird;
    @BindView(R.id.mLinear_registerContent)
    LinearLayout mLinearRegisterContent;
    /**
     * Null until the first SMS code is sent successfully; setCodeText replaces it each time.
     */
    private MyCountDownTimer myCountDownTimer;
    //1表示密码登录
    private int type = 1;
    /**
     * True while the password is shown as plain text; the eye icon toggles it.
     */
    private boolean isVisiblePW = false;
    /**
     * Platform code sent to the server: 1 is QQ, 2 is WeChat and 3 is Weibo. It is set before
     * every PlatformAccount call and sent in both third-party requests.
     */
    private int LoginType = 0;
    /**
     * Set to 1 from the launch extras; the register and third-party entries are then hidden and
     * both login modes go to thirduserRegister.
     */
    private int third = 0;
    /**
     * Result code given to the caller when login ends, but only if thridType is above 0.
     */
    private int ResultCode = 601;
    /**
     * Launch extra whose numbering differs from LoginType: 1 is WeChat, 2 is QQ and 3 is Weibo. A
     * non-zero value starts platform authorisation as soon as initView runs.
     */
    private int thridType=0;

    /**
     * These four fields stay empty until a platform callback fills them from PlatformDb.
     * thirduserVerify and thirduserRegister read them later.
     */
    private String UserName = "";
    private String UserIcon = "";
    private String Token = "";
    private String loginName = "";

    @Override
    protected int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        mTextType.setText("个人登录");
        mButtonLogin.setText("个人登录");
        // Extras are optional. Without them the screen is a plain personal login and the layout's
        // default visibility is kept.
        Bundle mBundle = getIntent().getExtras();

        if (mBundle != null) {
            thridType = mBundle.getInt("thridType", 0);
            String phone = mBundle.getString("phone", "");
            String password = mBundle.getString("password", "");
            // Missing keys give empty strings, so the phone and password fields are cleared rather
            // than kept.
            mEditPhone.setText(phone);
            mEditPassword.setText(password);
//            third为1时隐藏注册和第三方登录入口
            third = mBundle.getInt("third", 0);
            if (third == 1) {
                mTextToRegister.setVisibility(View.GONE);
                mTextOtherLogin.setVisibility(View.GONE);
                mLinearThird.setVisibility(View.GONE);
            } else {
                mTextToRegister.setVisibility(View.VISIBLE);
                mTextOtherLogin.setVisibility(View.VISIBLE);
                mLinearThird.setVisibility(View.VISIBLE);
            }
            // Translates the launch code into the server code. For example, thridType 2 becomes
            // LoginType 1 and starts QQ authorisation.
            if (thridType == 1) {
                LoginType = 2;
                PlatformAccount(Wechat.NAME);
            } else if (thridType == 2) {
                LoginType = 1;
                PlatformAccount(QQ.NAME);
            } else  if (thridType == 3) {
                LoginType = 3;
                PlatformAccount(SinaWeibo.NAME);
            }
        }

        mTextToRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTextToRegister.getPaint().setAntiAlias(true);//抗锯齿

        // After each change, including the setText prefill above, the cursor is moved to the end.
        // Empty text is skipped because there is no position to move to. setSelection does not
        // change the text, so this does not start another callback.
        mEditPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (!str.isEmpty()) {
                    mEditPassword.setSelection(str.length());
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            String phone = mBundle.getString("phone", "");
            String password = mBundle.getString("password", "");
            mEditPhone.setText(phone);
            mEditPassword.setText(password);
//            third为1时隐藏注册和第三方登录入口
            third = mBundle.getInt("third", 0);
            if (third == 1) {
                mTextToRegister.setVisibility(View.GONE);
                mTextOtherLogin.setVisibility(View.GONE);
                mLinearThird.setVisibility(View.GONE);
            } else {
                mTextToRegister.setVisibility(View.VISIBLE);
                mTextOtherLogin.setVisibility(View.VISIBLE);
                mLinearThird.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.mButton_login, R.id.mImage_invisible, R.id.mText_codeToLogin, R.id.mText_forgetPassword, R.id.mImage_qqLogin, R.id.mImage_weChatLogin, R.id.mText_getCode, R.id.mImage_weiBoLogin,R.id.mText_toRegister, R.id.mText_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //忘记密码
            case R.id.mText_forgetPassword:
                startActivity(ForgetPasswordActivity.class);
                break;
            //登录
            case R.id.mButton_login:
                // type 1 sends a password login; any other value sends a code login.
                if (type == 1) {
                    checkInputContent();
                } else {
                    codeToLogin();
                }
                break;
            //验证码获取
            case R.id.mText_getCode:
                getCode();
                break;
            //直接注册
            case R.id.mText_toRegister:
                startActivity(RegisterActivity.class);
                break;

            //密码可视
            case R.id.mImage_invisible:
                // Flips between the masked and plain transformations and swaps the icon to match
                // the new state.
                if (isVisiblePW) {
                    isVisiblePW = false;
                    mEditPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mImageInvisible.setImageResource(R.mipmap.ic_invisible);
                } else {
                    isVisiblePW = true;
                    mEditPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mImageInvisible.setImageResource(R.mipmap.ic_visual);
                }
                break;
            //qq登录
            case R.id.mImage_qqLogin:
                // Each platform button sets LoginType before PlatformAccount, because the callback
                // and the later requests read it from the field.
                LoginType = 1;
                PlatformAccount(QQ.NAME);
                break;
            //微信登录
            case R.id.mImage_weChatLogin:
                LoginType = 2;
                PlatformAccount(Wechat.NAME);
                break;
            //微博登录
            case R.id.mImage_weiBoLogin:
                LoginType = 3;
                PlatformAccount(SinaWeibo.NAME);
                break;

            //切换登陆方式
            case R.id.mText_codeToLogin:
                // Switches the visible input block between the password row and the code row.
                if (type == 1) {
                    type = 2;
                    mTextCodeToLogin.setText("密码登录");
                    mLinearPw.setVisibility(View.GONE);
                    mLinearCodeLogin.setVisibility(View.VISIBLE);
                } else {
                    type = 1;
                    mTextCodeToLogin.setText(getResources().getString(R.string.login_code_to_login));
                    mLinearPw.setVisibility(View.VISIBLE);
                    mLinearCodeLogin.setVisibility(View.GONE);
                    // CountDownTimer.cancel does not call onFinish, so it is called directly here
                    // to re-enable the get-code button and reset its label.
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                        myCountDownTimer.onFinish();
                    }
                }
                break;
        }
    }

    //普通登录
    private void checkInputContent() {
        // Only checks that the phone and password are not empty after trimming; unlike the code
        // path, the phone length is not checked.
        String phone = mEditPhone.getText().toString().trim();
        String password = mEditPassword.getText().toString().trim();
        //电话为空
        if (phone.isEmpty()) {
            showError(this, getResources().getString(R.string.login_input_phone));
            return;
        }
        //密码为空
        if (password.isEmpty()) {
            showError(this, getResources().getString(R.string.login_input_password));
            return;
        }
        // When linking a third-party account, the password is sent through the registration
        // request with an empty code.
        if (third == 1) {
            thirduserRegister(phone, password, "");
        } else {
//            密码登录
            String clientId = UserUtil.getStringSP(this, "ClientId");
            // The map becomes the JSON body. DeviceType is the string "2" in every request in this
            // class, and ClientId is read from shared preferences.
            Map<String, Object> map = new HashMap<>();
            map.put("request_id", "user_login");
            map.put("UserName", phone);
            map.put("UserPwd", password);
            map.put("ClientId", clientId);
            map.put("DeviceType", "2");
            PostRequestData("https://api.jobs.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
                @Override
                public void onSuccess(String json) {
                    // A successful password login goes through the same path as every other login.
                    loginToResult(json);
                }
            });
        }

    }

    public void getCode() {
        // Requires an 11-character phone number before asking the server to send a code, with
        // SendType "4".
        String phone = mEditPhone.getText().toString().trim();
        //电话为空
        if (phone.isEmpty()) {
            showError(this, getResources().getString(R.string.register_input_phone));
            return;
        }
        //电话格式不对
        if (phone.length() != 11) {
            showError(this, getResources().getString(R.string.register_check_phone));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_smscode");
        map.put("PhoneNum", phone);
        map.put("SendType", "4");
        // Writes the full request body to the debug log.
        Log.d("dev",UserUtil.ToJsonString(map));
        PostRequestData("https://api.jobs.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String json) {
                // Response_id 1 starts the 60-second countdown; any other value shows the server's
                // message and leaves the button enabled.
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(json, ResponseInfoModel.class);
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(LoginActivity.this, getResources().getString(R.string.register_send_code_success));
                    //开始计时
                    setCodeText();
                } else {
                    showError(LoginActivity.this, responseInfoModel.getResponse_msg());
                }
            }
        });
    }

    //验证码登录
    private void codeToLogin() {
        String phone = mEditPhone.getText().toString().trim();
        String code = mEditCode.getText().toString().trim();
        // Here the phone must be non-empty and exactly 11 characters long, the same rule getCode
        // uses.
        if (phone.isEmpty() || phone.length() != 11) {
            showError(this, "请输入正确手机号");
            return;
        }
        if (code.isEmpty()) {
            showError(this, "请输入验证码");
            return;
        }
        // When linking a third-party account, the code goes through the registration request with
        // an empty password.
        if (third == 1) {
            thirduserRegister(phone, "", code);
        } else {
            String clientId = UserUtil.getStringSP(this, "ClientId");
            Log.d("dev","clientid："+clientId);
            Map<String, Object> map = new HashMap<>();
            map.put("request_id", "verifycode_login");
            map.put("UserName", phone);
            map.put("Code", code);
            map.put("ClientId", clientId);
            map.put("DeviceType", "2");
            PostRequestData("https://api.jobs.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
                @Override
                public void onSuccess(String json) {
                    // A successful code login stores the session and closes the screen in the same
                    // way as a password login.
                    loginToResult(json);
                }
            });
        }

    }

//    登录以后保存用户信息，并关闭页面
    private void loginToResult(String json) {
        // The same JSON is parsed twice: as ResponseInfoModel for the status and message, then as
        // LoginModel for the token and user payload.
        ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(json, ResponseInfoModel.class);
        if (responseInfoModel.getResponse_id() == 1) {
            showSuccess(this, responseInfoModel.getResponse_msg());
            LoginModel loginModel = GsonImpl.get().toObject(json, LoginModel.class);
            LoginModel.UserInfoBean userInfoBean = loginModel.getUserInfo();
//            保存用户信息
            UserUtil.putStringSP(LoginActivity.this, "Token", loginModel.getToken());
            UserUtil.putIntSP(LoginActivity.this, "UserId", userInfoBean.getUserId());
            UserUtil.putStringSP(LoginActivity.this, "UserName", userInfoBean.getUserName());
            UserUtil.putIntSP(LoginActivity.this, "UserType", userInfoBean.getUserType());
            UserUtil.putIntSP(LoginActivity.this, "CompanyId", userInfoBean.getCompanyId());
            UserUtil.putStringSP(LoginActivity.this, "ShareKey", userInfoBean.getShareKey());
            UserUtil.putIntSP(LoginActivity.this, "IsAudit", userInfoBean.getIsAudit());
            UserUtil.putStringSP(LoginActivity.this, "Email", userInfoBean.getEmail());
            UserUtil.putStringSP(LoginActivity.this, "RealName", userInfoBean.getRealName());
            UserUtil.putStringSP(LoginActivity.this, "IsSetPayPwd", userInfoBean.getIsSetPayPwd());
            // The screen closes 2000 ms after the success message is shown.
            new Handler().postDelayed(() -> {

//            来自第三方登录时返回结果码
                if (thridType > 0) {
                    setResult(ResultCode);
                }
                finish();
            }, 2000);
        } else {
            showError(this, responseInfoModel.getResponse_msg());
        }
    }

//    开始倒计时
    private void setCodeText() {
        // Disabled so no further code can be requested until onFinish runs.
        mTextGetCode.setEnabled(false);
        // A 60000 ms countdown with 1000 ms ticks updates the label about once per second for a
        // minute.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        myCountDownTimer.start();
    }

    /**
     * Inner, non-static class so the callbacks can update the activity's mTextGetCode directly.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label. It runs at the end of the countdown
            // and when the mode toggle calls it.
            mTextGetCode.setEnabled(true);
            mTextGetCode.setText(getResources().getString(R.string.register_get_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished / 1000 is long division, so 4999 ms becomes 4 and the label
            // reads "4s".
            int time = (int) Math.rint(millisUntilFinished / 1000);
            mTextGetCode.setText(time + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they do not update views after the activity is destroyed.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    /**
     * Gets the ShareSDK platform by name and attaches a listener. If the platform's client app is
     * installed, it clears any stored authorisation and requests the user profile. The results
     * arrive in the listener's onComplete, onError or onCancel.
     */
    private void PlatformAccount(final String name) {
        Platform plat = null;
        plat = ShareSDK.getPlatform(name);
        plat.SSOSetting(false);


        plat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // Logs the raw profile map the platform returned.
                Log.d("dev","PlatformAccount:"+ GsonImpl.get().toJson(hashMap));
                // Only the user-info action is handled; any other completed action is ignored.
                if (action == Platform.ACTION_USER_INFOR) {


                    // Caches the token, icon, name and id in fields, which thirduserVerify and
                    // thirduserRegister read later. All three platform names lead to the same
                    // call, and the caller has already set LoginType.
                    PlatformDb platDB = platform.getDb();
                    Token = platDB.getToken();
                    UserIcon = platDB.getUserIcon();
                    UserName = platDB.getUserName();
                    loginName = platDB.getUserId();
                    if (name.equals(Wechat.NAME)) {
                        thirduserVerify(LoginType, UserName, UserIcon, Token, loginName);
                    } else if (name.equals(QQ.NAME)) {
                        thirduserVerify(LoginType, UserName, UserIcon, Token, loginName);
                    } else if (name.equals(SinaWeibo.NAME)) {
                        thirduserVerify(LoginType, UserName, UserIcon, Token, loginName);
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("dev","onError");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("dev","onCancel");
                // A cancelled authorisation shows a short toast.
                showToast(LoginActivity.this, "登录取消");
            }
        });
        // If the platform's client app is not installed, only a toast is shown and no
        // authorisation starts.
        if (!plat.isClientValid()) {
            Toast.makeText(this, "未安装客户端", Toast.LENGTH_SHORT).show();
        } else {
            if (plat != null) {
                // An existing authorisation is removed first, so each attempt authorises again and
                // gets a fresh token.
                if (plat.isAuthValid()) {
                    plat.removeAccount(true);
                }
                plat.showUser(null);
            }
        }
    }

//    第三方账号验证
    private void thirduserVerify(int LoginType, String NickName, String Avatar, String AppToken, String LoginName) {
        // Sends the platform identity to the server. IToken is always empty and AToken carries
        // MyApplication.AndroidID.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "thirduser_verify");
        map.put("LoginType", LoginType);
        map.put("NickName", NickName);
        map.put("Avatar", Avatar);
        map.put("AppToken", AppToken);
        map.put("LoginName", LoginName);
        map.put("DeviceType", "2");
        map.put("ClientId", UserUtil.getStringSP(this, "ClientId"));
        map.put("IToken", "");
        map.put("AToken", MyApplication.AndroidID);
        PostRequestData("https://api.jobs.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String json) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(json, ResponseInfoModel.class);
                // There are three outcomes. Response_id 1 logs in through loginToResult, and -3
                // only shows the server's message. Any other value opens ThirdLoginActivity with
                // the cached platform fields; there the LoginName argument is sent under the key
                // "loginName".
                if (responseInfoModel.getResponse_id() == 1) {//登录成功
                    loginToResult(json);
                } else if(responseInfoModel.getResponse_id()==-3){
                    showToast(LoginActivity.this,responseInfoModel.getResponse_msg());
                }
                else {//需要注册
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("LoginType", LoginType);
                    mBundle.putString("UserName", UserName);
                    mBundle.putString("UserIcon", UserIcon);
                    mBundle.putString("Token", Token);
                    mBundle.putString("loginName", LoginName);
                    startActivity(ThirdLoginActivity.class, mBundle);
                }
            }
        });
    }

//    第三方账号注册
    private void thirduserRegister(String userName, String UserPwd, String Code) {
        // Sends the cached platform fields together with the entered phone number, password and
        // code, with UserType 1. From the password path Code is empty, and from the code path
        // UserPwd is empty.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "thirduser_register");
        map.put("LoginType", LoginType);
        map.put("NickName", UserName);
        map.put("Avatar", UserIcon);
        map.put("AppToken", Token);
        map.put("LoginName", loginName);
        map.put("UserName", userName);
        map.put("UserPwd", UserPwd);
        map.put("Code", Code);
        map.put("UserType", 1);
        map.put("DeviceType", "2");
        map.put("ClientId", UserUtil.getStringSP(this, "ClientId"));
        map.put("IToken", "");
        map.put("AToken", MyApplication.AndroidID);
        PostRequestData("https://api.jobs.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), LoginActivity.this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String json) {
                // The reply is handled the same as an ordinary login, so success stores the
                // session and closes the screen.
                loginToResult(json);
            }
        });
    }
}

/*
 * Runs a password-reset screen. The user enters a phone number and the text of an image code, asks
 * the server to send an SMS code, then submits that SMS code with a new password. onViewClicked
 * routes taps to getCode for the SMS request, to checkInputContent and then RetrievePwd for the
 * reset, or to a refresh of the image code. The field code holds the current image-code text and
 * is shared by both validators. After a successful SMS send, a 60-second countdown disables the
 * send button, and onDestroy cancels the timer and recycles the bitmap.
 */
package com.quaranor.jobswork.UI.personal;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.CodeUtils;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mEdit_phone)
    EditText mEditPhone;
    @BindView(R.id.mEdit_imageCode)
    EditText mEditImageCode;
    @BindView(R.id.mImage_code)
    ImageView mImageCode;
    @BindView(R.id.mEdit_messageCode)
    EditText mEditMessageCode;
    @BindView(R.id.mTextView_getCode)
    TextView mTextViewGetCode;
    @BindView(R.id.mEdit_pw)
    EditText mEditPw;
    @BindView(R.id.mButton_finish)
    Button mButtonFinish;
    /**
     * Picture shown in mImageCode; onDestroy recycles whichever bitmap is current at that point.
     */
    private Bitmap bitmap;
    /**
     * Text the user must type into mEditImageCode. The comparison uses equals, so it is
     * case-sensitive: "aB3d" does not match "ab3d".
     */
    private String code;//验证码
    /**
     * Stays null until the first successful SMS send. It is kept in a field so onDestroy can
     * cancel it.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected int bindLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.my_personal_forget_pw));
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
        bitmap = CodeUtils.getInstance().createBitmap();
        // Must be set here, before any tap, because both validators call code.equals and would
        // throw on a null field.
        code = CodeUtils.getInstance().getCode();
        mImageCode.setImageBitmap(bitmap);
        Log.d("chh", "code:" + code);
    }

    @Override
    public void initData() {

    }

    /**
     * ButterKnife binds all three views to this one handler, which dispatches on the view id.
     */
    @OnClick({R.id.mButton_finish, R.id.mImage_code, R.id.mTextView_getCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mButton_finish:
                checkInputContent();
                break;
            case R.id.mImage_code:
                // A tap replaces both the picture and code, so image-code text typed for the old
                // picture now fails the match.
                bitmap = CodeUtils.getInstance().createBitmap();
                code = CodeUtils.getInstance().getCode();
                mImageCode.setImageBitmap(bitmap);
                Log.d("chh", "code:" + code);
                break;
            case R.id.mTextView_getCode:
                getCode();
                break;
        }
    }

    /**
     * Checks run in order and only the first failure is shown. Phone must be exactly 11 characters
     * after trimming. The request is sent only when every check passes.
     */
    public void getCode() {
        String phone = mEditPhone.getText().toString().trim();
        String imgCode = mEditImageCode.getText().toString().trim();
        if (phone.isEmpty()) {
            showError(this, getResources().getString(R.string.register_input_phone));
        } else if (phone.length() != 11) {
            showError(this, getResources().getString(R.string.register_check_phone));
        } else if (imgCode.isEmpty()) {
            showError(this, getResources().getString(R.string.my_personal_input_img_code));
        } else if (!code.equals(imgCode)) {
            // A mismatch shows the same message as an empty image code.
            showError(this, getResources().getString(R.string.my_personal_input_img_code));
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("request_id", "get_smscode");
            map.put("PhoneNum", phone);
            map.put("SendType", "2");
            Log.d("chh", UserUtil.ToJsonString(map));
            // The map is sent as a JSON body. Only response_id 1 is acted on; on any other value
            // nothing is shown and the countdown does not start, so the button stays usable.
            PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    ResponseInfoModel responseInfo = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                    if (responseInfo.getResponse_id() == 1) {
                        showSuccess(ForgetPasswordActivity.this, getResources().getString(R.string.register_send_code_success));
                        // The countdown starts only after the server reports success.
                        setCodeText();
                    }
                }
            });
        }
    }

    /**
     * 验证输入是否正确
     */
    private void checkInputContent() {
        // Repeats getCode's phone and image-code checks, then requires a non-empty SMS code and a
        // password of at least 6 characters after trimming. For example, "  abc12 " trims to 5
        // characters and is rejected.
        String phone = mEditPhone.getText().toString().trim();
        String imgCode = mEditImageCode.getText().toString().trim();
        String megCode = mEditMessageCode.getText().toString().trim();
        String pw = mEditPw.getText().toString().trim();
        if (phone.isEmpty()) {
            showError(this, getResources().getString(R.string.my_personal_input_phone));
        } else if (phone.length() != 11) {
            showError(this, getResources().getString(R.string.my_personal_check_phone));
        } else if (imgCode.isEmpty()) {
            showError(this, getResources().getString(R.string.my_personal_input_img_code));
        } else if (!code.equals(imgCode)) {
            showError(this, getResources().getString(R.string.my_personal_input_img_code));
        } else if (megCode.isEmpty()) {
            showError(this, getResources().getString(R.string.my_personal_input_code));
        } else if (pw.isEmpty() || pw.length() < 6) {
            showError(this, getResources().getString(R.string.my_personal_forget_pw_hint));
        } else {
            // Receives the trimmed values, so surrounding spaces in the password are never sent.
            RetrievePwd(phone, megCode, pw);
        }
    }

    /**
     * 重置密码
     */
    private void RetrievePwd(String phone, String code, String pw) {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "retrieve_pwd");
        // The phone number is sent under the key UserName. The server's response_msg is shown for
        // both success and failure.
        map.put("UserName", phone);
        map.put("Code", code);
        map.put("NewPwd", pw);
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(ForgetPasswordActivity.this,responseInfoModel.getResponse_msg());
                    // finish runs 2000 ms later, after the success message has been shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                }else{
                    showError(ForgetPasswordActivity.this,responseInfoModel.getResponse_msg());
                }
            }
        });
    }

    private void setCodeText() {
        // Disabling the view blocks repeat sends until onFinish re-enables it.
        mTextViewGetCode.setEnabled(false);
        // 60 * 1000 = 60 000 ms in total, with a tick every 1000 ms.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        myCountDownTimer.start();
    }

    /**
     * A non-static inner class, so it can reach the activity's views and getResources.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mTextViewGetCode.setEnabled(true);
            mTextViewGetCode.setText(getResources().getString(R.string.register_get_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished / 1000 is long integer division, so the value is already
            // truncated before rint. For example, 59 400 ms gives 59 and shows "59s".
            mTextViewGetCode.setText((int) Math.rint(millisUntilFinished / 1000) + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching views after destruction. The null check covers
        // screens where no SMS was ever sent.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        // bitmap is null only if initView never ran.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}

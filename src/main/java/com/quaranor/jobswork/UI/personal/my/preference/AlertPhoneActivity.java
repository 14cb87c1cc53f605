/*
 * Screen for changing the phone number. It shows an image code from CodeUtils and keeps that
 * code's text in code. Tapping the image generates a new bitmap and code. Tapping the "get code"
 * text disables it and starts a 60-second countdown on its label. The finish button runs
 * checkInputContent, which checks the three fields in order and shows a toast for the first one
 * that fails. onDestroy cancels the timer and recycles the current bitmap.
 */
package com.quaranor.jobswork.UI.personal.my.preference;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.CodeUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AlertPhoneActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mEdit_phone)
    EditText mEditPhone;
    @BindView(R.id.mEdit_imageCode)
    EditText mEditImageCode;
    @BindView(R.id.mEdit_messageCode)
    EditText mEditMessageCode;
    @BindView(R.id.mImage_code)
    ImageView mImageCode;
    @BindView(R.id.mTextView_getCode)
    TextView mTextViewGetCode;
    @BindView(R.id.mButton_finish)
    Button mButtonFinish;
    /**
     * This field stays null until "get code" is first tapped, which is why onDestroy checks it
     * before cancelling.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Holds the image-code bitmap currently on screen. It is replaced on each tap of the image and
     * recycled in onDestroy.
     */
    private Bitmap bitmap;
    /**
     * Holds the text of the current image code. It is refreshed together with bitmap each time a
     * new image is generated.
     */
    private String code;

    @Override
    protected int bindLayout() {
        return R.layout.activity_alert_phone;
    }

    @Override
    public void initTopBar() {

        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.my_personal_alert_phone));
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

        // The bitmap and its code are read one after the other here and again on each tap of the
        // image, so the two fields stay paired.
        bitmap = CodeUtils.getInstance().createBitmap();
        code=CodeUtils.getInstance().getCode();//生成的图形验证码
        mImageCode.setImageBitmap(bitmap);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.mButton_finish, R.id.mImage_code,R.id.mTextView_getCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mButton_finish:

                checkInputContent();

                break;

            case R.id.mImage_code:

                bitmap = CodeUtils.getInstance().createBitmap();
                code=CodeUtils.getInstance().getCode();//生成的图形验证码
                mImageCode.setImageBitmap(bitmap);

                break;

            case R.id.mTextView_getCode:
                setCodeText();

                break;
        }
    }

    private void checkInputContent() {

        String phone = mEditPhone.getText().toString().trim();
        String imgCode = mEditImageCode.getText().toString().trim();
        String megCode = mEditMessageCode.getText().toString().trim();

        if (phone.isEmpty()) {
            showToast(this, getResources().getString(R.string.my_personal_input_phone));
        } else if (phone.length() !=11){
            showToast(this, getResources().getString(R.string.my_personal_check_phone));
        } else if (imgCode.isEmpty()) {
            showToast(this, getResources().getString(R.string.my_personal_input_img_code));
        } else if (megCode.isEmpty()) {
            showToast(this, getResources().getString(R.string.my_personal_input_code));
        }
    }

    private void setCodeText() {
        // The label stays disabled until onFinish, so repeated taps cannot start overlapping
        // timers.
        mTextViewGetCode.setEnabled(false);
        // The timer runs for 60000 ms in total and calls onTick about every 1000 ms.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        myCountDownTimer.start();
    }

    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label is enabled again and its original "get code" text
            // is restored.
            mTextViewGetCode.setEnabled(true);
            mTextViewGetCode.setText(getResources().getString(R.string.register_get_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The long division truncates before rint runs, so rint has nothing left to round. For
            // example, 59999 ms becomes 59 and shows "59s".
            mTextViewGetCode.setText((int) Math.rint(millisUntilFinished / 1000) + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (myCountDownTimer != null) {
            // Cancelling stops onTick and onFinish from updating the label after the activity is
            // destroyed.
            myCountDownTimer.cancel();
        }

        if (bitmap != null) {
            // Recycling frees the pixel memory of the last generated image-code bitmap.
            bitmap.recycle();
        }
    }
}

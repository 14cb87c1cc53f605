/*
 * Shows a payment password dialog. onCreateView fills the content text from the "extra_content"
 * argument and wires the close text to dismiss. It also watches the password field, so the
 * callback set through setPaySuccessCallBack gets the text once it is six characters long. The
 * callback has to be set before input reaches six, and the fragment does not close itself after
 * handing over the password.
 */
package com.quaranor.jobswork.Widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.quaranor.jobswork.R;

/**
 * 支付密码输入框：参数 extra_content 为显示的支付内容，输满 6 位数字后把密码交给 PaySuccessCallBack，
 * 由调用方关闭。
 */
public class PayFragment extends DialogFragment {

    public interface PaySuccessCallBack {
        void paySuccess(String password);
    }

    private PaySuccessCallBack callBack;

    public void setPaySuccessCallBack(PaySuccessCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title can only be removed before the dialog's content is set, so this runs
            // first; getDialog() is null when the fragment is not shown as a dialog.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.fragment_pay, container, false);
        TextView mTextPayContent = view.findViewById(R.id.mText_payContent);
        TextView mTextPayClose = view.findViewById(R.id.mText_payClose);
        final EditText mEditPayPassword = view.findViewById(R.id.mEdit_payPassword);

        if (getArguments() != null) {
            mTextPayContent.setText(getArguments().getString("extra_content", ""));
        }
        mTextPayClose.setOnClickListener(v -> dismiss());
        mEditPayPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输满 6 位即完成输入
                if (s.length() == 6 && callBack != null) {
                    callBack.paySuccess(s.toString());
                }
            }
        });
        return view;
    }
}

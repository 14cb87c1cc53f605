/*
 * Connects PayPasswordActivity's annotated fields to the views of its layout and routes clicks on
 * the code and finish views to onViewClicked. The one-argument constructor uses the window's decor
 * view as the search root. unbind clears the fields and listeners, and it works only once per
 * binding.
 */
package com.quaranor.jobswork.UI.personal.my.preference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaranor.jobswork.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class PayPasswordActivity_ViewBinding implements Unbinder {
  private PayPasswordActivity target;

  private View mTextViewGetCodeView;

  private View mButtonFinishView;

  @UiThread
  public PayPasswordActivity_ViewBinding(PayPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPasswordActivity_ViewBinding(final PayPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.mEdit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditMessageCode = Utils.findRequiredViewAsType(source, R.id.mEdit_messageCode, "field 'mEditMessageCode'", EditText.class);
    // findRequiredView throws if the id is missing from the layout. The message text names the
    // field and method so that error is readable.
    view = Utils.findRequiredView(source, R.id.mTextView_getCode, "field 'mTextViewGetCode' and method 'onViewClicked'");
    target.mTextViewGetCode = Utils.castView(view, R.id.mTextView_getCode, "field 'mTextViewGetCode'", TextView.class);
    // Kept so that unbind can remove this view's listener later.
    mTextViewGetCodeView = view;
    // The debouncing listener filters rapid repeated taps before forwarding the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditPw = Utils.findRequiredViewAsType(source, R.id.mEdit_pw, "field 'mEditPw'", EditText.class);
    target.mEditPwSure = Utils.findRequiredViewAsType(source, R.id.mEdit_pwSure, "field 'mEditPwSure'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mButton_finish, "field 'mButtonFinish' and method 'onViewClicked'");
    target.mButtonFinish = Utils.castView(view, R.id.mButton_finish, "field 'mButtonFinish'", Button.class);
    mButtonFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPasswordActivity target = this.target;
    // A second call finds target already null and throws, so unbinding twice fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mEditPhone = null;
    target.mEditMessageCode = null;
    target.mTextViewGetCode = null;
    target.mEditPw = null;
    target.mEditPwSure = null;
    target.mButtonFinish = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    mTextViewGetCodeView.setOnClickListener(null);
    mTextViewGetCodeView = null;
    mButtonFinishView.setOnClickListener(null);
    mButtonFinishView = null;
  }
}

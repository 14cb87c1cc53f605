/*
 * Connects the view fields of an InvoiceSetActivity to the views in its layout, and routes taps on
 * the save button to the activity's onViewClicked. The one-argument constructor searches the
 * window's decor view, while the two-argument one searches any given root. The save button is also
 * kept here so its listener can be removed later. unbind clears every field and that listener, and
 * it may run only once per binding.
 */
package com.quaranor.jobswork.UI.company.my.invoice;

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

public class InvoiceSetActivity_ViewBinding implements Unbinder {
  /**
   * Live activity while bindings exist; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private InvoiceSetActivity target;

  /**
   * Kept apart from target.mButtonSave so unbind can still detach the listener after the activity
   * fields are nulled.
   */
  private View mButtonSaveView;

  @UiThread
  public InvoiceSetActivity_ViewBinding(InvoiceSetActivity target) {
    // Searches the whole window, so the activity's content view must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceSetActivity_ViewBinding(final InvoiceSetActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.mEditNum = Utils.findRequiredViewAsType(source, R.id.mEditNum, "field 'mEditNum'", EditText.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.mEditName, "field 'mEditName'", EditText.class);
    target.mEditphone = Utils.findRequiredViewAsType(source, R.id.mEditphone, "field 'mEditphone'", EditText.class);
    target.mEditAddress = Utils.findRequiredViewAsType(source, R.id.mEditAddress, "field 'mEditAddress'", EditText.class);
    target.mEditBankName = Utils.findRequiredViewAsType(source, R.id.mEditBankName, "field 'mEditBankName'", EditText.class);
    target.mEditBankNum = Utils.findRequiredViewAsType(source, R.id.mEditBankNum, "field 'mEditBankNum'", EditText.class);
    target.mEditRemark = Utils.findRequiredViewAsType(source, R.id.mEditRemark, "field 'mEditRemark'", EditText.class);
    target.mTextNum = Utils.findRequiredViewAsType(source, R.id.mTextNum, "field 'mTextNum'", TextView.class);
    // Fetched as a plain View first so one reference serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.mButton_save, "field 'mButtonSave' and method 'onViewClicked'");
    target.mButtonSave = Utils.castView(view, R.id.mButton_save, "field 'mButtonSave'", Button.class);
    mButtonSaveView = view;
    // Debounced, so a burst of taps does not call onViewClicked once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceSetActivity target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mEditNum = null;
    target.mEditName = null;
    target.mEditphone = null;
    target.mEditAddress = null;
    target.mEditBankName = null;
    target.mEditBankNum = null;
    target.mEditRemark = null;
    target.mTextNum = null;
    target.mButtonSave = null;

    // Removes the listener whose anonymous class holds the activity, so the button no longer
    // references it.
    mButtonSaveView.setOnClickListener(null);
    mButtonSaveView = null;
  }
}

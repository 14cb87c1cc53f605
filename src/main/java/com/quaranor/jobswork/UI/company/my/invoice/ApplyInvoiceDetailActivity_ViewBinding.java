/*
 * Binds the invoice-detail screen's widgets to the fields of an ApplyInvoiceDetailActivity and
 * wires three of them to its onViewClicked method. The constructor looks up each view in the
 * source hierarchy by id, checks its type and stores it on the activity. For mEdit_invoiceType,
 * mTextToPay and mButton_pay it also installs a debouncing click listener and keeps the view, so
 * unbind can detach the listener later. unbind may run once after construction: it nulls every
 * field it set on the activity and removes the three listeners.
 */
package com.quaranor.jobswork.UI.company.my.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaranor.jobswork.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ApplyInvoiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private ApplyInvoiceDetailActivity target;

  /**
   * The three click-wired views are held here only so unbind can detach their listeners.
   */
  private View viewMEditInvoiceType;

  private View viewMTextToPay;

  private View viewMButtonPay;

  @UiThread
  public ApplyInvoiceDetailActivity_ViewBinding(ApplyInvoiceDetailActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyInvoiceDetailActivity_ViewBinding(final ApplyInvoiceDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the hierarchy or the view is not of
    // the given class; the quoted text names the field in that error.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.mEditInvoicePrice = Utils.findRequiredViewAsType(source, R.id.mEdit_invoicePrice, "field 'mEditInvoicePrice'", EditText.class);
    target.mEditTaxPrice = Utils.findRequiredViewAsType(source, R.id.mEdit_taxPrice, "field 'mEditTaxPrice'", EditText.class);
    target.mEditTicketPrice = Utils.findRequiredViewAsType(source, R.id.mEdit_ticketPrice, "field 'mEditTicketPrice'", EditText.class);
    target.mEditServicePrice = Utils.findRequiredViewAsType(source, R.id.mEdit_servicePrice, "field 'mEditServicePrice'", EditText.class);
    // Found and cast in two steps because the same view also needs a listener; the error text
    // mentions both the field and the method.
    view = Utils.findRequiredView(source, R.id.mEdit_invoiceType, "field 'mEditInvoiceType' and method 'onViewClicked'");
    target.mEditInvoiceType = Utils.castView(view, R.id.mEdit_invoiceType, "field 'mEditInvoiceType'", TextView.class);
    viewMEditInvoiceType = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onViewClicked, which has to tell them apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.mEditInvoiceHeader = Utils.findRequiredViewAsType(source, R.id.mEdit_invoiceHeader, "field 'mEditInvoiceHeader'", EditText.class);
    target.mEditTaxerNum = Utils.findRequiredViewAsType(source, R.id.mEdit_taxerNum, "field 'mEditTaxerNum'", EditText.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.mEdit_name, "field 'mEditName'", EditText.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.mEdit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditAddress = Utils.findRequiredViewAsType(source, R.id.mEdit_address, "field 'mEditAddress'", EditText.class);
    target.mEditAccountBank = Utils.findRequiredViewAsType(source, R.id.mEdit_accountBank, "field 'mEditAccountBank'", EditText.class);
    target.mEditAccountNum = Utils.findRequiredViewAsType(source, R.id.mEdit_accountNum, "field 'mEditAccountNum'", EditText.class);
    target.mEditRemark = Utils.findRequiredViewAsType(source, R.id.mEdit_remark, "field 'mEditRemark'", EditText.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.mText_time, "field 'mTextTime'", TextView.class);
    target.mTextState = Utils.findRequiredViewAsType(source, R.id.mText_state, "field 'mTextState'", TextView.class);
    target.mTextAlreadyName = Utils.findRequiredViewAsType(source, R.id.mText_alreadyName, "field 'mTextAlreadyName'", TextView.class);
    target.mTextAlreadyAddress = Utils.findRequiredViewAsType(source, R.id.mText_alreadyAddress, "field 'mTextAlreadyAddress'", TextView.class);
    target.mTextAlreadyBank = Utils.findRequiredViewAsType(source, R.id.mText_alreadyBank, "field 'mTextAlreadyBank'", TextView.class);
    target.mTextAlreadyBankNum = Utils.findRequiredViewAsType(source, R.id.mText_alreadyBankNum, "field 'mTextAlreadyBankNum'", TextView.class);
    target.mTextAlreadyRemark = Utils.findRequiredViewAsType(source, R.id.mText_alreadyRemark, "field 'mTextAlreadyRemark'", TextView.class);
    target.mTextAlreadyProject = Utils.findRequiredViewAsType(source, R.id.mText_alreadyProject, "field 'mTextAlreadyProject'", TextView.class);
    target.mTextAlreadyType = Utils.findRequiredViewAsType(source, R.id.mText_alreadyType, "field 'mTextAlreadyType'", TextView.class);
    target.mTextAlreadyHeader = Utils.findRequiredViewAsType(source, R.id.mText_alreadyHeader, "field 'mTextAlreadyHeader'", TextView.class);
    target.mTextAlreadyTaxNum = Utils.findRequiredViewAsType(source, R.id.mText_alreadyTaxNum, "field 'mTextAlreadyTaxNum'", TextView.class);
    target.mTextAlreadyPrice = Utils.findRequiredViewAsType(source, R.id.mText_alreadyPrice, "field 'mTextAlreadyPrice'", TextView.class);
    target.mTextAlreadyDetailPrice = Utils.findRequiredViewAsType(source, R.id.mText_alreadyDetailPrice, "field 'mTextAlreadyDetailPrice'", TextView.class);
    target.mLinearDetailItem = Utils.findRequiredViewAsType(source, R.id.mLinear_detailItem, "field 'mLinearDetailItem'", LinearLayout.class);
    target.mLinearToPay = Utils.findRequiredViewAsType(source, R.id.mLinearToPay, "field 'mLinearToPay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mTextToPay, "field 'mTextToPay' and method 'onViewClicked'");
    target.mTextToPay = Utils.castView(view, R.id.mTextToPay, "field 'mTextToPay'", TextView.class);
    viewMTextToPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLinearApplyInvoice = Utils.findRequiredViewAsType(source, R.id.mLinear_applyInvoice, "field 'mLinearApplyInvoice'", LinearLayout.class);
    target.mLinearAlreadyInvoice = Utils.findRequiredViewAsType(source, R.id.mLinear_alreadyInvoice, "field 'mLinearAlreadyInvoice'", LinearLayout.class);
    target.mRadioApply = Utils.findRequiredViewAsType(source, R.id.mRadio_apply, "field 'mRadioApply'", RadioButton.class);
    target.mRadioAlready = Utils.findRequiredViewAsType(source, R.id.mRadio_already, "field 'mRadioAlready'", RadioButton.class);
    // The pay button gets no activity field, only a listener, so viewMButtonPay is the sole
    // reference to it here.
    view = Utils.findRequiredView(source, R.id.mButton_pay, "method 'onViewClicked'");
    viewMButtonPay = view;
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
    ApplyInvoiceDetailActivity target = this.target;
    // A second call to unbind throws here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips even if a later step fails.
    this.target = null;

    // Nulling each field drops the activity's references to views from the bound layout.
    target.topbar = null;
    target.mEditInvoicePrice = null;
    target.mEditTaxPrice = null;
    target.mEditTicketPrice = null;
    target.mEditServicePrice = null;
    target.mEditInvoiceType = null;
    target.mEditInvoiceHeader = null;
    target.mEditTaxerNum = null;
    target.mEditName = null;
    target.mEditPhone = null;
    target.mEditAddress = null;
    target.mEditAccountBank = null;
    target.mEditAccountNum = null;
    target.mEditRemark = null;
    target.mTextTime = null;
    target.mTextState = null;
    target.mTextAlreadyName = null;
    target.mTextAlreadyAddress = null;
    target.mTextAlreadyBank = null;
    target.mTextAlreadyBankNum = null;
    target.mTextAlreadyRemark = null;
    target.mTextAlreadyProject = null;
    target.mTextAlreadyType = null;
    target.mTextAlreadyHeader = null;
    target.mTextAlreadyTaxNum = null;
    target.mTextAlreadyPrice = null;
    target.mTextAlreadyDetailPrice = null;
    target.mLinearDetailItem = null;
    target.mLinearToPay = null;
    target.mTextToPay = null;
    target.mLinearApplyInvoice = null;
    target.mLinearAlreadyInvoice = null;
    target.mRadioApply = null;
    target.mRadioAlready = null;

    // Removing each listener also drops the anonymous listener's captured reference to the
    // activity.
    viewMEditInvoiceType.setOnClickListener(null);
    viewMEditInvoiceType = null;
    viewMTextToPay.setOnClickListener(null);
    viewMTextToPay = null;
    viewMButtonPay.setOnClickListener(null);
    viewMButtonPay = null;
  }
}

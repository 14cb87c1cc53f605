/*
 * Connects a CompanyDataAddAddressActivity to its layout views and later detaches it. The
 * constructor finds each required view by id, stores it in the activity, and sends clicks on the
 * area and street rows to onViewClicked. unbind nulls the activity fields and removes both
 * listeners; a second call fails with IllegalStateException.
 */
package com.quaranor.jobswork.UI.company.my.companycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaranor.jobswork.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class CompanyDataAddAddressActivity_ViewBinding implements Unbinder {
  private CompanyDataAddAddressActivity target;

  private View viewMLinearArea;

  private View viewMLinearStreet;

  /**
   * Uses the window's decor view as the search root, so every bound id must be inside the
   * activity's window.
   */
  @UiThread
  public CompanyDataAddAddressActivity_ViewBinding(CompanyDataAddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyDataAddAddressActivity_ViewBinding(final CompanyDataAddAddressActivity target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.mTextArea = Utils.findRequiredViewAsType(source, R.id.mText_area, "field 'mTextArea'", TextView.class);
    // Both clickable rows share onViewClicked, which switches on the view id. They are also kept
    // in fields here so unbind can reach them after the activity fields are cleared.
    view = Utils.findRequiredView(source, R.id.mLinear_area, "field 'mLinearArea' and method 'onViewClicked'");
    target.mLinearArea = Utils.castView(view, R.id.mLinear_area, "field 'mLinearArea'", LinearLayout.class);
    viewMLinearArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextStreet = Utils.findRequiredViewAsType(source, R.id.mText_street, "field 'mTextStreet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLinear_street, "field 'mLinearStreet' and method 'onViewClicked'");
    target.mLinearStreet = Utils.castView(view, R.id.mLinear_street, "field 'mLinearStreet'", LinearLayout.class);
    viewMLinearStreet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditDetail = Utils.findRequiredViewAsType(source, R.id.mEdit_detail, "field 'mEditDetail'", EditText.class);
    target.mLinearDetail = Utils.findRequiredViewAsType(source, R.id.mLinear_detail, "field 'mLinearDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyDataAddAddressActivity target = this.target;
    // This check works because the first call sets this.target to null before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mTextArea = null;
    target.mLinearArea = null;
    target.mTextStreet = null;
    target.mLinearStreet = null;
    target.mEditDetail = null;
    target.mLinearDetail = null;

    // Removing the listeners stops these views from holding the activity through their anonymous
    // listeners.
    viewMLinearArea.setOnClickListener(null);
    viewMLinearArea = null;
    viewMLinearStreet.setOnClickListener(null);
    viewMLinearStreet = null;
  }
}

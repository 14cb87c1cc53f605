/*
 * Connects a CompanyDataActivity to the views of its layout and later detaches it. The constructor
 * looks up each required view by id in the given root and stores it in the activity's matching
 * field. For the image and the four clickable rows it also keeps a private reference and sends
 * their clicks to the activity's onViewClicked. unbind reverses both steps, so it must run after
 * construction and only once; between the two calls the activity fields stay filled.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class CompanyDataActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private CompanyDataActivity target;

  /**
   * Each view with a click listener is also kept here, so unbind can remove its listener after it
   * has already cleared the matching activity field.
   */
  private View viewMQMUIRadiusImage;

  private View viewMLinearLogo;

  private View viewMLinearCompanyNature;

  private View viewMLinearCompanyTrade;

  private View viewMLinearCompanyAddress;

  /**
   * Uses the window's decor view as the search root, so every bound id must be somewhere in the
   * activity's window.
   */
  @UiThread
  public CompanyDataActivity_ViewBinding(CompanyDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyDataActivity_ViewBinding(final CompanyDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw an IllegalStateException naming the quoted
    // field when the id is absent. castView throws when the view has another type. Either way, a
    // layout mismatch fails at bind time rather than leaving a null for later.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    // The local view variable is reused for each clickable view and copied into its own field
    // before the listener is attached.
    view = Utils.findRequiredView(source, R.id.mQMUIRadiusImage, "field 'mQMUIRadiusImage' and method 'onViewClicked'");
    target.mQMUIRadiusImage = Utils.castView(view, R.id.mQMUIRadiusImage, "field 'mQMUIRadiusImage'", QMUIRadiusImageView.class);
    viewMQMUIRadiusImage = view;
    // All five listeners call the same onViewClicked, which has to tell the sources apart by view
    // id. DebouncingOnClickListener drops a click that arrives while an earlier one is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLinearLogo, "field 'mLinearLogo' and method 'onViewClicked'");
    target.mLinearLogo = Utils.castView(view, R.id.mLinearLogo, "field 'mLinearLogo'", LinearLayout.class);
    viewMLinearLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text and edit fields get no listener, so they are stored only in the activity.
    target.mEditCompanyName = Utils.findRequiredViewAsType(source, R.id.mEditCompanyName, "field 'mEditCompanyName'", EditText.class);
    target.mTextCompanyNature = Utils.findRequiredViewAsType(source, R.id.mTextCompanyNature, "field 'mTextCompanyNature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLinearCompanyNature, "field 'mLinearCompanyNature' and method 'onViewClicked'");
    target.mLinearCompanyNature = Utils.castView(view, R.id.mLinearCompanyNature, "field 'mLinearCompanyNature'", LinearLayout.class);
    viewMLinearCompanyNature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextCompanyTrade = Utils.findRequiredViewAsType(source, R.id.mTextCompanyTrade, "field 'mTextCompanyTrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLinearCompanyTrade, "field 'mLinearCompanyTrade' and method 'onViewClicked'");
    target.mLinearCompanyTrade = Utils.castView(view, R.id.mLinearCompanyTrade, "field 'mLinearCompanyTrade'", LinearLayout.class);
    viewMLinearCompanyTrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextCompanyAddress = Utils.findRequiredViewAsType(source, R.id.mTextCompanyAddress, "field 'mTextCompanyAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLinearCompanyAddress, "field 'mLinearCompanyAddress' and method 'onViewClicked'");
    target.mLinearCompanyAddress = Utils.castView(view, R.id.mLinearCompanyAddress, "field 'mLinearCompanyAddress'", LinearLayout.class);
    viewMLinearCompanyAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditIntroduction = Utils.findRequiredViewAsType(source, R.id.mEditIntroduction, "field 'mEditIntroduction'", EditText.class);
    target.mEditLinkMan = Utils.findRequiredViewAsType(source, R.id.mEditLinkMan, "field 'mEditLinkMan'", EditText.class);
    target.mEditEmail = Utils.findRequiredViewAsType(source, R.id.mEditEmail, "field 'mEditEmail'", EditText.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.mEditPhone, "field 'mEditPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before anything is cleared, so a
    // repeated call fails at the check instead of partly running again.
    CompanyDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree once the binding is
    // finished.
    target.topbar = null;
    target.mQMUIRadiusImage = null;
    target.mLinearLogo = null;
    target.mEditCompanyName = null;
    target.mTextCompanyNature = null;
    target.mLinearCompanyNature = null;
    target.mTextCompanyTrade = null;
    target.mLinearCompanyTrade = null;
    target.mTextCompanyAddress = null;
    target.mLinearCompanyAddress = null;
    target.mEditIntroduction = null;
    target.mEditLinkMan = null;
    target.mEditEmail = null;
    target.mEditPhone = null;

    // Each anonymous listener holds the activity, so it is removed here; otherwise a view that
    // outlives the binding would keep the activity reachable.
    viewMQMUIRadiusImage.setOnClickListener(null);
    viewMQMUIRadiusImage = null;
    viewMLinearLogo.setOnClickListener(null);
    viewMLinearLogo = null;
    viewMLinearCompanyNature.setOnClickListener(null);
    viewMLinearCompanyNature = null;
    viewMLinearCompanyTrade.setOnClickListener(null);
    viewMLinearCompanyTrade = null;
    viewMLinearCompanyAddress.setOnClickListener(null);
    viewMLinearCompanyAddress = null;
  }
}

/*
 * Connects CompanyCenterActivity's annotated view fields and its click handler to the views of its
 * layout. The constructor looks up each view by id through Utils.findRequiredView or
 * findRequiredViewAsType, which throw with the quoted field description when a view is missing or
 * of the wrong type. It attaches a DebouncingOnClickListener that forwards to onViewClicked on the
 * collect row, the back image and the basic-info row. Those three views are kept in fields so that
 * unbind can detach their listeners. unbind clears the activity's view fields and listeners and
 * may run only once.
 */
package com.quaranor.jobswork.UI.company.my.companycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaranor.jobswork.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class CompanyCenterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null here means the bindings were already released.
   */
  private CompanyCenterActivity target;

  /**
   * These three views are held only so unbind can remove their click listeners.
   */
  private View linearCollectView;
  private View imageBackView;
  private View linearBasicInfoView;

  @UiThread
  public CompanyCenterActivity_ViewBinding(CompanyCenterActivity target) {
    // The window's decor view serves as the root, so every id is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyCenterActivity_ViewBinding(final CompanyCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mQMUIRadiusImage = Utils.findRequiredViewAsType(source, R.id.mQMUIRadiusImage, "field 'mQMUIRadiusImage'", QMUIRadiusImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.mText_name, "field 'mTextName'", TextView.class);
    target.mImageCollect = Utils.findRequiredViewAsType(source, R.id.mImage_collect, "field 'mImageCollect'", ImageView.class);
    target.mTextCollect = Utils.findRequiredViewAsType(source, R.id.mText_collect, "field 'mTextCollect'", TextView.class);
    // The looked-up view is used three ways: cast into the field, saved for unbind, and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.mLinear_collect, "field 'mLinearCollect' and method 'onViewClicked'");
    target.mLinearCollect = Utils.castView(view, R.id.mLinear_collect, "field 'mLinearCollect'", LinearLayout.class);
    linearCollectView = view;
    // The debouncing listener ignores rapid repeated clicks before calling onViewClicked, which
    // then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLinearHeader = Utils.findRequiredViewAsType(source, R.id.mLinearHeader, "field 'mLinearHeader'", LinearLayout.class);
    target.mTextIssueRecord = Utils.findRequiredViewAsType(source, R.id.mText_issueRecord, "field 'mTextIssueRecord'", TextView.class);
    target.mTextHistoryHire = Utils.findRequiredViewAsType(source, R.id.mText_historyHire, "field 'mTextHistoryHire'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mImageBack, "field 'mImageBack' and method 'onViewClicked'");
    target.mImageBack = Utils.castView(view, R.id.mImageBack, "field 'mImageBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextBasicInfo = Utils.findRequiredViewAsType(source, R.id.mText_basicInfo, "field 'mTextBasicInfo'", TextView.class);
    target.mImageBasicInfo = Utils.findRequiredViewAsType(source, R.id.mImage_basicInfo, "field 'mImageBasicInfo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mLinear_basicInfo, "field 'mLinearBasicInfo' and method 'onViewClicked'");
    target.mLinearBasicInfo = Utils.castView(view, R.id.mLinear_basicInfo, "field 'mLinearBasicInfo'", LinearLayout.class);
    linearBasicInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextCompanyNature = Utils.findRequiredViewAsType(source, R.id.mTextCompanyNature, "field 'mTextCompanyNature'", TextView.class);
    target.mTextCompanyTrade = Utils.findRequiredViewAsType(source, R.id.mTextCompanyTrade, "field 'mTextCompanyTrade'", TextView.class);
    target.mTextCompanyIntroduction = Utils.findRequiredViewAsType(source, R.id.mTextCompanyIntroduction, "field 'mTextCompanyIntroduction'", TextView.class);
    target.mTextCompanyLinkMan = Utils.findRequiredViewAsType(source, R.id.mTextCompanyLinkMan, "field 'mTextCompanyLinkMan'", TextView.class);
    target.mTextCompanyPhone = Utils.findRequiredViewAsType(source, R.id.mTextCompanyPhone, "field 'mTextCompanyPhone'", TextView.class);
    target.mTextCompanyEmail = Utils.findRequiredViewAsType(source, R.id.mTextCompanyEmail, "field 'mTextCompanyEmail'", TextView.class);
    // The basic-info content container is bound so the basic-info row's click can toggle its
    // visibility.
    target.mLinearBasicInfoContent = Utils.findRequiredViewAsType(source, R.id.mLinear_basicInfoContent, "field 'mLinearBasicInfoContent'", LinearLayout.class);
    target.mTextSendOrder = Utils.findRequiredViewAsType(source, R.id.mTextSendOrder, "field 'mTextSendOrder'", TextView.class);
    target.mRecyclePubJobList = Utils.findRequiredViewAsType(source, R.id.mRecycle_pubJobList, "field 'mRecyclePubJobList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyCenterActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so the check above catches every later
    // call.
    this.target = null;

    // After this block every bound field on the activity is null, so the activity no longer holds
    // its views.
    target.mQMUIRadiusImage = null;
    target.mTextName = null;
    target.mImageCollect = null;
    target.mTextCollect = null;
    target.mLinearCollect = null;
    target.mLinearHeader = null;
    target.mTextIssueRecord = null;
    target.mTextHistoryHire = null;
    target.mImageBack = null;
    target.mTextBasicInfo = null;
    target.mImageBasicInfo = null;
    target.mLinearBasicInfo = null;
    target.mTextCompanyNature = null;
    target.mTextCompanyTrade = null;
    target.mTextCompanyIntroduction = null;
    target.mTextCompanyLinkMan = null;
    target.mTextCompanyPhone = null;
    target.mTextCompanyEmail = null;
    target.mLinearBasicInfoContent = null;
    target.mTextSendOrder = null;
    target.mRecyclePubJobList = null;
    target.emptyView = null;

    // Listeners are removed so the views stop referencing this binding and, through it, the
    // activity.
    linearCollectView.setOnClickListener(null);
    linearCollectView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    linearBasicInfoView.setOnClickListener(null);
    linearBasicInfoView = null;
  }
}

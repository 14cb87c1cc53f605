/*
 * Connects PersonalCenterActivity's annotated fields to the views in its layout and sends clicks
 * on five views to its onViewClicked. The constructor looks up each view by id under a source
 * view, casts it to the field's type and assigns it to the activity. It also keeps the five
 * clickable views in this object's own fields so that unbind can detach their listeners after
 * clearing the activity's fields. Each instance can be unbound only once.
 */
package com.quaranor.jobswork.UI.personal.my.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaranor.jobswork.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and a null value is how a second unbind is
   * detected.
   */
  private PersonalCenterActivity target;

  /**
   * Kept only so unbind can remove the click listeners. The back image has no field in the
   * activity, so this object holds the only reference to it.
   */
  private View mRadioRankView;
  private View mRadioNewView;
  private View mLinearBasicInfoView;
  private View mLinearCollectView;
  private View mImageBackView;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws, naming the field, when the id is missing or the view
    // has a different type. A layout that drops or retypes any of these ids therefore fails as
    // soon as the screen binds.
    target.mQMUIRadiusImage = Utils.findRequiredViewAsType(source, R.id.mQMUIRadiusImage, "field 'mQMUIRadiusImage'", QMUIRadiusImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.mText_name, "field 'mTextName'", TextView.class);
    target.mTextCollect = Utils.findRequiredViewAsType(source, R.id.mText_collect, "field 'mTextCollect'", TextView.class);
    target.mTextIssueRecord = Utils.findRequiredViewAsType(source, R.id.mText_issueRecord, "field 'mTextIssueRecord'", TextView.class);
    target.mTextHistoryHire = Utils.findRequiredViewAsType(source, R.id.mText_historyHire, "field 'mTextHistoryHire'", TextView.class);
    target.mTextBasicInfo = Utils.findRequiredViewAsType(source, R.id.mText_basicInfo, "field 'mTextBasicInfo'", TextView.class);
    // For clickable views the lookup and the cast are separate steps, so the raw view can also get
    // the listener. The description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.mRadio_rank, "field 'mRadioRank' and method 'onViewClicked'");
    target.mRadioRank = Utils.castView(view, R.id.mRadio_rank, "field 'mRadioRank'", RadioButton.class);
    mRadioRankView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession and passes the rest to
    // onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRadio_new, "field 'mRadioNew' and method 'onViewClicked'");
    target.mRadioNew = Utils.castView(view, R.id.mRadio_new, "field 'mRadioNew'", RadioButton.class);
    mRadioNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling use the combined find-and-cast call and are not stored here.
    target.mRadioType = Utils.findRequiredViewAsType(source, R.id.mRadio_type, "field 'mRadioType'", RadioGroup.class);
    target.mRecycleJobList = Utils.findRequiredViewAsType(source, R.id.mRecycle_jobList, "field 'mRecycleJobList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mLinear_basicInfo, "field 'mLinearBasicInfo' and method 'onViewClicked'");
    target.mLinearBasicInfo = Utils.castView(view, R.id.mLinear_basicInfo, "field 'mLinearBasicInfo'", LinearLayout.class);
    mLinearBasicInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImageBasicInfo = Utils.findRequiredViewAsType(source, R.id.mImage_basicInfo, "field 'mImageBasicInfo'", ImageView.class);
    target.mLinearBasicInfoContent = Utils.findRequiredViewAsType(source, R.id.mLinear_basicInfoContent, "field 'mLinearBasicInfoContent'", LinearLayout.class);
    target.mTextNickName = Utils.findRequiredViewAsType(source, R.id.mTextNickName, "field 'mTextNickName'", TextView.class);
    target.mTextRealName = Utils.findRequiredViewAsType(source, R.id.mTextRealName, "field 'mTextRealName'", TextView.class);
    target.mTextIdentity = Utils.findRequiredViewAsType(source, R.id.mTextIdentity, "field 'mTextIdentity'", TextView.class);
    target.mTextHeight = Utils.findRequiredViewAsType(source, R.id.mTextHeight, "field 'mTextHeight'", TextView.class);
    target.mTextWeight = Utils.findRequiredViewAsType(source, R.id.mTextWeight, "field 'mTextWeight'", TextView.class);
    target.mTextAddress = Utils.findRequiredViewAsType(source, R.id.mTextAddress, "field 'mTextAddress'", TextView.class);
    target.mTextEmail = Utils.findRequiredViewAsType(source, R.id.mTextEmail, "field 'mTextEmail'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    target.mRecyclePubJobList = Utils.findRequiredViewAsType(source, R.id.mRecycle_pubJobList, "field 'mRecyclePubJobList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mLinear_collect, "field 'mLinearCollect' and method 'onViewClicked'");
    target.mLinearCollect = Utils.castView(view, R.id.mLinear_collect, "field 'mLinearCollect'", LinearLayout.class);
    mLinearCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImageCollect = Utils.findRequiredViewAsType(source, R.id.mImage_collect, "field 'mImageCollect'", ImageView.class);
    // The back image only gets a listener; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.mImageBack, "method 'onViewClicked'");
    mImageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields first, then removes each click listener and drops the stored
   * view, so the views no longer reach the activity through their listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQMUIRadiusImage = null;
    target.mTextName = null;
    target.mTextCollect = null;
    target.mTextIssueRecord = null;
    target.mTextHistoryHire = null;
    target.mTextBasicInfo = null;
    target.mRadioRank = null;
    target.mRadioNew = null;
    target.mRadioType = null;
    target.mRecycleJobList = null;
    target.mLinearBasicInfo = null;
    target.mImageBasicInfo = null;
    target.mLinearBasicInfoContent = null;
    target.mTextNickName = null;
    target.mTextRealName = null;
    target.mTextIdentity = null;
    target.mTextHeight = null;
    target.mTextWeight = null;
    target.mTextAddress = null;
    target.mTextEmail = null;
    target.emptyView = null;
    target.mRecyclePubJobList = null;
    target.mLinearCollect = null;
    target.mImageCollect = null;

    // Each clickable view is set in the constructor, so none of these is null when unbind runs the
    // first time.
    mRadioRankView.setOnClickListener(null);
    mRadioRankView = null;
    mRadioNewView.setOnClickListener(null);
    mRadioNewView = null;
    mLinearBasicInfoView.setOnClickListener(null);
    mLinearBasicInfoView = null;
    mLinearCollectView.setOnClickListener(null);
    mLinearCollectView = null;
    mImageBackView.setOnClickListener(null);
    mImageBackView = null;
  }
}

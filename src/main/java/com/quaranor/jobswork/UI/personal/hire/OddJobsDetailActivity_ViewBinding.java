/*
 * Binds the views of the odd-job detail screen into the target activity's fields and routes taps
 * on seven of them to the activity's onViewClicked. The constructor looks up each id in the source
 * view, casts the view to its field type and stores it. For each clickable view it also keeps a
 * private reference and installs a click listener. unbind reverses this: it nulls every field it
 * set, then removes the listeners through the kept references. It may be called only once for each
 * binding.
 */
package com.quaranor.jobswork.UI.personal.hire;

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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Holds the bound activity and the clickable views. unbind can therefore detach listeners even
 * after the activity's own fields have been cleared.
 */
public class OddJobsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. A null value marks the binding as already
   * released.
   */
  private OddJobsDetailActivity target;

  /**
   * Each view field below is the same object as one of the target's fields, kept only so that
   * unbind can remove its click listener.
   */
  private View viewMQMUIRadiusImage;

  private View viewMLinearAddress;

  private View viewMImageLeft;

  private View viewMImageRight;

  private View viewMTextCollect;

  private View viewMTextShare;

  private View viewMLinearReceiveOrder;

  @UiThread
  public OddJobsDetailActivity_ViewBinding(OddJobsDetailActivity target) {
    // With no source given, views are looked up in the activity window's decor view, which
    // contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OddJobsDetailActivity_ViewBinding(final OddJobsDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description if the id is missing from the layout or
    // the view has the wrong type. A mismatch therefore shows up at bind time rather than on first
    // use.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.mTextMessageTitle = Utils.findRequiredViewAsType(source, R.id.mText_messageTitle, "field 'mTextMessageTitle'", TextView.class);
    target.mTextDayToPrice = Utils.findRequiredViewAsType(source, R.id.mText_dayToPrice, "field 'mTextDayToPrice'", TextView.class);
    target.mTextRequire = Utils.findRequiredViewAsType(source, R.id.mText_require, "field 'mTextRequire'", TextView.class);
    // Clickable views are found as plain View first, so that the same object can be cast into the
    // field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.mQMUIRadiusImage, "field 'mQMUIRadiusImage' and method 'onViewClicked'");
    target.mQMUIRadiusImage = Utils.castView(view, R.id.mQMUIRadiusImage, "field 'mQMUIRadiusImage'", QMUIRadiusImageView.class);
    viewMQMUIRadiusImage = view;
    // The debouncing listener drops a click that arrives while the previous one is still being
    // handled, so a double tap opens only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method with the tapped view, so the activity must
        // tell the views apart by id.
        target.onViewClicked(p0);
      }
    });
    target.mTextStartTime = Utils.findRequiredViewAsType(source, R.id.mText_startTime, "field 'mTextStartTime'", TextView.class);
    target.mTextTimeContent = Utils.findRequiredViewAsType(source, R.id.mText_timeContent, "field 'mTextTimeContent'", TextView.class);
    target.mTextEndTime = Utils.findRequiredViewAsType(source, R.id.mText_endTime, "field 'mTextEndTime'", TextView.class);
    target.mTextAddress = Utils.findRequiredViewAsType(source, R.id.mText_address, "field 'mTextAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLinear_address, "field 'mLinearAddress' and method 'onViewClicked'");
    target.mLinearAddress = Utils.castView(view, R.id.mLinear_address, "field 'mLinearAddress'", LinearLayout.class);
    viewMLinearAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextOddJobsContent = Utils.findRequiredViewAsType(source, R.id.mText_oddJobsContent, "field 'mTextOddJobsContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mImage_left, "field 'mImageLeft' and method 'onViewClicked'");
    target.mImageLeft = Utils.castView(view, R.id.mImage_left, "field 'mImageLeft'", ImageView.class);
    viewMImageLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list field is bound without a listener, because the activity handles list taps itself.
    target.mRecycleList = Utils.findRequiredViewAsType(source, R.id.mRecycleList, "field 'mRecycleList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mImage_right, "field 'mImageRight' and method 'onViewClicked'");
    target.mImageRight = Utils.castView(view, R.id.mImage_right, "field 'mImageRight'", ImageView.class);
    viewMImageRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mText_collect, "field 'mTextCollect' and method 'onViewClicked'");
    target.mTextCollect = Utils.castView(view, R.id.mText_collect, "field 'mTextCollect'", TextView.class);
    viewMTextCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mText_share, "field 'mTextShare' and method 'onViewClicked'");
    target.mTextShare = Utils.castView(view, R.id.mText_share, "field 'mTextShare'", TextView.class);
    viewMTextShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextReceiveOrder = Utils.findRequiredViewAsType(source, R.id.mText_receiveOrder, "field 'mTextReceiveOrder'", TextView.class);
    target.mTextPeopleNum = Utils.findRequiredViewAsType(source, R.id.mText_peopleNum, "field 'mTextPeopleNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLinear_receiveOrder, "field 'mLinearReceiveOrder' and method 'onViewClicked'");
    target.mLinearReceiveOrder = Utils.castView(view, R.id.mLinear_receiveOrder, "field 'mLinearReceiveOrder'", LinearLayout.class);
    viewMLinearReceiveOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLinearPics = Utils.findRequiredViewAsType(source, R.id.mLinear_pics, "field 'mLinearPics'", LinearLayout.class);
    target.mLinearJobDetail = Utils.findRequiredViewAsType(source, R.id.mLinear_jobDetail, "field 'mLinearJobDetail'", LinearLayout.class);
    target.mLinearJobRequire = Utils.findRequiredViewAsType(source, R.id.mLinear_jobRequire, "field 'mLinearJobRequire'", LinearLayout.class);
    target.mTextOddJobsRequire = Utils.findRequiredViewAsType(source, R.id.mText_oddJobsRequire, "field 'mTextOddJobsRequire'", TextView.class);
    target.mLinearRequire = Utils.findRequiredViewAsType(source, R.id.mLinearRequire, "field 'mLinearRequire'", LinearLayout.class);
    target.mLinearContent = Utils.findRequiredViewAsType(source, R.id.mLinearContent, "field 'mLinearContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OddJobsDetailActivity target = this.target;
    // A second unbind fails fast instead of clearing fields on an activity that no longer belongs
    // to this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind sees the binding as
    // released.
    this.target = null;

    target.topbar = null;
    target.mTextMessageTitle = null;
    target.mTextDayToPrice = null;
    target.mTextRequire = null;
    target.mQMUIRadiusImage = null;
    target.mTextStartTime = null;
    target.mTextTimeContent = null;
    target.mTextEndTime = null;
    target.mTextAddress = null;
    target.mLinearAddress = null;
    target.mTextOddJobsContent = null;
    target.mImageLeft = null;
    target.mRecycleList = null;
    target.mImageRight = null;
    target.mTextCollect = null;
    target.mTextShare = null;
    target.mTextReceiveOrder = null;
    target.mTextPeopleNum = null;
    target.mLinearReceiveOrder = null;
    target.mLinearPics = null;
    target.mLinearJobDetail = null;
    target.mLinearJobRequire = null;
    target.mTextOddJobsRequire = null;
    target.mLinearRequire = null;
    target.mLinearContent = null;

    // Removes the listeners after the fields are nulled. The kept view references are the only
    // route to those views at this point.
    viewMQMUIRadiusImage.setOnClickListener(null);
    viewMQMUIRadiusImage = null;
    viewMLinearAddress.setOnClickListener(null);
    viewMLinearAddress = null;
    viewMImageLeft.setOnClickListener(null);
    viewMImageLeft = null;
    viewMImageRight.setOnClickListener(null);
    viewMImageRight = null;
    viewMTextCollect.setOnClickListener(null);
    viewMTextCollect = null;
    viewMTextShare.setOnClickListener(null);
    viewMTextShare = null;
    viewMLinearReceiveOrder.setOnClickListener(null);
    viewMLinearReceiveOrder = null;
  }
}

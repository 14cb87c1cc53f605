/*
 * Connects PersonalHomeFragment's view fields and click handling to a laid-out view as a Butter
 * Knife Unbinder. The constructor looks up each required view by id in source, assigns it to the
 * matching target field, and, for clickable views, installs a DebouncingOnClickListener that
 * forwards to target.onViewClicked. Those clickable views are also kept in private fields so that
 * unbind can detach their listeners. unbind clears the target's fields and then the listeners, and
 * it works only once per binding.
 */
package com.quaranor.jobswork.UI.homeFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaranor.jobswork.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class PersonalHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private PersonalHomeFragment target;

  /**
   * Each of the nine view fields here holds a view that forwards clicks to onViewClicked. They
   * exist only so unbind can remove those listeners.
   */
  private View viewTextVolunteers;

  private View viewTextOddJobs;

  private View viewTextShoppingGuide;

  private View viewTextPartTimeJob;

  private View viewLinearJobsType;

  private View viewLinearSmartSort;

  private View viewLinearScreen;

  private View viewLinearSearch;

  private View viewTextCity;

  @UiThread
  public PersonalHomeFragment_ViewBinding(final PersonalHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // description is used in that error message.
    target.mLinearBar = Utils.findRequiredViewAsType(source, R.id.mLinear_bar, "field 'mLinearBar'", LinearLayout.class);
    // Reused for each clickable view in turn, which is why it is reassigned before every listener
    // is set.
    View view;
    // Done as findRequiredView plus castView because the same View is needed both for the typed
    // target field and for the untyped listener field.
    view = Utils.findRequiredView(source, R.id.mText_volunteers, "field 'mTextVolunteers' and method 'onViewClicked'");
    target.mTextVolunteers = Utils.castView(view, R.id.mText_volunteers, "field 'mTextVolunteers'", TextView.class);
    viewTextVolunteers = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before passing one on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share this single handler and pass the clicked view, so the fragment
        // must tell them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mText_oddJobs, "field 'mTextOddJobs' and method 'onViewClicked'");
    target.mTextOddJobs = Utils.castView(view, R.id.mText_oddJobs, "field 'mTextOddJobs'", TextView.class);
    viewTextOddJobs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mText_shoppingGuide, "field 'mTextShoppingGuide' and method 'onViewClicked'");
    target.mTextShoppingGuide = Utils.castView(view, R.id.mText_shoppingGuide, "field 'mTextShoppingGuide'", TextView.class);
    viewTextShoppingGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mText_partTimeJob, "field 'mTextPartTimeJob' and method 'onViewClicked'");
    target.mTextPartTimeJob = Utils.castView(view, R.id.mText_partTimeJob, "field 'mTextPartTimeJob'", TextView.class);
    viewTextPartTimeJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The message views are bound for display only and get no listener.
    target.mImageMessage = Utils.findRequiredViewAsType(source, R.id.mImage_message, "field 'mImageMessage'", ImageView.class);
    target.mTextMessageTop = Utils.findRequiredViewAsType(source, R.id.mText_messageTop, "field 'mTextMessageTop'", TextView.class);
    target.mTextMessageBottom = Utils.findRequiredViewAsType(source, R.id.mText_messageBottom, "field 'mTextMessageBottom'", TextView.class);
    target.mTextJobsType = Utils.findRequiredViewAsType(source, R.id.mText_jobsType, "field 'mTextJobsType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLinear_jobsType, "field 'mLinearJobsType' and method 'onViewClicked'");
    target.mLinearJobsType = Utils.castView(view, R.id.mLinear_jobsType, "field 'mLinearJobsType'", LinearLayout.class);
    viewLinearJobsType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextSmartSort = Utils.findRequiredViewAsType(source, R.id.mText_smartSort, "field 'mTextSmartSort'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLinear_smartSort, "field 'mLinearSmartSort' and method 'onViewClicked'");
    target.mLinearSmartSort = Utils.castView(view, R.id.mLinear_smartSort, "field 'mLinearSmartSort'", LinearLayout.class);
    viewLinearSmartSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextScreen = Utils.findRequiredViewAsType(source, R.id.mText_screen, "field 'mTextScreen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLinear_screen, "field 'mLinearScreen' and method 'onViewClicked'");
    target.mLinearScreen = Utils.castView(view, R.id.mLinear_screen, "field 'mLinearScreen'", LinearLayout.class);
    viewLinearScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecycleList = Utils.findRequiredViewAsType(source, R.id.mRecycle_list, "field 'mRecycleList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.mNestScrollView, "field 'mNestScrollView'", NestedScrollView.class);
    target.mLinearSelect = Utils.findRequiredViewAsType(source, R.id.mLinear_select, "field 'mLinearSelect'", LinearLayout.class);
    // Bound as a plain View with no type check, since the field's type is View.
    target.mViewSelectBottom = Utils.findRequiredView(source, R.id.mView_selectBottom, "field 'mViewSelectBottom'");
    target.mLinearSelectType = Utils.findRequiredViewAsType(source, R.id.mLinear_select_type, "field 'mLinearSelectType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mText_city, "field 'mTextCity' and method 'onViewClicked'");
    target.mTextCity = Utils.castView(view, R.id.mText_city, "field 'mTextCity'", TextView.class);
    viewTextCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    target.mRelativeMsg = Utils.findRequiredViewAsType(source, R.id.mRelative_msg, "field 'mRelativeMsg'", RelativeLayout.class);
    // The search layout has no target field; it is looked up only to attach the click listener, so
    // viewLinearSearch is its only reference.
    view = Utils.findRequiredView(source, R.id.mLinear_search, "method 'onViewClicked'");
    viewLinearSearch = view;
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
    PersonalHomeFragment target = this.target;
    // A second unbind call fails here instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared first, so any later unbind hits the check above.
    this.target = null;

    // Nulling the fragment's fields drops its references to the views of the layout that is being
    // discarded.
    target.mLinearBar = null;
    target.mTextVolunteers = null;
    target.mTextOddJobs = null;
    target.mTextShoppingGuide = null;
    target.mTextPartTimeJob = null;
    target.mImageMessage = null;
    target.mTextMessageTop = null;
    target.mTextMessageBottom = null;
    target.mTextJobsType = null;
    target.mLinearJobsType = null;
    target.mTextSmartSort = null;
    target.mLinearSmartSort = null;
    target.mTextScreen = null;
    target.mLinearScreen = null;
    target.mRecycleList = null;
    target.refreshLayout = null;
    target.mNestScrollView = null;
    target.mLinearSelect = null;
    target.mViewSelectBottom = null;
    target.mLinearSelectType = null;
    target.mTextCity = null;
    target.banner = null;
    target.emptyView = null;
    target.mRelativeMsg = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a
    // listener that captures the fragment.
    viewTextVolunteers.setOnClickListener(null);
    viewTextVolunteers = null;
    viewTextOddJobs.setOnClickListener(null);
    viewTextOddJobs = null;
    viewTextShoppingGuide.setOnClickListener(null);
    viewTextShoppingGuide = null;
    viewTextPartTimeJob.setOnClickListener(null);
    viewTextPartTimeJob = null;
    viewLinearJobsType.setOnClickListener(null);
    viewLinearJobsType = null;
    viewLinearSmartSort.setOnClickListener(null);
    viewLinearSmartSort = null;
    viewLinearScreen.setOnClickListener(null);
    viewLinearScreen = null;
    viewTextCity.setOnClickListener(null);
    viewTextCity = null;
    // The search layout is detached as well, even though the fragment had no field for it.
    viewLinearSearch.setOnClickListener(null);
    viewLinearSearch = null;
  }
}

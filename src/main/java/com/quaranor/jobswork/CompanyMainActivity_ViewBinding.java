/*
 * Binds CompanyMainActivity's annotated view fields from a root view and routes clicks on the add
 * button to onViewClicked; unbind reverses both. Each required lookup throws if the layout lacks
 * the id, so the layout must contain every listed view.
 */
package com.quaranor.jobswork;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaranor.jobswork.Widget.NoScrollViewPager;
import com.yinglan.alphatabs.AlphaTabView;
import com.yinglan.alphatabs.AlphaTabsIndicator;

public class CompanyMainActivity_ViewBinding implements Unbinder {
  private CompanyMainActivity target;

  /**
   * Kept so that unbind can detach the add button's click listener.
   */
  private View view2131296642;

  @UiThread
  public CompanyMainActivity_ViewBinding(CompanyMainActivity target) {
    // The activity form searches the whole window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyMainActivity_ViewBinding(final CompanyMainActivity target, View source) {
    this.target = target;

    View view;
    target.mAlphaTabView = Utils.findRequiredViewAsType(source, R.id.mAlphaTabView, "field 'mAlphaTabView'", AlphaTabView.class);
    target.alphaIndicator = Utils.findRequiredViewAsType(source, R.id.alphaIndicator, "field 'alphaIndicator'", AlphaTabsIndicator.class);
    target.mTabView = Utils.findRequiredView(source, R.id.mTab_view, "field 'mTabView'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    // The add button is both a bound field and a click source, so it is fetched once, cast, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.mImage_add, "field 'mImageAdd' and method 'onViewClicked'");
    target.mImageAdd = Utils.castView(view, R.id.mImage_add, "field 'mImageAdd'", ImageView.class);
    view2131296642 = view;
    // ButterKnife's debouncing listener ignores a click that closely follows another, which limits
    // double taps that would open the publish screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAlphaTabViewHome = Utils.findRequiredViewAsType(source, R.id.mAlphaTabView_home, "field 'mAlphaTabViewHome'", AlphaTabView.class);
    target.mAlphaTabViewHire = Utils.findRequiredViewAsType(source, R.id.mAlphaTabView_hire, "field 'mAlphaTabViewHire'", AlphaTabView.class);
    target.mAlphaTabViewMsg = Utils.findRequiredViewAsType(source, R.id.mAlphaTabView_msg, "field 'mAlphaTabViewMsg'", AlphaTabView.class);
    target.mAlphaTabViewMy = Utils.findRequiredViewAsType(source, R.id.mAlphaTabView_my, "field 'mAlphaTabViewMy'", AlphaTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyMainActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.mAlphaTabView = null;
    target.alphaIndicator = null;
    target.mTabView = null;
    target.mViewPager = null;
    target.mImageAdd = null;
    target.mAlphaTabViewHome = null;
    target.mAlphaTabViewHire = null;
    target.mAlphaTabViewMsg = null;
    target.mAlphaTabViewMy = null;

    view2131296642.setOnClickListener(null);
    view2131296642 = null;
  }
}

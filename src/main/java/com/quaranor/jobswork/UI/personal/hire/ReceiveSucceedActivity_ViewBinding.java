/*
 * Binds the views of a ReceiveSucceedActivity layout to the activity's fields with ButterKnife,
 * and sends clicks on the check-state text to the activity's onViewClicked. unbind reverses this
 * by clearing the fields and the listener. It can run only once per binding: a second call throws.
 */
package com.quaranor.jobswork.UI.personal.hire;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaranor.jobswork.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ReceiveSucceedActivity_ViewBinding implements Unbinder {
  private ReceiveSucceedActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's own field has been set
   * to null.
   */
  private View viewTextCheckState;

  @UiThread
  public ReceiveSucceedActivity_ViewBinding(ReceiveSucceedActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveSucceedActivity_ViewBinding(final ReceiveSucceedActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.mTextJobTitle = Utils.findRequiredViewAsType(source, R.id.mText_jobTitle, "field 'mTextJobTitle'", TextView.class);
    target.mTextWorkTime = Utils.findRequiredViewAsType(source, R.id.mText_workTime, "field 'mTextWorkTime'", TextView.class);
    target.mTextMorningTime = Utils.findRequiredViewAsType(source, R.id.mText_morningTime, "field 'mTextMorningTime'", TextView.class);
    target.mTextWorkAddress = Utils.findRequiredViewAsType(source, R.id.mText_workAddress, "field 'mTextWorkAddress'", TextView.class);
    // Looked up as a plain View because the same view is cast into the field and also gets the
    // listener; the description names both uses if the view is missing.
    view = Utils.findRequiredView(source, R.id.mText_checkState, "field 'mTextCheckState' and method 'onViewClicked'");
    target.mTextCheckState = Utils.castView(view, R.id.mText_checkState, "field 'mTextCheckState'", TextView.class);
    viewTextCheckState = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap calls onViewClicked only once.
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
    ReceiveSucceedActivity target = this.target;
    // The target being null is the once-only flag, because the next line clears it after the check
    // passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mTextJobTitle = null;
    target.mTextWorkTime = null;
    target.mTextMorningTime = null;
    target.mTextWorkAddress = null;
    target.mTextCheckState = null;

    // Removing the listener drops the anonymous class's hold on the activity, which it captured
    // through the final target parameter.
    viewTextCheckState.setOnClickListener(null);
    viewTextCheckState = null;
  }
}

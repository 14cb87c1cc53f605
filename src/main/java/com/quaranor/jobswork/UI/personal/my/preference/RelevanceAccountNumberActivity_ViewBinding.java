/*
 * Connects RelevanceAccountNumberActivity's @BindView fields and its onViewClicked handler to the
 * views of its layout. The constructor looks up each view by id, with butterknife's Utils failing
 * on a missing or wrongly typed view. It also attaches click listeners to the three row layouts.
 * unbind undoes all of this and can run only once.
 */
package com.quaranor.jobswork.UI.personal.my.preference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaranor.jobswork.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class RelevanceAccountNumberActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value is how a second unbind is detected.
   */
  private RelevanceAccountNumberActivity target;

  /**
   * The three row views are kept so that unbind can remove their click listeners.
   */
  private View linearWxView;

  private View linearQqView;

  private View linearWbView;

  @UiThread
  public RelevanceAccountNumberActivity_ViewBinding(RelevanceAccountNumberActivity target) {
    // Uses the activity window's decor view as the search root, so lookups see whatever content
    // the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelevanceAccountNumberActivity_ViewBinding(final RelevanceAccountNumberActivity target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.mTextWx = Utils.findRequiredViewAsType(source, R.id.mText_wx, "field 'mTextWx'", TextView.class);
    // Each row view is looked up once, cast for its field and kept for unbind. Its clicks reach
    // onViewClicked through DebouncingOnClickListener, which ignores rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.mLinear_wx, "field 'mLinearWx' and method 'onViewClicked'");
    target.mLinearWx = Utils.castView(view, R.id.mLinear_wx, "field 'mLinearWx'", LinearLayout.class);
    linearWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextQq = Utils.findRequiredViewAsType(source, R.id.mText_qq, "field 'mTextQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLinear_qq, "field 'mLinearQq' and method 'onViewClicked'");
    target.mLinearQq = Utils.castView(view, R.id.mLinear_qq, "field 'mLinearQq'", LinearLayout.class);
    linearQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextWb = Utils.findRequiredViewAsType(source, R.id.mText_wb, "field 'mTextWb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLinear_wb, "field 'mLinearWb' and method 'onViewClicked'");
    target.mLinearWb = Utils.castView(view, R.id.mLinear_wb, "field 'mLinearWb'", LinearLayout.class);
    linearWbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImageWX = Utils.findRequiredViewAsType(source, R.id.mImage_WX, "field 'mImageWX'", ImageView.class);
    target.mImageQQ = Utils.findRequiredViewAsType(source, R.id.mImage_qq, "field 'mImageQQ'", ImageView.class);
    target.mImageWB = Utils.findRequiredViewAsType(source, R.id.mImage_Wb, "field 'mImageWB'", ImageView.class);
    target.mLinearQQWB = Utils.findRequiredViewAsType(source, R.id.mLinearQQWB, "field 'mLinearQQWB'", LinearLayout.class);
    target.mTextHint = Utils.findRequiredViewAsType(source, R.id.mTextHint, "field 'mTextHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelevanceAccountNumberActivity target = this.target;
    // A second call throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null and must not be used.
    target.topbar = null;
    target.mTextWx = null;
    target.mLinearWx = null;
    target.mTextQq = null;
    target.mLinearQq = null;
    target.mTextWb = null;
    target.mLinearWb = null;
    target.mImageWX = null;
    target.mImageQQ = null;
    target.mImageWB = null;
    target.mLinearQQWB = null;
    target.mTextHint = null;

    // Listeners are removed from the stored row views so they no longer call into the activity.
    linearWxView.setOnClickListener(null);
    linearWxView = null;
    linearQqView.setOnClickListener(null);
    linearQqView = null;
    linearWbView.setOnClickListener(null);
    linearWbView = null;
  }
}

/*
 * Connects WalletSetActivity's view fields to the views in a layout and routes clicks on the three
 * account rows to its onViewClicked. The constructor looks up each required view by id under the
 * source view, assigns it to the target's field and keeps its own references to the clickable
 * rows. unbind clears every field and removes those click listeners, and it can succeed only once.
 */
package com.quaranor.jobswork.UI.personal.my.wallet;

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

public class WalletSetActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind call sees null and throws.
   */
  private WalletSetActivity target;

  /**
   * Kept so unbind can remove the click listener from this row.
   */
  private View mLinearZfbView;

  private View mLinearWxView;

  private View mLinearBankCardView;

  @UiThread
  public WalletSetActivity_ViewBinding(WalletSetActivity target) {
    // Uses the activity's window decor view as the root, so ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletSetActivity_ViewBinding(final WalletSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the field in its message, when the id is missing or the
    // view has the wrong type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.mLinear_zfb, "field 'mLinearZfb' and method 'onViewClicked'");
    target.mLinearZfb = Utils.castView(view, R.id.mLinear_zfb, "field 'mLinearZfb'", LinearLayout.class);
    mLinearZfbView = view;
    // DebouncingOnClickListener forwards the click to doClick and drops repeat clicks that arrive
    // in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLinear_wx, "field 'mLinearWx' and method 'onViewClicked'");
    target.mLinearWx = Utils.castView(view, R.id.mLinear_wx, "field 'mLinearWx'", LinearLayout.class);
    mLinearWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLinear_bankCard, "field 'mLinearBankCard' and method 'onViewClicked'");
    target.mLinearBankCard = Utils.castView(view, R.id.mLinear_bankCard, "field 'mLinearBankCard'", LinearLayout.class);
    mLinearBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImageZFB = Utils.findRequiredViewAsType(source, R.id.mImage_ZFB, "field 'mImageZFB'", ImageView.class);
    target.mTextZFB = Utils.findRequiredViewAsType(source, R.id.mText_ZFB, "field 'mTextZFB'", TextView.class);
    target.mImageWX = Utils.findRequiredViewAsType(source, R.id.mImage_WX, "field 'mImageWX'", ImageView.class);
    target.mTextWX = Utils.findRequiredViewAsType(source, R.id.mText_WX, "field 'mTextWX'", TextView.class);
    target.mImageBankCard = Utils.findRequiredViewAsType(source, R.id.mImage_bankCard, "field 'mImageBankCard'", ImageView.class);
    target.mTextBackCard = Utils.findRequiredViewAsType(source, R.id.mText_backCard, "field 'mTextBackCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletSetActivity target = this.target;
    // Throws if the bindings were already cleared, so unbind is single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mLinearZfb = null;
    target.mLinearWx = null;
    target.mLinearBankCard = null;
    target.mImageZFB = null;
    target.mTextZFB = null;
    target.mImageWX = null;
    target.mTextWX = null;
    target.mImageBankCard = null;
    target.mTextBackCard = null;

    // Removing the listeners releases the anonymous listeners that reference the activity, and
    // then the row references themselves are released.
    mLinearZfbView.setOnClickListener(null);
    mLinearZfbView = null;
    mLinearWxView.setOnClickListener(null);
    mLinearWxView = null;
    mLinearBankCardView.setOnClickListener(null);
    mLinearBankCardView = null;
  }
}

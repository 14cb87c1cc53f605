/*
 * Connects the layout's views to ConfirmPayActivity's fields and routes clicks on the three
 * payment rows and the settle button to onViewClicked. The constructor looks up each view in the
 * source (the window's decor view by default) and keeps the four clickable views so unbind can
 * detach their listeners. unbind clears the target reference first, so a second call throws
 * IllegalStateException; it then nulls every bound field and removes each listener.
 */
package com.quaranor.jobswork.UI.personal.hire;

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

public class ConfirmPayActivity_ViewBinding implements Unbinder {
  private ConfirmPayActivity target;

  private View viewLinearBalance;
  private View viewLinearWx;
  private View viewLinearZfb;
  private View viewTextSettle;

  @UiThread
  public ConfirmPayActivity_ViewBinding(ConfirmPayActivity target) {
    // Binding against the decor view requires the activity's content view to be set already, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmPayActivity_ViewBinding(final ConfirmPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.mTextReward = Utils.findRequiredViewAsType(source, R.id.mText_reward, "field 'mTextReward'", TextView.class);
    target.mTextSafe = Utils.findRequiredViewAsType(source, R.id.mText_safe, "field 'mTextSafe'", TextView.class);
    target.mTextServiceMoney = Utils.findRequiredViewAsType(source, R.id.mText_serviceMoney, "field 'mTextServiceMoney'", TextView.class);
    target.mTextAmount = Utils.findRequiredViewAsType(source, R.id.mText_amount, "field 'mTextAmount'", TextView.class);
    target.mImageBalance = Utils.findRequiredViewAsType(source, R.id.mImage_balance, "field 'mImageBalance'", ImageView.class);
    // The same lookup serves both the field and the click listener, and the description names both
    // for error messages.
    view = Utils.findRequiredView(source, R.id.mLinear_balance, "field 'mLinearBalance' and method 'onViewClicked'");
    target.mLinearBalance = Utils.castView(view, R.id.mLinear_balance, "field 'mLinearBalance'", LinearLayout.class);
    viewLinearBalance = view;
    // DebouncingOnClickListener ignores repeat clicks fired in quick succession, so a fast double
    // tap on a row or on settle reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImageWx = Utils.findRequiredViewAsType(source, R.id.mImage_wx, "field 'mImageWx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mLinear_wx, "field 'mLinearWx' and method 'onViewClicked'");
    target.mLinearWx = Utils.castView(view, R.id.mLinear_wx, "field 'mLinearWx'", LinearLayout.class);
    viewLinearWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImageZfb = Utils.findRequiredViewAsType(source, R.id.mImage_zfb, "field 'mImageZfb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mLinear_zfb, "field 'mLinearZfb' and method 'onViewClicked'");
    target.mLinearZfb = Utils.castView(view, R.id.mLinear_zfb, "field 'mLinearZfb'", LinearLayout.class);
    viewLinearZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextPayMoney = Utils.findRequiredViewAsType(source, R.id.mText_payMoney, "field 'mTextPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mText_settle, "field 'mTextSettle' and method 'onViewClicked'");
    target.mTextSettle = Utils.castView(view, R.id.mText_settle, "field 'mTextSettle'", TextView.class);
    viewTextSettle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ConfirmPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mTextReward = null;
    target.mTextSafe = null;
    target.mTextServiceMoney = null;
    target.mTextAmount = null;
    target.mImageBalance = null;
    target.mLinearBalance = null;
    target.mImageWx = null;
    target.mLinearWx = null;
    target.mImageZfb = null;
    target.mLinearZfb = null;
    target.mTextPayMoney = null;
    target.mTextSettle = null;

    // Listeners are removed through the kept views because the target's own view fields were
    // already nulled above.
    viewLinearBalance.setOnClickListener(null);
    viewLinearBalance = null;
    viewLinearWx.setOnClickListener(null);
    viewLinearWx = null;
    viewLinearZfb.setOnClickListener(null);
    viewLinearZfb = null;
    viewTextSettle.setOnClickListener(null);
    viewTextSettle = null;
  }
}

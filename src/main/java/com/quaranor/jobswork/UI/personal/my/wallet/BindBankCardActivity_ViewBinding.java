/*
 * Connects BindBankCardActivity's annotated fields to views in its layout and sends bind-button
 * clicks to onViewClicked; unbind undoes all of this. The one-argument constructor searches the
 * activity's decor view, while the two-argument constructor takes any root view, so the layout
 * must already be inflated when either one runs. Each required lookup throws if the id is missing
 * or the view has the wrong type, and the message names the quoted field.
 */
package com.quaranor.jobswork.UI.personal.my.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaranor.jobswork.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class BindBankCardActivity_ViewBinding implements Unbinder {
  private BindBankCardActivity target;

  /**
   * Kept separately so that unbind can still remove the click listener after the activity's own
   * field has been cleared.
   */
  private View mButtonBindBankCardView;

  @UiThread
  public BindBankCardActivity_ViewBinding(BindBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindBankCardActivity_ViewBinding(final BindBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.mEditPeopleName = Utils.findRequiredViewAsType(source, R.id.mEdit_peopleName, "field 'mEditPeopleName'", EditText.class);
    target.mEditIDNum = Utils.findRequiredViewAsType(source, R.id.mEdit_IDNum, "field 'mEditIDNum'", EditText.class);
    target.mEditCardNum = Utils.findRequiredViewAsType(source, R.id.mEdit_cardNum, "field 'mEditCardNum'", EditText.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.mEdit_phone, "field 'mEditPhone'", EditText.class);
    // Looked up once as a plain View because the same view is cast into the field and also given
    // the listener.
    view = Utils.findRequiredView(source, R.id.mButton_bindBankCard, "field 'mButtonBindBankCard' and method 'onViewClicked'");
    target.mButtonBindBankCard = Utils.castView(view, R.id.mButton_bindBankCard, "field 'mButtonBindBankCard'", Button.class);
    mButtonBindBankCardView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // finished dispatching, so a quick double tap calls onViewClicked only once.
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
    BindBankCardActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mEditPeopleName = null;
    target.mEditIDNum = null;
    target.mEditCardNum = null;
    target.mEditPhone = null;
    target.mButtonBindBankCard = null;

    // Clearing the listener drops the anonymous class's reference to the activity, so the button
    // no longer keeps the activity reachable.
    mButtonBindBankCardView.setOnClickListener(null);
    mButtonBindBankCardView = null;
  }
}

/*
 * Connects the views of a hire-order detail screen to the fields of a HireOrderDetailActivity
 * through ButterKnife's Utils lookups, and routes four clickable views to the activity's one
 * onViewClicked handler. The one-argument constructor picks the window's decor view as the search
 * root and hands off to the two-argument constructor, which looks up each view by resource id,
 * casts it and assigns it. unbind reverses this by nulling every bound field and detaching the
 * four click listeners, and it may run only once per binding.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class HireOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private HireOrderDetailActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the next three fields serve the
   * same purpose for the other clickable views.
   */
  private View viewQMUIRadiusImage;

  private View viewTextCallPhone;

  private View viewTextType1;

  private View viewTextType2;

  @UiThread
  public HireOrderDetailActivity_ViewBinding(HireOrderDetailActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it; the activity's content must already be set, or the required lookups below
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HireOrderDetailActivity_ViewBinding(final HireOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted description is used in that error message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.mImageStateType = Utils.findRequiredViewAsType(source, R.id.mImage_stateType, "field 'mImageStateType'", ImageView.class);
    target.mTextStateType = Utils.findRequiredViewAsType(source, R.id.mText_stateType, "field 'mTextStateType'", TextView.class);
    // Clickable views are found once and then cast, so the instance stored in the field is the
    // same one that gets the listener; the description names both field and method so a missing
    // view reports both.
    view = Utils.findRequiredView(source, R.id.mQMUIRadiusImage, "field 'mQMUIRadiusImage' and method 'onViewClicked'");
    target.mQMUIRadiusImage = Utils.castView(view, R.id.mQMUIRadiusImage, "field 'mQMUIRadiusImage'", QMUIRadiusImageView.class);
    viewQMUIRadiusImage = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it after the
    // current one, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves the image, call-phone text and both type texts, so onViewClicked
        // must tell them apart from the view it is passed, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.mTextCompanyName = Utils.findRequiredViewAsType(source, R.id.mText_companyName, "field 'mTextCompanyName'", TextView.class);
    target.mTextIntegrity = Utils.findRequiredViewAsType(source, R.id.mText_integrity, "field 'mTextIntegrity'", TextView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.mViewLine = Utils.findRequiredView(source, R.id.mView_line, "field 'mViewLine'");
    target.mTextVolumeNum = Utils.findRequiredViewAsType(source, R.id.mText_volumeNum, "field 'mTextVolumeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mText_callPhone, "field 'mTextCallPhone' and method 'onViewClicked'");
    target.mTextCallPhone = Utils.castView(view, R.id.mText_callPhone, "field 'mTextCallPhone'", TextView.class);
    viewTextCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextWorkAddress = Utils.findRequiredViewAsType(source, R.id.mText_workAddress, "field 'mTextWorkAddress'", TextView.class);
    target.mTextWorkTime = Utils.findRequiredViewAsType(source, R.id.mText_workTime, "field 'mTextWorkTime'", TextView.class);
    target.mTextProject = Utils.findRequiredViewAsType(source, R.id.mText_project, "field 'mTextProject'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.mText_price, "field 'mTextPrice'", TextView.class);
    target.mTextNum = Utils.findRequiredViewAsType(source, R.id.mText_Num, "field 'mTextNum'", TextView.class);
    target.mTextOrderPrice = Utils.findRequiredViewAsType(source, R.id.mText_orderPrice, "field 'mTextOrderPrice'", TextView.class);
    target.mTextServiceMoney = Utils.findRequiredViewAsType(source, R.id.mText_serviceMoney, "field 'mTextServiceMoney'", TextView.class);
    target.mTextAmountReceived = Utils.findRequiredViewAsType(source, R.id.mText_amountReceived, "field 'mTextAmountReceived'", TextView.class);
    target.mLinearContentDetail = Utils.findRequiredViewAsType(source, R.id.mLinear_ContentDetail, "field 'mLinearContentDetail'", LinearLayout.class);
    target.mTextCreateTime = Utils.findRequiredViewAsType(source, R.id.mText_createTime, "field 'mTextCreateTime'", TextView.class);
    target.mTextOrderNumber = Utils.findRequiredViewAsType(source, R.id.mText_orderNumber, "field 'mTextOrderNumber'", TextView.class);
    // Both type texts are clickable and share the same handler, like the image and call-phone
    // views above.
    view = Utils.findRequiredView(source, R.id.mText_type1, "field 'mTextType1' and method 'onViewClicked'");
    target.mTextType1 = Utils.castView(view, R.id.mText_type1, "field 'mTextType1'", TextView.class);
    viewTextType1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mText_type2, "field 'mTextType2' and method 'onViewClicked'");
    target.mTextType2 = Utils.castView(view, R.id.mText_type2, "field 'mTextType2'", TextView.class);
    viewTextType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLinearDealOrder = Utils.findRequiredViewAsType(source, R.id.mLinear_dealOrder, "field 'mLinearDealOrder'", LinearLayout.class);
    target.mTextHintContent = Utils.findRequiredViewAsType(source, R.id.mText_hintContent, "field 'mTextHintContent'", TextView.class);
    target.mImageNumAndAddress = Utils.findRequiredViewAsType(source, R.id.mImage_numAndAddress, "field 'mImageNumAndAddress'", ImageView.class);
    target.mTextNumAndAddress = Utils.findRequiredViewAsType(source, R.id.mText_numAndAddress, "field 'mTextNumAndAddress'", TextView.class);
    target.mTextWorkType = Utils.findRequiredViewAsType(source, R.id.mText_workType, "field 'mTextWorkType'", TextView.class);
    target.mLinearOrderMoney = Utils.findRequiredViewAsType(source, R.id.mLinear_orderMoney, "field 'mLinearOrderMoney'", LinearLayout.class);
    target.mLinearServiceMoney = Utils.findRequiredViewAsType(source, R.id.mLinear_serviceMoney, "field 'mLinearServiceMoney'", LinearLayout.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.mText_title, "field 'mTextTitle'", TextView.class);
    target.mTextUnitName = Utils.findRequiredViewAsType(source, R.id.mText_unitName, "field 'mTextUnitName'", TextView.class);
    target.mLinearHeader = Utils.findRequiredViewAsType(source, R.id.mLinear_header, "field 'mLinearHeader'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HireOrderDetailActivity target = this.target;
    // Because target is nulled just below, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so activity code that runs after
    // unbind must not use them.
    target.topbar = null;
    target.mImageStateType = null;
    target.mTextStateType = null;
    target.mQMUIRadiusImage = null;
    target.mTextCompanyName = null;
    target.mTextIntegrity = null;
    target.mViewLine = null;
    target.mTextVolumeNum = null;
    target.mTextCallPhone = null;
    target.mTextWorkAddress = null;
    target.mTextWorkTime = null;
    target.mTextProject = null;
    target.mTextPrice = null;
    target.mTextNum = null;
    target.mTextOrderPrice = null;
    target.mTextServiceMoney = null;
    target.mTextAmountReceived = null;
    target.mLinearContentDetail = null;
    target.mTextCreateTime = null;
    target.mTextOrderNumber = null;
    target.mTextType1 = null;
    target.mTextType2 = null;
    target.mLinearDealOrder = null;
    target.mTextHintContent = null;
    target.mImageNumAndAddress = null;
    target.mTextNumAndAddress = null;
    target.mTextWorkType = null;
    target.mLinearOrderMoney = null;
    target.mLinearServiceMoney = null;
    target.mTextTitle = null;
    target.mTextUnitName = null;
    target.mLinearHeader = null;

    // Each anonymous listener holds the activity, so removing it stops these views from keeping a
    // reference to it; the four view fields are set when the constructor completes, so they are
    // not null here on a first call.
    viewQMUIRadiusImage.setOnClickListener(null);
    viewQMUIRadiusImage = null;
    viewTextCallPhone.setOnClickListener(null);
    viewTextCallPhone = null;
    viewTextType1.setOnClickListener(null);
    viewTextType1 = null;
    viewTextType2.setOnClickListener(null);
    viewTextType2 = null;
  }
}

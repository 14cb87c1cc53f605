/*
 * Binds the views of the release-work-order screen into fields of ReleaseWorkOrderActivity and
 * routes their clicks to it, using Butter Knife's Unbinder contract. The constructor looks up
 * every view by resource id under a root view and casts it into the activity's field. It also
 * gives 17 clickable views a debouncing listener that forwards the clicked view to the activity's
 * onViewClicked, and it keeps those views in its own fields. unbind() later nulls the activity's
 * fields and detaches those listeners. It may be called only once per binding.
 */
package com.quaranor.jobswork.UI.personal.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaranor.jobswork.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ReleaseWorkOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); a null value marks the binding as already cleared.
   */
  private ReleaseWorkOrderActivity target;

  /**
   * Each view* field keeps a clickable view so that unbind() can remove its listener. The view is
   * kept here even when the activity has no field for it, as with the insurance notice text.
   */
  private View viewRadioButtonReleaseUnlimited;

  private View viewRadioButtonReleaseMan;

  private View viewRadioButtonReleaseWomen;

  private View viewRadioButtonReleaseRewardTime;

  private View viewRadioButtonReleaseRewardPiece;

  private View viewRadioButtonReleaseRewardTimePiece;

  private View viewImageSelect;

  private View viewTextStartTime;

  private View viewTextEndTime;

  private View viewTextStartAndEndTime;

  private View viewTextReward;

  private View viewImageSwitchWorkAddress;

  private View viewImageMasterCost;

  private View viewTextType;

  private View viewButtonRelease;

  private View viewImageHint;

  private View viewTextInsuranceKnow;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window. The
   * content view must already be set, or the first required lookup fails.
   */
  @UiThread
  public ReleaseWorkOrderActivity_ViewBinding(ReleaseWorkOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing under source makes Utils throw IllegalStateException carrying the quoted
   * description, so a layout change that drops or renames one of these views fails here rather
   * than later in the activity. A view of the wrong class fails the same way in castView.
   */
  @UiThread
  public ReleaseWorkOrderActivity_ViewBinding(final ReleaseWorkOrderActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, so it only ever refers to the
    // most recent lookup.
    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    // Each clickable view goes through the same four steps: find it, cast it into the activity's
    // field, keep it for unbind(), then attach a listener that forwards the clicked view to
    // onViewClicked, which tells the views apart.
    view = Utils.findRequiredView(source, R.id.mRadioButton_releaseUnlimited, "field 'mRadioButtonReleaseUnlimited' and method 'onViewClicked'");
    target.mRadioButtonReleaseUnlimited = Utils.castView(view, R.id.mRadioButton_releaseUnlimited, "field 'mRadioButtonReleaseUnlimited'", RadioButton.class);
    viewRadioButtonReleaseUnlimited = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one. A double tap on any of these views therefore reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRadioButton_releaseMan, "field 'mRadioButtonReleaseMan' and method 'onViewClicked'");
    target.mRadioButtonReleaseMan = Utils.castView(view, R.id.mRadioButton_releaseMan, "field 'mRadioButtonReleaseMan'", RadioButton.class);
    viewRadioButtonReleaseMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRadioButton_releaseWomen, "field 'mRadioButtonReleaseWomen' and method 'onViewClicked'");
    target.mRadioButtonReleaseWomen = Utils.castView(view, R.id.mRadioButton_releaseWomen, "field 'mRadioButtonReleaseWomen'", RadioButton.class);
    viewRadioButtonReleaseWomen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the sex group itself is bound as a field. Clicks on its three buttons go through
    // onViewClicked; the activity adds its own change listener on the group to read the choice.
    target.mRadioGroupSex = Utils.findRequiredViewAsType(source, R.id.mRadioGroup_sex, "field 'mRadioGroupSex'", RadioGroup.class);
    // Reward-type buttons use the same shared handler as the sex buttons, so onViewClicked must
    // tell all six radio buttons apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.mRadioButton_releaseRewardTime, "field 'mRadioButtonReleaseRewardTime' and method 'onViewClicked'");
    target.mRadioButtonReleaseRewardTime = Utils.castView(view, R.id.mRadioButton_releaseRewardTime, "field 'mRadioButtonReleaseRewardTime'", RadioButton.class);
    viewRadioButtonReleaseRewardTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRadioButton_releaseRewardPiece, "field 'mRadioButtonReleaseRewardPiece' and method 'onViewClicked'");
    target.mRadioButtonReleaseRewardPiece = Utils.castView(view, R.id.mRadioButton_releaseRewardPiece, "field 'mRadioButtonReleaseRewardPiece'", RadioButton.class);
    viewRadioButtonReleaseRewardPiece = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRadioButton_releaseRewardTimePiece, "field 'mRadioButtonReleaseRewardTimePiece' and method 'onViewClicked'");
    target.mRadioButtonReleaseRewardTimePiece = Utils.castView(view, R.id.mRadioButton_releaseRewardTimePiece, "field 'mRadioButtonReleaseRewardTimePiece'", RadioButton.class);
    viewRadioButtonReleaseRewardTimePiece = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The reward-type group is bound the same way: its buttons' clicks go to onViewClicked and the
    // activity's own change listener on the group reads the choice.
    target.mRadioGroupRewardType = Utils.findRequiredViewAsType(source, R.id.mRadioGroup_rewardType, "field 'mRadioGroupRewardType'", RadioGroup.class);
    // The image picker trigger, the three time texts and the reward text below are clickable views
    // bound through the same find, cast, keep and listen steps.
    view = Utils.findRequiredView(source, R.id.mImage_select, "field 'mImageSelect' and method 'onViewClicked'");
    target.mImageSelect = Utils.castView(view, R.id.mImage_select, "field 'mImageSelect'", ImageView.class);
    viewImageSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mText_startTime, "field 'mTextStartTime' and method 'onViewClicked'");
    target.mTextStartTime = Utils.castView(view, R.id.mText_startTime, "field 'mTextStartTime'", TextView.class);
    viewTextStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mText_endTime, "field 'mTextEndTime' and method 'onViewClicked'");
    target.mTextEndTime = Utils.castView(view, R.id.mText_endTime, "field 'mTextEndTime'", TextView.class);
    viewTextEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mText_startAndEndTime, "field 'mTextStartAndEndTime' and method 'onViewClicked'");
    target.mTextStartAndEndTime = Utils.castView(view, R.id.mText_startAndEndTime, "field 'mTextStartAndEndTime'", TextView.class);
    viewTextStartAndEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The reward containers and separator are bound without listeners. mViewLineReward is kept as
    // a plain View because findRequiredView does no cast, so it accepts any view class at that id.
    target.mLinearReward = Utils.findRequiredViewAsType(source, R.id.mLinear_reward, "field 'mLinearReward'", LinearLayout.class);
    target.mViewLineReward = Utils.findRequiredView(source, R.id.mView_lineReward, "field 'mViewLineReward'");
    target.mLinearExtraMoney = Utils.findRequiredViewAsType(source, R.id.mLinear_extraMoney, "field 'mLinearExtraMoney'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mText_reward, "field 'mTextReward' and method 'onViewClicked'");
    target.mTextReward = Utils.castView(view, R.id.mText_reward, "field 'mTextReward'", TextView.class);
    viewTextReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The work content and requirement editors and their paired text views are bound without
    // listeners; the activity only reads or shows them.
    target.mEditWorkContent = Utils.findRequiredViewAsType(source, R.id.mEdit_workContent, "field 'mEditWorkContent'", EditText.class);
    target.mEditWorkRequire = Utils.findRequiredViewAsType(source, R.id.mEdit_workRequire, "field 'mEditWorkRequire'", EditText.class);
    target.mTextWorkContent = Utils.findRequiredViewAsType(source, R.id.mText_workContent, "field 'mTextWorkContent'", TextView.class);
    target.mTextWorkRequire = Utils.findRequiredViewAsType(source, R.id.mText_workRequire, "field 'mTextWorkRequire'", TextView.class);
    // The address-switch image and the master-cost image both forward their clicks to
    // onViewClicked like every other clickable view here.
    view = Utils.findRequiredView(source, R.id.mImage_switchWorkAddress, "field 'mImageSwitchWorkAddress' and method 'onViewClicked'");
    target.mImageSwitchWorkAddress = Utils.castView(view, R.id.mImage_switchWorkAddress, "field 'mImageSwitchWorkAddress'", ImageView.class);
    viewImageSwitchWorkAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImage_masterCost, "field 'mImageMasterCost' and method 'onViewClicked'");
    target.mImageMasterCost = Utils.castView(view, R.id.mImage_masterCost, "field 'mImageMasterCost'", ImageView.class);
    viewImageMasterCost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image list and the title editor are bound as plain fields; any adapter for the list is
    // set elsewhere.
    target.mRecycleImage = Utils.findRequiredViewAsType(source, R.id.mRecycle_image, "field 'mRecycleImage'", RecyclerView.class);
    target.mEditTitleName = Utils.findRequiredViewAsType(source, R.id.mEdit_titleName, "field 'mEditTitleName'", EditText.class);
    // The type text is clickable, while the numeric, reward, extra and contact editors that follow
    // are bound only as fields.
    view = Utils.findRequiredView(source, R.id.mText_type, "field 'mTextType' and method 'onViewClicked'");
    target.mTextType = Utils.castView(view, R.id.mText_type, "field 'mTextType'", TextView.class);
    viewTextType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditRequireNum = Utils.findRequiredViewAsType(source, R.id.mEdit_requireNum, "field 'mEditRequireNum'", EditText.class);
    target.mEditReword = Utils.findRequiredViewAsType(source, R.id.mEdit_reword, "field 'mEditReword'", EditText.class);
    target.mEditExtra = Utils.findRequiredViewAsType(source, R.id.mEdit_extra, "field 'mEditExtra'", EditText.class);
    target.mEditLinkMan = Utils.findRequiredViewAsType(source, R.id.mEdit_linkMan, "field 'mEditLinkMan'", EditText.class);
    target.mEditLinkPhone = Utils.findRequiredViewAsType(source, R.id.mEdit_linkPhone, "field 'mEditLinkPhone'", EditText.class);
    target.mEditEmail = Utils.findRequiredViewAsType(source, R.id.mEdit_email, "field 'mEditEmail'", EditText.class);
    // The hint image is the last clickable view before the insurance texts, which are bound
    // without listeners.
    view = Utils.findRequiredView(source, R.id.mImage_hint, "field 'mImageHint' and method 'onViewClicked'");
    target.mImageHint = Utils.castView(view, R.id.mImage_hint, "field 'mImageHint'", ImageView.class);
    viewImageHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextBuySafe = Utils.findRequiredViewAsType(source, R.id.mText_buySafe, "field 'mTextBuySafe'", TextView.class);
    target.mTextReadAgree = Utils.findRequiredViewAsType(source, R.id.mText_readAgree, "field 'mTextReadAgree'", TextView.class);
    // The release button uses the same debounced listener, so a fast double tap reaches
    // onViewClicked once.
    view = Utils.findRequiredView(source, R.id.mButton_release, "field 'mButtonRelease' and method 'onViewClicked'");
    target.mButtonRelease = Utils.castView(view, R.id.mButton_release, "field 'mButtonRelease'", Button.class);
    viewButtonRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextAddress = Utils.findRequiredViewAsType(source, R.id.mText_address, "field 'mTextAddress'", TextView.class);
    // Only a listener is attached here: the activity has no field for this view, so the
    // description names only the method. As a result unbind() has nothing to null on the activity
    // for it, but it still detaches its listener.
    view = Utils.findRequiredView(source, R.id.mText_insuranceKnow, "method 'onViewClicked'");
    viewTextInsuranceKnow = view;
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
    // Works on a local copy because the field is cleared before the activity's fields are nulled.
    ReleaseWorkOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any later unbind() call hit the guard above.
    this.target = null;

    // Nulls every field the constructor filled on the activity, so the destroyed view tree is no
    // longer referenced. Activity code that touches these fields after unbind() will get a
    // NullPointerException.
    target.topbar = null;
    target.mRadioButtonReleaseUnlimited = null;
    target.mRadioButtonReleaseMan = null;
    target.mRadioButtonReleaseWomen = null;
    target.mRadioGroupSex = null;
    target.mRadioButtonReleaseRewardTime = null;
    target.mRadioButtonReleaseRewardPiece = null;
    target.mRadioButtonReleaseRewardTimePiece = null;
    target.mRadioGroupRewardType = null;
    target.mImageSelect = null;
    target.mTextStartTime = null;
    target.mTextEndTime = null;
    target.mTextStartAndEndTime = null;
    target.mLinearReward = null;
    target.mViewLineReward = null;
    target.mLinearExtraMoney = null;
    target.mTextReward = null;
    target.mEditWorkContent = null;
    target.mEditWorkRequire = null;
    target.mTextWorkContent = null;
    target.mTextWorkRequire = null;
    target.mImageSwitchWorkAddress = null;
    target.mImageMasterCost = null;
    target.mRecycleImage = null;
    target.mEditTitleName = null;
    target.mTextType = null;
    target.mEditRequireNum = null;
    target.mEditReword = null;
    target.mEditExtra = null;
    target.mEditLinkMan = null;
    target.mEditLinkPhone = null;
    target.mEditEmail = null;
    target.mImageHint = null;
    target.mTextBuySafe = null;
    target.mTextReadAgree = null;
    target.mButtonRelease = null;
    target.mTextAddress = null;

    // Removing each listener drops the anonymous listener, which holds the activity. Each kept
    // view is then nulled so the binding itself stops referencing the view tree. All 17 kept views
    // are handled, matching the 17 listeners set in the constructor.
    viewRadioButtonReleaseUnlimited.setOnClickListener(null);
    viewRadioButtonReleaseUnlimited = null;
    viewRadioButtonReleaseMan.setOnClickListener(null);
    viewRadioButtonReleaseMan = null;
    viewRadioButtonReleaseWomen.setOnClickListener(null);
    viewRadioButtonReleaseWomen = null;
    viewRadioButtonReleaseRewardTime.setOnClickListener(null);
    viewRadioButtonReleaseRewardTime = null;
    viewRadioButtonReleaseRewardPiece.setOnClickListener(null);
    viewRadioButtonReleaseRewardPiece = null;
    viewRadioButtonReleaseRewardTimePiece.setOnClickListener(null);
    viewRadioButtonReleaseRewardTimePiece = null;
    viewImageSelect.setOnClickListener(null);
    viewImageSelect = null;
    viewTextStartTime.setOnClickListener(null);
    viewTextStartTime = null;
    viewTextEndTime.setOnClickListener(null);
    viewTextEndTime = null;
    viewTextStartAndEndTime.setOnClickListener(null);
    viewTextStartAndEndTime = null;
    viewTextReward.setOnClickListener(null);
    viewTextReward = null;
    viewImageSwitchWorkAddress.setOnClickListener(null);
    viewImageSwitchWorkAddress = null;
    viewImageMasterCost.setOnClickListener(null);
    viewImageMasterCost = null;
    viewTextType.setOnClickListener(null);
    viewTextType = null;
    viewImageHint.setOnClickListener(null);
    viewImageHint = null;
    viewButtonRelease.setOnClickListener(null);
    viewButtonRelease = null;
    viewTextInsuranceKnow.setOnClickListener(null);
    viewTextInsuranceKnow = null;
  }
}

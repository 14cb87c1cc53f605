/*
 * Binds the views of PersonalDataActivity's layout into that activity's fields and wires their
 * clicks, then undoes both on request. The constructor looks up each id under a root view. Each
 * view must exist and have the expected class, and is stored in the target's field. Six of those
 * views, the round image and the five rows for sex, identity, age, education and area, also get a
 * debounced click listener that calls target.onViewClicked with the clicked view. The binder keeps
 * the target and those six views so that unbind, which may run only once, can null every field and
 * detach every listener.
 */
package com.quaranor.jobswork.UI.personal.my.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaranor.jobswork.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value is how unbind recognises a second call.
   */
  private PersonalDataActivity target;

  /**
   * Each of these six views is stored only so unbind can remove the listener set on it; the
   * activity's own field for the same view is cleared separately.
   */
  private View mQMUIRadiusImageClickView;

  private View mLinearSexClickView;

  private View mLinearIdentityClickView;

  private View mLinearAgeClickView;

  private View mLinearEducationClickView;

  private View mLinearAreaClickView;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched in the whole window;
   * the activity's layout must already be set, or the first required lookup fails.
   */
  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order and stop at the first missing or mistyped view, which leaves the
   * fields assigned before it already set on the target.
   */
  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    View view;
    // The description names both the field and the click method, so an error for a missing id
    // points at both uses of this view.
    view = Utils.findRequiredView(source, R.id.mQMUIRadiusImage, "field 'mQMUIRadiusImage' and method 'onViewClicked'");
    target.mQMUIRadiusImage = Utils.castView(view, R.id.mQMUIRadiusImage, "field 'mQMUIRadiusImage'", QMUIRadiusImageView.class);
    mQMUIRadiusImageClickView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, and each of the
    // six listeners passes the clicked view so the single onViewClicked can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditNickName = Utils.findRequiredViewAsType(source, R.id.mEdit_nickName, "field 'mEditNickName'", EditText.class);
    target.mTextSex = Utils.findRequiredViewAsType(source, R.id.mText_sex, "field 'mTextSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLinear_sex, "field 'mLinearSex' and method 'onViewClicked'");
    target.mLinearSex = Utils.castView(view, R.id.mLinear_sex, "field 'mLinearSex'", LinearLayout.class);
    mLinearSexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextIdentity = Utils.findRequiredViewAsType(source, R.id.mText_identity, "field 'mTextIdentity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLinear_identity, "field 'mLinearIdentity' and method 'onViewClicked'");
    target.mLinearIdentity = Utils.castView(view, R.id.mLinear_identity, "field 'mLinearIdentity'", LinearLayout.class);
    mLinearIdentityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextAge = Utils.findRequiredViewAsType(source, R.id.mText_age, "field 'mTextAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLinear_age, "field 'mLinearAge' and method 'onViewClicked'");
    target.mLinearAge = Utils.castView(view, R.id.mLinear_age, "field 'mLinearAge'", LinearLayout.class);
    mLinearAgeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditHeight = Utils.findRequiredViewAsType(source, R.id.mEdit_height, "field 'mEditHeight'", EditText.class);
    target.mTextEducation = Utils.findRequiredViewAsType(source, R.id.mText_education, "field 'mTextEducation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLinear_education, "field 'mLinearEducation' and method 'onViewClicked'");
    target.mLinearEducation = Utils.castView(view, R.id.mLinear_education, "field 'mLinearEducation'", LinearLayout.class);
    mLinearEducationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextArea = Utils.findRequiredViewAsType(source, R.id.mText_area, "field 'mTextArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLinear_area, "field 'mLinearArea' and method 'onViewClicked'");
    target.mLinearArea = Utils.castView(view, R.id.mLinear_area, "field 'mLinearArea'", LinearLayout.class);
    mLinearAreaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views from here on are plain field bindings with no listener, so unbind only has to null
    // them.
    target.mEditEmail = Utils.findRequiredViewAsType(source, R.id.mEdit_email, "field 'mEditEmail'", EditText.class);
    target.mEditSignature = Utils.findRequiredViewAsType(source, R.id.mEdit_signature, "field 'mEditSignature'", EditText.class);
    target.mImagePhoto = Utils.findRequiredViewAsType(source, R.id.mImage_photo, "field 'mImagePhoto'", ImageView.class);
    target.mImageSex = Utils.findRequiredViewAsType(source, R.id.mImage_sex, "field 'mImageSex'", ImageView.class);
    target.mImageIdentity = Utils.findRequiredViewAsType(source, R.id.mImage_identity, "field 'mImageIdentity'", ImageView.class);
    target.mImageAge = Utils.findRequiredViewAsType(source, R.id.mImage_age, "field 'mImageAge'", ImageView.class);
    target.mImageEducation = Utils.findRequiredViewAsType(source, R.id.mImage_education, "field 'mImageEducation'", ImageView.class);
    target.mImageArea = Utils.findRequiredViewAsType(source, R.id.mImage_area, "field 'mImageArea'", ImageView.class);
  }

  /**
   * Must follow the constructor and run at most once: the first call nulls target before any other
   * work, so a second call reaches the null check and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding its views after unbinding; code in the
    // activity that reads one of them afterwards gets null.
    target.topbar = null;
    target.mQMUIRadiusImage = null;
    target.mEditNickName = null;
    target.mTextSex = null;
    target.mLinearSex = null;
    target.mTextIdentity = null;
    target.mLinearIdentity = null;
    target.mTextAge = null;
    target.mLinearAge = null;
    target.mEditHeight = null;
    target.mTextEducation = null;
    target.mLinearEducation = null;
    target.mTextArea = null;
    target.mLinearArea = null;
    target.mEditEmail = null;
    target.mEditSignature = null;
    target.mImagePhoto = null;
    target.mImageSex = null;
    target.mImageIdentity = null;
    target.mImageAge = null;
    target.mImageEducation = null;
    target.mImageArea = null;

    // The anonymous listeners capture the final target parameter, so removing them from the views
    // is what drops the views' references back to the activity.
    mQMUIRadiusImageClickView.setOnClickListener(null);
    mQMUIRadiusImageClickView = null;
    mLinearSexClickView.setOnClickListener(null);
    mLinearSexClickView = null;
    mLinearIdentityClickView.setOnClickListener(null);
    mLinearIdentityClickView = null;
    mLinearAgeClickView.setOnClickListener(null);
    mLinearAgeClickView = null;
    mLinearEducationClickView.setOnClickListener(null);
    mLinearEducationClickView = null;
    mLinearAreaClickView.setOnClickListener(null);
    mLinearAreaClickView = null;
  }
}

/*
 * Binds the views of a fragment's layout to CompanyMyFragment's fields, and wires click handling
 * for part of them. The constructor looks up each view by resource id in the given source view and
 * stores it in the matching target field. For the ten clickable views it also keeps the raw View
 * and sets a debounced listener that forwards to target.onViewClicked. unbind reverses this
 * exactly once: it nulls the target's fields, then detaches the saved listeners. A second unbind
 * call throws.
 */
package com.quaranor.jobswork.UI.companyFragment;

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

/**
 * Implements ButterKnife's Unbinder, so the fragment can hold this object and call unbind when its
 * view goes away.
 */
public class CompanyMyFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being populated. It is set to null by unbind, and that null is how a repeated
     * unbind is detected.
     */
    private CompanyMyFragment target;

    /**
     * Raw View references, kept only for views that received a click listener. unbind needs them
     * to remove the listeners, because the typed target fields are nulled first.
     */
    private View mQMUIRadiusImageView;
    private View mTextIdentificationView;
    private View mLinearInformationView;
    private View mLinearWalletView;
    private View mTextUserRechargeView;
    private View mLinearInviteView;
    private View mLinearAddressManagerView;
    private View mLinearMessageNotifyView;
    private View mLinearFeedBackView;
    private View mLinearPreferenceView;

    /**
     * Must run on the UI thread. source must be the inflated layout that contains every id looked
     * up below.
     */
    @UiThread
    public CompanyMyFragment_ViewBinding(final CompanyMyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent from source or the view is not a
        // QMUITopBar. The quoted text only labels the error message.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
        View view;
        // Clickable views are found first as plain View so the same reference can be cast for the
        // field, saved for unbind and given a listener. The description names both the field and
        // the handler method for error reporting.
        view = Utils.findRequiredView(source, R.id.mQMUIRadiusImage, "field 'mQMUIRadiusImage' and method 'onViewClicked'");
        target.mQMUIRadiusImage = Utils.castView(view, R.id.mQMUIRadiusImage, "field 'mQMUIRadiusImage'", QMUIRadiusImageView.class);
        mQMUIRadiusImageView = view;
        // The debouncing listener drops repeat clicks that arrive before it resets, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All ten clickable views forward to the same onViewClicked. The fragment must
                // tell them apart by the view passed in, for example by its id.
                target.onViewClicked(p0);
            }
        });
        // Display-only views such as these three text views get no listener and no saved View
        // reference, so unbind only nulls their fields.
        target.mTextUnLogin = Utils.findRequiredViewAsType(source, R.id.mText_unLogin, "field 'mTextUnLogin'", TextView.class);
        target.mTextName = Utils.findRequiredViewAsType(source, R.id.mText_name, "field 'mTextName'", TextView.class);
        target.mTextID = Utils.findRequiredViewAsType(source, R.id.mText_ID, "field 'mTextID'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mText_identification, "field 'mTextIdentification' and method 'onViewClicked'");
        target.mTextIdentification = Utils.castView(view, R.id.mText_identification, "field 'mTextIdentification'", TextView.class);
        mTextIdentificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mLinear_information, "field 'mLinearInformation' and method 'onViewClicked'");
        target.mLinearInformation = Utils.castView(view, R.id.mLinear_information, "field 'mLinearInformation'", LinearLayout.class);
        mLinearInformationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mTextBalanceInfo and mImageInto are bound without listeners, while the surrounding
        // mLinearWallet row is the clickable element.
        target.mTextBalanceInfo = Utils.findRequiredViewAsType(source, R.id.mText_balance_info, "field 'mTextBalanceInfo'", TextView.class);
        target.mImageInto = Utils.findRequiredViewAsType(source, R.id.mImage_into, "field 'mImageInto'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mLinear_wallet, "field 'mLinearWallet' and method 'onViewClicked'");
        target.mLinearWallet = Utils.castView(view, R.id.mLinear_wallet, "field 'mLinearWallet'", LinearLayout.class);
        mLinearWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mLinearBalance and mTextBalance are plain lookups. Only the recharge text next to them
        // reacts to clicks.
        target.mLinearBalance = Utils.findRequiredViewAsType(source, R.id.mLinear_balance, "field 'mLinearBalance'", LinearLayout.class);
        target.mTextBalance = Utils.findRequiredViewAsType(source, R.id.mText_balance, "field 'mTextBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mText_userRecharge, "field 'mTextUserRecharge' and method 'onViewClicked'");
        target.mTextUserRecharge = Utils.castView(view, R.id.mText_userRecharge, "field 'mTextUserRecharge'", TextView.class);
        mTextUserRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mLinear_invite, "field 'mLinearInvite' and method 'onViewClicked'");
        target.mLinearInvite = Utils.castView(view, R.id.mLinear_invite, "field 'mLinearInvite'", LinearLayout.class);
        mLinearInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mLinear_addressManager, "field 'mLinearAddressManager' and method 'onViewClicked'");
        target.mLinearAddressManager = Utils.castView(view, R.id.mLinear_addressManager, "field 'mLinearAddressManager'", LinearLayout.class);
        mLinearAddressManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mLinear_messageNotify, "field 'mLinearMessageNotify' and method 'onViewClicked'");
        target.mLinearMessageNotify = Utils.castView(view, R.id.mLinear_messageNotify, "field 'mLinearMessageNotify'", LinearLayout.class);
        mLinearMessageNotifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mLinear_feedBack, "field 'mLinearFeedBack' and method 'onViewClicked'");
        target.mLinearFeedBack = Utils.castView(view, R.id.mLinear_feedBack, "field 'mLinearFeedBack'", LinearLayout.class);
        mLinearFeedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mLinear_preference, "field 'mLinearPreference' and method 'onViewClicked'");
        target.mLinearPreference = Utils.castView(view, R.id.mLinear_preference, "field 'mLinearPreference'", LinearLayout.class);
        mLinearPreferenceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mTextFreeze is the last lookup and is display-only. If any required lookup above fails,
        // construction stops there and no later field is assigned.
        target.mTextFreeze = Utils.findRequiredViewAsType(source, R.id.mText_freeze, "field 'mTextFreeze'", TextView.class);
    }

    /**
     * Clears everything the constructor set up. It may be called only once per binding.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local so the field can be cleared before the fragment's own
        // fields are reset.
        CompanyMyFragment target = this.target;
        // Guards against double unbinding. The field is null only after a previous call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Marking the binding cleared before the remaining work means that a failure further down
        // still leaves later calls rejected.
        this.target = null;

        // Nulling every bound field releases the fragment's hold on the old view hierarchy, even
        // though the fragment itself may live on.
        target.topbar = null;
        target.mQMUIRadiusImage = null;
        target.mTextUnLogin = null;
        target.mTextName = null;
        target.mTextID = null;
        target.mTextIdentification = null;
        target.mLinearInformation = null;
        target.mTextBalanceInfo = null;
        target.mImageInto = null;
        target.mLinearWallet = null;
        target.mLinearBalance = null;
        target.mTextBalance = null;
        target.mTextUserRecharge = null;
        target.mLinearInvite = null;
        target.mLinearAddressManager = null;
        target.mLinearMessageNotify = null;
        target.mLinearFeedBack = null;
        target.mLinearPreference = null;
        target.mTextFreeze = null;

        // Each anonymous listener captures target, so the listener is removed from the view before
        // the saved reference is dropped. Otherwise the view would keep the fragment reachable
        // through its listener.
        mQMUIRadiusImageView.setOnClickListener(null);
        mQMUIRadiusImageView = null;
        mTextIdentificationView.setOnClickListener(null);
        mTextIdentificationView = null;
        mLinearInformationView.setOnClickListener(null);
        mLinearInformationView = null;
        mLinearWalletView.setOnClickListener(null);
        mLinearWalletView = null;
        mTextUserRechargeView.setOnClickListener(null);
        mTextUserRechargeView = null;
        mLinearInviteView.setOnClickListener(null);
        mLinearInviteView = null;
        mLinearAddressManagerView.setOnClickListener(null);
        mLinearAddressManagerView = null;
        mLinearMessageNotifyView.setOnClickListener(null);
        mLinearMessageNotifyView = null;
        mLinearFeedBackView.setOnClickListener(null);
        mLinearFeedBackView = null;
        // The last of the ten saved views. Every field assigned from a click-bearing lookup in the
        // constructor is released in this same order.
        mLinearPreferenceView.setOnClickListener(null);
        mLinearPreferenceView = null;
    }
}

/*
 * Binds the views of the receive-order detail screen onto the activity's fields and wires four of
 * them to its click handler, using Butter Knife's Unbinder contract. The constructor looks each
 * view up by id, casts it, stores it on the activity and, for clickable views, attaches a
 * debouncing listener that forwards to onViewClicked. unbind reverses this: it clears every field
 * on the activity, detaches the four listeners, and can run only once per binding. The activity
 * must keep this object and call unbind before its views go away.
 */
package com.quaranor.jobswork.UI.personal.receiveOrder;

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

public class ReceiveOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set to null in unbind, and that null is how a
     * second unbind is detected.
     */
    private ReceiveOrderDetailActivity target;

    /**
     * Only the four views given click listeners are remembered, so unbind can detach their
     * listeners. Views bound without a listener need no cleanup beyond clearing the activity's
     * field.
     */
    private View radiusImageView;
    private View callPhoneView;
    private View type1View;
    private View type2View;

    @UiThread
    public ReceiveOrderDetailActivity_ViewBinding(ReceiveOrderDetailActivity target) {
        // Binds against the whole window's decor view, so the activity's content layout must
        // already be set. Otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceiveOrderDetailActivity_ViewBinding(final ReceiveOrderDetailActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
        target.mImageStateType = Utils.findRequiredViewAsType(source, R.id.mImage_stateType, "field 'mImageStateType'", ImageView.class);
        target.mTextStateType = Utils.findRequiredViewAsType(source, R.id.mText_stateType, "field 'mTextStateType'", TextView.class);
        View view;
        // The description names both the field and the click method, because this one view serves
        // both.
        view = Utils.findRequiredView(source, R.id.mQMUIRadiusImage, "field 'mQMUIRadiusImage' and method 'onViewClicked'");
        target.mQMUIRadiusImage = Utils.castView(view, R.id.mQMUIRadiusImage, "field 'mQMUIRadiusImage'", QMUIRadiusImageView.class);
        radiusImageView = view;
        // Taps go through a debouncing listener, so quick repeated taps are ignored instead of
        // each reaching onViewClicked. The anonymous listener captures target, which is why unbind
        // must detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTextCompanyName = Utils.findRequiredViewAsType(source, R.id.mText_companyName, "field 'mTextCompanyName'", TextView.class);
        target.mTextIntegrity = Utils.findRequiredViewAsType(source, R.id.mText_integrity, "field 'mTextIntegrity'", TextView.class);
        // Bound as a plain View with no cast, so any view type in the layout is accepted for this
        // id.
        target.mViewLine = Utils.findRequiredView(source, R.id.mView_line, "field 'mViewLine'");
        target.mTextVolumeNum = Utils.findRequiredViewAsType(source, R.id.mText_volumeNum, "field 'mTextVolumeNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mText_callPhone, "field 'mTextCallPhone' and method 'onViewClicked'");
        target.mTextCallPhone = Utils.castView(view, R.id.mText_callPhone, "field 'mTextCallPhone'", TextView.class);
        callPhoneView = view;
        // Same handler as the header image. onViewClicked receives the clicked view and has to
        // tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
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
        view = Utils.findRequiredView(source, R.id.mText_type1, "field 'mTextType1' and method 'onViewClicked'");
        target.mTextType1 = Utils.castView(view, R.id.mText_type1, "field 'mTextType1'", TextView.class);
        type1View = view;
        // Both action texts and the other two clickable views share one handler, so adding a
        // clickable view here means adding a matching id case in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mText_type2, "field 'mTextType2' and method 'onViewClicked'");
        target.mTextType2 = Utils.castView(view, R.id.mText_type2, "field 'mTextType2'", TextView.class);
        type2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLinearDealOrder = Utils.findRequiredViewAsType(source, R.id.mLinear_dealOrder, "field 'mLinearDealOrder'", LinearLayout.class);
        target.mTextHintContent = Utils.findRequiredViewAsType(source, R.id.mText_hintContent, "field 'mTextHintContent'", TextView.class);
        target.mImageNumAndAddress = Utils.findRequiredViewAsType(source, R.id.mImage_numAndAddress, "field 'mImageNumAndAddress'", ImageView.class);
        target.mTextNumAndAddress = Utils.findRequiredViewAsType(source, R.id.mText_numAndAddress, "field 'mTextNumAndAddress'", TextView.class);
        target.mTextWorkType = Utils.findRequiredViewAsType(source, R.id.mText_workType, "field 'mTextWorkType'", TextView.class);
        target.mLinearHeader = Utils.findRequiredViewAsType(source, R.id.mLinear_header, "field 'mLinearHeader'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiveOrderDetailActivity target = this.target;
        // A second unbind throws here rather than running the cleanup against a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so a repeated call fails even if the cleanup below
        // is interrupted.
        this.target = null;

        // Nulling each field drops the activity's references to its views. Code that touches these
        // fields after unbind will see null.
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
        target.mLinearHeader = null;

        // Removing each listener breaks the link from the view to the listener, and from there to
        // the captured activity. The fields are then nulled so this binding holds no views either.
        radiusImageView.setOnClickListener(null);
        radiusImageView = null;
        callPhoneView.setOnClickListener(null);
        callPhoneView = null;
        type1View.setOnClickListener(null);
        type1View = null;
        type2View.setOnClickListener(null);
        type2View = null;
    }
}

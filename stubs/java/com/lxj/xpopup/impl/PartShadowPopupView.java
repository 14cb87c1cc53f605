// Stand-in for XPopup's PartShadowPopupView (com.lxj:xpopup 1.x, not served here): content hanging below the
// Builder's atView, with the shade only under that view.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int contentGravity() {
        return Gravity.TOP;
    }

    @Override
    protected int popupTop() {
        return belowAtView();
    }
}

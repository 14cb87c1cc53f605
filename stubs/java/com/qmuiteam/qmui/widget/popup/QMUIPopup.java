// Stand-in for QMUI's QMUIPopup (com.qmuiteam.qmui 1.x), which no registry here serves.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/** A focusable popup window sized to its content; the app never anchors it, so no direction is kept. */
public class QMUIPopup extends PopupWindow {
    public static final int DIRECTION_NONE = 2;

    public QMUIPopup(Context context, int preferredDirection) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public ViewGroup.LayoutParams generateLayoutParam(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }
}

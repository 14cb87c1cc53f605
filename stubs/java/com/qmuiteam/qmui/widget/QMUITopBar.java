// Stand-in for QMUI's QMUITopBar (com.qmuiteam.qmui 1.x), which no registry here serves.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/** A bar with a centred title, buttons stacked from the left edge and from the right edge. */
public class QMUITopBar extends RelativeLayout {
    private final int itemHeight;
    private TextView titleView;
    private int lastLeftId = View.NO_ID;
    private int lastRightId = View.NO_ID;

    public QMUITopBar(Context context) {
        this(context, null);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Heights, text sizes and colours are fixed numbers here, while QMUI's top bar reads them
        // from its theme attributes.
        itemHeight = QMUIDisplayHelper.dp2px(context, 48);
        setMinimumHeight(QMUIDisplayHelper.dp2px(context, 56));
    }

    public TextView setTitle(String title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextSize(17);
            titleView.setTextColor(Color.BLACK);
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(titleView, lp);
        }
        titleView.setText(title);
        return titleView;
    }

    public QMUIAlphaImageButton addLeftImageButton(int drawableResId, int viewId) {
        return addImageButton(drawableResId, viewId, true);
    }

    public QMUIAlphaImageButton addRightImageButton(int drawableResId, int viewId) {
        return addImageButton(drawableResId, viewId, false);
    }

    public Button addRightTextButton(int stringResId, int viewId) {
        return addRightTextButton(getResources().getString(stringResId), viewId);
    }

    public Button addRightTextButton(String text, int viewId) {
        Button button = new Button(getContext());
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setAllCaps(false);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setTextSize(16);
        int padding = QMUIDisplayHelper.dp2px(getContext(), 12);
        button.setPadding(padding, 0, padding, 0);
        button.setText(text);
        addItem(button, viewId, false, LayoutParams.WRAP_CONTENT);
        return button;
    }

    private QMUIAlphaImageButton addImageButton(int drawableResId, int viewId, boolean left) {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext());
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setImageResource(drawableResId);
        addItem(button, viewId, left, itemHeight);
        return button;
    }

    private void addItem(View item, int viewId, boolean left, int width) {
        item.setId(viewId);
        LayoutParams lp = new LayoutParams(width, itemHeight);
        lp.addRule(CENTER_VERTICAL);
        int last = left ? lastLeftId : lastRightId;
        if (last == View.NO_ID) {
            lp.addRule(left ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
        } else {
            lp.addRule(left ? RIGHT_OF : LEFT_OF, last);
        }
        if (left) {
            lastLeftId = viewId;
        } else {
            lastRightId = viewId;
        }
        addView(item, lp);
    }
}

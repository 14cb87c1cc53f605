// Stand-in for QMUI's QMUIRadiusImageView (com.qmuiteam.qmui 1.x), which no registry here serves.
// The app sets no radius or circle on it, so it is a plain ImageView.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class QMUIRadiusImageView extends ImageView {

    public QMUIRadiusImageView(Context context) {
        super(context);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

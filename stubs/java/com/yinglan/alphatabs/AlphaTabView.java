// Stand-in for AlphaTabs' AlphaTabView (com.yinglan.alphatabs), which no registry here serves:
// a tab showing android:text under its android:drawableTop icon; selector drawables and colours follow the selected state.
package com.yinglan.alphatabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AlphaTabView extends TextView {
    public AlphaTabView(Context context) {
        this(context, null);
    }

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}

// Stand-in for QMUI's QMUIEmptyView (com.qmuiteam.qmui 1.x), which no registry here serves.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A centred column: loading spinner, title, detail and a button, each shown only when given. */
public class QMUIEmptyView extends LinearLayout {
    private final ProgressBar loadingView;
    private final TextView titleView;
    private final TextView detailView;
    private final Button button;

    public QMUIEmptyView(Context context) {
        this(context, null);
    }

    public QMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        loadingView = new ProgressBar(context);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.DKGRAY);
        detailView = new TextView(context);
        detailView.setTextSize(14);
        detailView.setTextColor(Color.GRAY);
        button = new Button(context);
        addView(loadingView);
        addView(titleView);
        addView(detailView);
        addView(button);
        fill(false, null, null, null, null);
    }

    public void show(boolean loading) {
        show(loading, null, null, null, null);
    }

    public void show(String title, String detail) {
        show(false, title, detail, null, null);
    }

    public void show(boolean loading, String title, String detail, String buttonText, OnClickListener onButtonClick) {
        fill(loading, title, detail, buttonText, onButtonClick);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    private void fill(boolean loading, String title, String detail, String buttonText, OnClickListener onButtonClick) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        setText(titleView, title);
        setText(detailView, detail);
        setText(button, buttonText);
        button.setOnClickListener(onButtonClick);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null ? GONE : VISIBLE);
    }
}

// Stand-in for NewbieGuide's Controller (com.app.hubert.guide.core): adds the guide overlay to the activity's content and removes it.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;

import java.util.Map;

public class Controller {
    private static final String PREFS = "NewbieGuide";
    private final Builder builder;
    private final SharedPreferences prefs;
    private ViewGroup content;
    private GuideLayout layout;
    private int pageIndex;

    Controller(Builder builder) {
        this.builder = builder;
        this.prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Shows the first page, unless the guide of this label was shown before. */
    public void show() {
        // This stub stores a label as a plain flag, so each label's guide shows at most once. The
        // library counts showings against a limit and can be set to always show.
        if (builder.pages.isEmpty() || prefs.getBoolean(builder.label, false)) return;
        prefs.edit().putBoolean(builder.label, true).apply();
        content = builder.activity.findViewById(android.R.id.content);
        showPage(0);
        if (builder.listener != null) builder.listener.onShowed(this);
    }

    private void showPage(int index) {
        pageIndex = index;
        if (layout != null) content.removeView(layout);
        layout = new GuideLayout(builder.activity, builder.pages.get(index));
        content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (layout == null) return;
        content.removeView(layout);
        layout = null;
        if (builder.listener != null) builder.listener.onRemoved(this);
    }

    private void next() {
        if (pageIndex + 1 < builder.pages.size()) {
            showPage(pageIndex + 1);
        } else {
            remove();
        }
    }

    /** Dims the screen except the highlighted views, shows the page's layout, and goes on at a click. */
    private class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            paint.setColor(0xb2000000);
            if (page.getLayoutResId() != 0) {
                LayoutInflater.from(context).inflate(page.getLayoutResId(), this, true);
            }
        }

        private RectF rectOf(View view) {
            int[] at = new int[2];
            int[] own = new int[2];
            view.getLocationInWindow(at);
            getLocationInWindow(own);
            float left = at[0] - own[0];
            float top = at[1] - own[1];
            return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (View view : page.getHighlights().keySet()) {
                path.addRect(rectOf(view), Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                for (Map.Entry<View, HighlightOptions> entry : page.getHighlights().entrySet()) {
                    View.OnClickListener listener = entry.getValue().onClickListener;
                    if (listener != null && rectOf(entry.getKey()).contains(event.getX(), event.getY())) {
                        listener.onClick(this);
                    }
                }
                performClick();
            }
            return true;
        }

        @Override
        public boolean performClick() {
            super.performClick();
            next();
            return true;
        }
    }
}

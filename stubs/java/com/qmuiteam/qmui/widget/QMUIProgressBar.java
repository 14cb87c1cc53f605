// Stand-in for QMUI's QMUIProgressBar (com.qmuiteam.qmui 1.x), which no registry here serves.
package com.qmuiteam.qmui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/** A horizontal bar filled to value / maxValue, with the generator's text drawn in its middle. */
public class QMUIProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxValue = 100;
    private int value;
    private ValueAnimator animator;
    private QMUIProgressBarTextGenerator textGenerator;

    public QMUIProgressBar(Context context) {
        this(context, null);
    }

    /**
     * Here no XML attributes are read and only a flat rectangle is drawn, in fixed colours. QMUI's
     * bar instead takes its type (rectangle, round rectangle or circle), colours and maximum value
     * from its XML attributes.
     */
    public QMUIProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(QMUIDisplayHelper.dp2px(context, 12));
        setMinimumHeight(QMUIDisplayHelper.dp2px(context, 20));
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress(progress, true);
    }

    public void setProgress(int progress, boolean animated) {
        if (animator != null) {
            animator.cancel();
        }
        if (!animated) {
            value = progress;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofInt(value, progress).setDuration(300);
        animator.addUpdateListener(animation -> {
            value = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setQMUIProgressBarTextGenerator(QMUIProgressBarTextGenerator textGenerator) {
        this.textGenerator = textGenerator;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setColor(0xFFE5E5E5);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(0xFF3D9BFF);
        canvas.drawRect(0, 0, maxValue > 0 ? width * Math.min(value, maxValue) / (float) maxValue : 0, height, paint);
        if (textGenerator != null) {
            paint.setColor(Color.BLACK);
            float baseline = (height - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(textGenerator.generateText(this, value, maxValue), width / 2f, baseline, paint);
        }
    }

    public interface QMUIProgressBarTextGenerator {
        String generateText(QMUIProgressBar progressBar, int value, int maxValue);
    }
}

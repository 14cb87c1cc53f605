/*
 * Draws gray dividers in a RecyclerView, reserving space in getItemOffsets and painting into it in
 * onDraw. Both steps check for a GridLayoutManager: list items get a strip below them, grid items
 * one below and one to the right. The width and color setters return this for chaining.
 */
package com.quaranor.jobswork.Uitls;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// RecyclerView 分隔线：列表在每项下方，网格在每项右方和下方
public class ItemDivider extends RecyclerView.ItemDecoration {

    private int dividerWith = 1;
    private final Paint paint = new Paint();

    public ItemDivider() {
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
    }

    // 分隔线宽度（px）
    public ItemDivider setDividerWith(int dividerWith) {
        this.dividerWith = dividerWith;
        return this;
    }

    // 分隔线颜色
    public ItemDivider setDividerColor(int color) {
        paint.setColor(color);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // Grid cells reserve dividerWith px on the right and at the bottom; anything else,
            // including a missing layout manager, reserves only the bottom.
            outRect.set(0, 0, dividerWith, dividerWith);
        } else {
            outRect.set(0, 0, 0, dividerWith);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean grid = parent.getLayoutManager() instanceof GridLayoutManager;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getBottom() + params.bottomMargin;
            // The bottom strip starts just below the child's bottom margin; in a grid it is
            // widened by dividerWith, so it also fills the corner under the right strip.
            c.drawRect(left, top, grid ? right + dividerWith : right, top + dividerWith, paint);
            if (grid) {
                c.drawRect(right, child.getTop() - params.topMargin, right + dividerWith, top, paint);
            }
        }
    }
}

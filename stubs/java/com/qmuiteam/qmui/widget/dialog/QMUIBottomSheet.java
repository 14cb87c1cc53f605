// Stand-in for QMUI's QMUIBottomSheet (com.qmuiteam.qmui 1.x), which no registry here serves.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/** A dialog along the bottom edge of the screen. */
public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class BottomListSheetBuilder {

        /**
         * Here the context is ignored and the builder has no methods, unlike QMUI's list builder,
         * which adds list items and builds a sheet.
         */
        public BottomListSheetBuilder(Context context) {
        }
    }

    /** A row of icon-and-label items; each item view carries the tag it was added with. */
    public static class BottomGridSheetBuilder {
        public static final int FIRST_LINE = 0;
        private final Context context;
        private final LinearLayout line;
        private OnSheetItemClickListener listener;

        public BottomGridSheetBuilder(Context context) {
            this.context = context;
            line = new LinearLayout(context);
            int padding = QMUIDisplayHelper.dp2px(context, 16);
            line.setPadding(padding, padding, padding, padding);
        }

        /**
         * Here the style is ignored and every item goes into a single row. QMUI's grid builder
         * puts items added with SECOND_LINE into a second row.
         */
        public BottomGridSheetBuilder addItem(int imageRes, CharSequence text, Object tag, int style) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setTag(tag);
            int iconSize = QMUIDisplayHelper.dp2px(context, 48);
            ImageView icon = new ImageView(context);
            icon.setImageResource(imageRes);
            item.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView label = new TextView(context);
            label.setText(text);
            item.addView(label);
            line.addView(item, new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(context, 80),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return this;
        }

        public BottomGridSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            final QMUIBottomSheet sheet = new QMUIBottomSheet(context);
            for (int i = 0; i < line.getChildCount(); i++) {
                line.getChildAt(i).setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(sheet, v);
                    }
                });
            }
            sheet.setContentView(line);
            Window window = sheet.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return sheet;
        }

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView);
        }
    }
}

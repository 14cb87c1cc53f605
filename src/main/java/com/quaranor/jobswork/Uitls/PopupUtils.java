/*
 * Static helpers that each build and return a QMUI popup without showing it. One wraps a
 * fixed-width scrolling text view, and the other two wrap a list of strings in an ArrayAdapter.
 * The caller positions and shows the returned popup.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quaranor.jobswork.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PopupUtils {
    /**
     * 普通的PopUp
     */
    public static QMUIPopup normalPopup(Context context, String content,int color) {
        // The local starts as null, so the block always runs and each call returns a new popup,
        // with nothing cached between calls.
        QMUIPopup mNormalPopup = null;
        if (mNormalPopup == null) {
            mNormalPopup = new QMUIPopup(context, QMUIPopup.DIRECTION_NONE);
            TextView textView = new TextView(context);
            // The text is 300dp wide and as tall as its content, and the scrolling movement method
            // lets long text scroll inside it.
            textView.setLayoutParams(mNormalPopup.generateLayoutParam(
                    QMUIDisplayHelper.dp2px(context, 300),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            textView.setLineSpacing(QMUIDisplayHelper.dp2px(context, 4), 1.0f);
            int padding = QMUIDisplayHelper.dp2px(context, 20);
            textView.setPadding(padding, padding, padding, padding);
            textView.setText(content);
            textView.setTextColor(color);
            textView.setVerticalScrollBarEnabled(true);
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            mNormalPopup.setContentView(textView);
        }
        return mNormalPopup;
    }

    /**
     * 数组展示PopUp
     */
    public static QMUIListPopup listPopup(Context context, String[] listItems,int layout) {
        // Copies the array into a new list for the adapter, and layout is the item layout used for
        // each row.
        QMUIListPopup mListPopup = null;
        if (mListPopup == null) {
            List<String> data = new ArrayList<>();
            Collections.addAll(data, listItems);
            final ArrayAdapter adapter = new ArrayAdapter<>(context, layout, data);
            mListPopup = new QMUIListPopup(context, QMUIPopup.DIRECTION_NONE, adapter);
        }
        return mListPopup;
    }

    /**
     * 集合展示PopUp
     */
    public static QMUIListPopup listPopup(Context context, List<String> data) {
        QMUIListPopup mListPopup = null;
        if (mListPopup == null) {
            // Passes the caller's list straight to the adapter without copying it and uses the
            // simple_list_item row layout.
            final ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.simple_list_item, data);
            mListPopup = new QMUIListPopup(context, QMUIPopup.DIRECTION_NONE, adapter);
        }
        return mListPopup;
    }

}

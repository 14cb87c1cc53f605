/*
 * Factory helpers that return a new QMUI bottom-sheet builder, list or grid, bound to the given
 * Context. Callers add items and build the sheet themselves.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

public class BottomSheetUtils {

    public static QMUIBottomSheet.BottomListSheetBuilder showSimpleBottomSheetList(Context context) {
        return new QMUIBottomSheet.BottomListSheetBuilder(context);
    }


    public static QMUIBottomSheet.BottomGridSheetBuilder showSimpleBottomSheetGrid(Context context) {
        return new QMUIBottomSheet.BottomGridSheetBuilder(context);
    }

}

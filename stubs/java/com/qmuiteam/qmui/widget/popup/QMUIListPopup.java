// Stand-in for QMUI's QMUIListPopup (com.qmuiteam.qmui 1.x), which no registry here serves.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

/** A QMUIPopup whose content is a list of the adapter's rows. */
public class QMUIListPopup extends QMUIPopup {

    public QMUIListPopup(Context context, int direction, BaseAdapter adapter) {
        super(context, direction);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        setContentView(listView);
    }
}

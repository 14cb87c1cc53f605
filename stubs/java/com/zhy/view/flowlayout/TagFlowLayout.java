// Stand-in for FlowLayout's TagFlowLayout (com.zhy.view.flowlayout): tags from a TagAdapter, selected and unselected by clicks.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** At most this many tags may be selected (-1: no limit); a tap past the limit is refused, except that a limit of 1 moves the selection. */
    public void setMaxSelectCount(int count) {
        // Lowering the limit keeps a larger selection here; the library then clears the selection.
        maxSelectCount = count;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View view = adapter.getView(this, i, adapter.getItem(i));
            // Only the adapter's hooks hear of a tap; the library also tells its click and select
            // listeners.
            view.setOnClickListener(v -> toggle(position, v));
            addView(view);
        }
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    private void toggle(int position, View view) {
        if (selected.remove(position)) {
            setChecked(position, view, false);
            return;
        }
        if (maxSelectCount == 1 && selected.size() == 1) {
            int previous = selected.iterator().next();
            selected.clear();
            setChecked(previous, getChildAt(previous), false);
        } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
            return;
        }
        selected.add(position);
        setChecked(position, view, true);
    }

    private void setChecked(int position, View view, boolean checked) {
        view.setSelected(checked);
        if (checked) {
            adapter.onSelected(position, view);
        } else {
            adapter.unSelected(position, view);
        }
    }
}

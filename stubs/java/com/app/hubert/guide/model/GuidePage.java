// Stand-in for NewbieGuide's GuidePage (com.app.hubert.guide.model): one page's layout and highlighted views.
package com.app.hubert.guide.model;

import android.support.annotation.LayoutRes;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class GuidePage {
    private final Map<View, HighlightOptions> highlights = new LinkedHashMap<>();
    private int layoutResId;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        highlights.put(view, options);
        return this;
    }

    public GuidePage setLayoutRes(@LayoutRes int resId) {
        layoutResId = resId;
        return this;
    }

    public Map<View, HighlightOptions> getHighlights() {
        return highlights;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}

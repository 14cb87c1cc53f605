// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry here serves: an overlay of guide pages shown once per label.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}

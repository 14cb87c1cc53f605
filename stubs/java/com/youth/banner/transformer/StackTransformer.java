// Stand-in for Banner's StackTransformer (com.youth.banner.transformer): the next page slides in over a still one.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class StackTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position);
    }
}

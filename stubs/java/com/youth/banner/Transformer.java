// Stand-in for Banner's Transformer (com.youth.banner): the page animations setBannerAnimation takes.
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.StackTransformer;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Stack = StackTransformer.class;
}

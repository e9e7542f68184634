// Stand-in for youth Banner 1.4 (com.youth.banner): small working replacement, called members only.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page change animations for Banner.setBannerAnimation. */
public class Transformer {

    /** The next slide slides in over the current one, which stays in place. */
    public static final Class<? extends ViewPager.PageTransformer> Stack = StackTransformer.class;

    public static class StackTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position);
        }
    }
}

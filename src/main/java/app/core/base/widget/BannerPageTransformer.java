/*
 * Scales and fades each page by its distance from the centre: full size and opacity at position 0,
 * shrinking linearly to the minimums one page away, and held at those minimums beyond.
 */
package app.core.base.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Banner paging effect: pages beside the current one shrink a little and fade.
 */
public class BannerPageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.85f;
    public static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Alpha follows scale linearly; position 0.5 gives scale 1 - 0.5 × 0.15 = 0.925 and alpha
        // 0.6 + 0.5 × 0.4 = 0.8.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}

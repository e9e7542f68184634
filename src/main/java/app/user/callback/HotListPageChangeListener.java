package app.user.callback;

import androidx.viewpager.widget.ViewPager;

import app.analytics.Analytics;

/**
 * Page changes of the hot lists: the newly shown list type is counted.
 */
public class HotListPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final HotFragment fragment;

    public HotListPageChangeListener(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        Analytics.getInstance().onEvent("hot_list_page_" + position);
    }
}

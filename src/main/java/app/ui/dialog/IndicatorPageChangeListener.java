package app.ui.dialog;

import androidx.viewpager.widget.ViewPager;

import com.sun.common.widgets.other.PageIndicator;

/**
 * Page changes of a gift pager in a dialog: its page indicator follows.
 */
public class IndicatorPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final PageIndicator indicator;

    public IndicatorPageChangeListener(PageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        indicator.setActiveMarker(position);
    }
}

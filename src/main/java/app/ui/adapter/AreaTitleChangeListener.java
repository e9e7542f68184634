/*
 * Styles one tab title as the pager moves. onSelected and onDeselected set bold at full opacity or
 * normal at 0.6, and during a swipe onLeave and onEnter move the opacity linearly between those
 * two ends.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Title of a tab of AreaTitleAdapter (and AreaTitleAdapterAlt): bold and fully opaque while selected, normal and faded otherwise.
 */
public class AreaTitleChangeListener implements CommonPagerTitleView.OnPagerTitleChangeListener {
    public final CommonNavigatorAdapter adapter;
    public final TextView titleText;

    public AreaTitleChangeListener(CommonNavigatorAdapter adapter, TextView titleText) {
        this.adapter = adapter;
        this.titleText = titleText;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setAlpha(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleText.setTypeface(Typeface.DEFAULT);
        titleText.setAlpha(0.6f);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Leaving fades from 1 toward 0.6: at leavePercent 0.5 the alpha is 0.8.
        titleText.setAlpha(1f - 0.4f * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Entering rises from 0.6 toward 1. The typeface changes only on select and deselect, not
        // during the swipe.
        titleText.setAlpha(0.6f + 0.4f * enterPercent);
    }
}

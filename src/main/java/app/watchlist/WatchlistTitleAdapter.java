/*
 * Supplies the tab strip for the watchlist screen: one colored title view per string in titles and
 * a single gradient underline indicator. Each title view gets a TabClickListener that holds this
 * adapter and the tab's index, and a click switches the watchlist's view pager to that page. All
 * colors are read from the watchlist's resources.
 */
package app.watchlist;

import android.content.Context;
import android.util.TypedValue;

import com.sun.common.ui.act.mvp.me.watchlist.UIWatchlist;
import com.sun.common.widgets.other.LineGradientIndicator;

import in.videocall.hara.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import app.util.DisplayUtils;

/**
 * Adapter which builds the indicator and title views for the watchlist tabs.
 */
public class WatchlistTitleAdapter extends CommonNavigatorAdapter {

    public final UIWatchlist watchlist;
    public final List<String> titles;

    public WatchlistTitleAdapter(UIWatchlist watchlist, List<String> titles) {
        this.watchlist = watchlist;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // Tab count is the size of the titles list, so getTitleView receives indexes from 0 to
        // size minus 1.
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView pagerTitle = new ColorTransitionPagerTitleView(context);
        // Unselected and selected text colors, which the title view shifts between as the selected
        // tab changes.
        pagerTitle.setNormalColor(watchlist.getResources().getColor(R.color.c6title_bar_nor_color));
        pagerTitle.setSelectedColor(watchlist.getResources().getColor(R.color.c5title_bar_selected_color));
        pagerTitle.setText(titles.get(index));
        // The index is captured here so a click on this title selects the same page in the view
        // pager.
        pagerTitle.setOnClickListener(new TabClickListener(this, index));
        // Scale-independent pixels, so the title size follows the user's font size setting.
        pagerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return pagerTitle;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LineGradientIndicator indicator = new LineGradientIndicator(context);
        indicator.setMode(1);
        indicator.setGradientColors(watchlist.getResources().getColor(R.color.ctpindicator_color_start),
                watchlist.getResources().getColor(R.color.czindicator_color_end));
        // Line height, horizontal offset and side padding are converted from dp to pixels; for
        // example 4 dp becomes 8 px at a density of 2.
        indicator.setLineHeight(DisplayUtils.dpToPx(4));
        indicator.setXOffset(DisplayUtils.dpToPx(8));
        indicator.setPadding(DisplayUtils.dpToPx(4), 0, DisplayUtils.dpToPx(4), 0);
        return indicator;
    }
}

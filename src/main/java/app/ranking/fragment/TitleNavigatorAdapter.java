/*
 * Supplies the tab titles and the underline indicator for the navigator on the ranking tabs
 * screen. The tab count and text come from the fragment's titles list, and each title view gets a
 * TitleClickListener for its index. The text size and the indicator mode depend on the app
 * channel.
 */
package app.ranking.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.sun.common.widgets.other.LineGradientIndicator;

import in.videocall.hara.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import app.util.ChannelUtils;
import app.util.DisplayUtils;

public class TitleNavigatorAdapter extends CommonNavigatorAdapter {

    public final RankingTabsFragment fragment;

    public TitleNavigatorAdapter(RankingTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A titles list that is not yet set gives zero tabs instead of a null dereference.
        return RankingTabsFragment.getTitles(fragment) == null
                ? 0 : RankingTabsFragment.getTitles(fragment).size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setNormalColor(fragment.getResources().getColor(R.color.cxwhite_alpha_60));
        titleView.setSelectedColor(fragment.getResources().getColor(R.color.cbwhite));
        titleView.setText((CharSequence) RankingTabsFragment.getTitles(fragment).get(index));
        // Title text is 20sp on the matching channel and 14sp on every other channel.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ChannelUtils.getChannel(fragment.getContext()).equals("googleplay_c") ?
                20.0f : 14.0f);
        titleView.setOnClickListener(new TitleClickListener(this, index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LineGradientIndicator indicator = new LineGradientIndicator(context);
        // Sizes are given in dp and converted to pixels: a 32dp line, 3dp high, with 1.5dp rounded
        // corners and an x offset of -5dp.
        indicator.setRoundRadius(DisplayUtils.dpToPx(1.5f));
        indicator.setXOffset(DisplayUtils.dpToPx(-5.0f));
        // Both gradient ends use the same colour, so the line is solid.
        indicator.setGradientColors(
                fragment.getResources().getColor(R.color.cbwhite),
                fragment.getResources().getColor(R.color.cbwhite));
        indicator.setLineHeight(DisplayUtils.dpToPx(3.0f));
        indicator.setMode(ChannelUtils.getChannel(fragment.getContext()).equals("googleplay_c") ?
                2 : 1);
        indicator.setLineWidth(DisplayUtils.dpToPx(32.0f));
        return indicator;
    }
}

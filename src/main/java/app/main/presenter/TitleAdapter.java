/*
 * Supplies a magic-indicator navigator with one bold, scaling title view per entry of the given
 * list, plus one gradient line indicator. Each title view gets a TabClickListener for its own
 * index, so tapping a title moves the fragment's view pager to that page. Text size and indicator
 * mode depend on whether the app channel equals googleplay_c.
 */
package app.main.presenter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.sun.common.widgets.other.LineGradientIndicator;
import com.sun.common.widgets.other.ScaleTransitionPagerTitleView;

import in.videocall.hara.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import app.util.ChannelUtils;
import app.util.DisplayUtils;

public class TitleAdapter extends CommonNavigatorAdapter {
    public final VideoChatTabFragment fragment;
    /**
     * Raw list of titles. Each element is cast to CharSequence when shown, so it must hold text,
     * such as the strings in TitleList.
     */
    public final List titles;

    public TitleAdapter(VideoChatTabFragment fragment, List list) {
        this.fragment = fragment;
        titles = list;
    }


    @Override
    public int getCount() {
        // One title view is built per list entry, and the indices run from 0 to size minus one.
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setText((CharSequence) titles.get(index));
        // The googleplay_c channel uses 20 sp text; every other channel uses 14 sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ChannelUtils.getChannel(fragment.getContext()).equals("googleplay_c") ? 20 : 14);
        titleView.setNormalColor(fragment.getResources().getColor(R.color.c6title_bar_nor_color));
        titleView.setSelectedColor(fragment.getResources().getColor(R.color.c5title_bar_selected_color));
        // A new listener is made for each title view, carrying this adapter and the index, so each
        // tab switches to its own page.
        titleView.setOnClickListener(new TabClickListener(this, index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LineGradientIndicator indicator = new LineGradientIndicator(context);
        indicator.setRoundRadius(DisplayUtils.dpToPx(1.5f));
        indicator.setXOffset(DisplayUtils.dpToPx(-5));
        indicator.setGradientColors(fragment.getResources().getColor(R.color.ctpindicator_color_start),
                fragment.getResources().getColor(R.color.czindicator_color_end));
        indicator.setLineHeight(DisplayUtils.dpToPx(3));
        // Mode 2 is chosen for the googleplay_c channel and mode 1 for all others.
        indicator.setMode(ChannelUtils.getChannel(fragment.getContext()).equals("googleplay_c") ? 2 : 1);
        indicator.setLineWidth(DisplayUtils.dpToPx(32));
        return indicator;
    }


}

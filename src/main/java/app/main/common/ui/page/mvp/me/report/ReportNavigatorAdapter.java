/*
 * Navigator adapter for the report tabs: one tab per entry in titles, each a colour-fading title
 * that takes its resources from UIReport, plus one shared indicator line. Tapping a tab hands this
 * adapter and the tab's index to PageClickListener. getCount follows the list size, so adding a
 * title adds a tab.
 */
package app.main.common.ui.page.mvp.me.report;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.sun.common.ui.act.mvp.me.report.UIReport;
import com.sun.common.widgets.other.LineGradientIndicator;

import in.videocall.hara.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import app.util.DisplayUtils;
import app.mvp.report.PageClickListener;

/**
 * 报表标签的导航适配器
 */
public class ReportNavigatorAdapter extends CommonNavigatorAdapter {

    public final UIReport report;
    public final List titles;

    public ReportNavigatorAdapter(UIReport report, List titles) {
        this.report = report;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Built fresh for each index; its text colour moves between the normal and accent colours
        // as the selected tab changes.
        ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(report.getResources().getColor(R.color.c87text_color_6));
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(report, R.color.colorAccent));
        // titles is a raw List, so each element must be a CharSequence or this cast throws
        // ClassCastException.
        simplePagerTitleView.setText((CharSequence) titles.get(index));
        simplePagerTitleView.setOnClickListener(new PageClickListener(this, index));
        // Sizing in sp keeps the tab text scaled with the user's font setting.
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LineGradientIndicator indicator = new LineGradientIndicator(context);
        indicator.setMode(1);
        // Both gradient ends share one colour, so the line shows as solid.
        indicator.setGradientColors(Color.parseColor("#07D5C0"), Color.parseColor("#07D5C0"));
        // Sizes are given in dp and converted to pixels so the line looks the same across screen
        // densities.
        indicator.setLineHeight(DisplayUtils.dpToPx(4));
        indicator.setXOffset(DisplayUtils.dpToPx(8));
        indicator.setPadding(DisplayUtils.dpToPx(4), 0, DisplayUtils.dpToPx(4), 0);
        return indicator;
    }
}

/*
 * Toggle for the weekly detail section: each click flips the fragment's detailShown flag and plays
 * the rotate animation on the arrow icon. It then shows or hides the week content layout to match
 * the new state.
 */
package app.main.common.ui.page.mvp.me.report;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import in.videocall.hara.R;

/**
 * 按周统计显示与收起监听
 */
public class WeekDetailClickListener implements View.OnClickListener {

    public final IncomeReportFragment fragment;
    public final ImageView icon;

    public WeekDetailClickListener(IncomeReportFragment fragment, ImageView icon) {
        this.fragment = fragment;
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        IncomeReportFragment.setDetailShown(fragment, !IncomeReportFragment.isDetailShown(fragment));
        Animation rotateAnimation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.c7rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        // Fill-after is on only when opening, so the icon keeps its rotated pose while open and
        // returns when closed.
        rotateAnimation.setFillAfter(IncomeReportFragment.isDetailShown(fragment));
        icon.startAnimation(rotateAnimation);

        // The flag is read after the flip, so visibility follows the new state.
        IncomeReportFragment.getWeekContentLayout(fragment).setVisibility(IncomeReportFragment.isDetailShown(fragment) ? View.VISIBLE : View.GONE);
    }
}

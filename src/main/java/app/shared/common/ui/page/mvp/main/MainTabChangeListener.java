package app.shared.common.ui.page.mvp.main;

import androidx.viewpager.widget.ViewPager;

import com.sun.common.ui.act.mvp.main.UIMain;

import app.analytics.Analytics;

/**
 * Tab changes of the main screen: the shown tab is remembered (so it comes back after a restart
 * of the screen) and counted.
 */
public class MainTabChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final UIMain main;

    public MainTabChangeListener(UIMain main) {
        this.main = main;
    }

    @Override
    public void onPageSelected(int position) {
        main.mCurrentPosition = position;
        Analytics.getInstance().onEvent("main_tab_" + position);
    }
}

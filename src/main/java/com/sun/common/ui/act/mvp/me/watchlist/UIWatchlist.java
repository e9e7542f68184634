/*
 * Watchlist screen with two tabs, a followed-users list and a followers list, shown in a ViewPager
 * whose position is mirrored by a MagicIndicator title bar. initViews builds the pages and the
 * indicator and binds them together. initData then jumps to the page named by the intent's "title"
 * extra, so it relies on viewPager already being assigned by initViews.
 */
package com.sun.common.ui.act.mvp.me.watchlist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.core.common.ui.act.mvp.me.watchlist.followings.FollowedListFragment;
import app.followers.view.FollowersFragment;
import app.ui.adapter.TabPagerAdapter;
import app.ui.base.ToolbarActivity;
import app.watchlist.WatchlistTitleAdapter;
import app.watchlist.WatchlistTitles;

public class UIWatchlist extends ToolbarActivity {
    /**
     * Page to open first: 0 is the followed-list page and 1 the followers page, matching the order
     * of fragmentList.
     */
    public int initialPage = 0;
    public ViewPager viewPager;
    public MagicIndicator magicIndicator;

    @Override
    public int getLayoutId() {
        return R.layout.cdactivity_watchlist;
    }

    @Override
    public void initViews() {
        setTitle(R.string.watchlist_title);
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        magicIndicator = findViewById(R.id.pager_indicator);
        viewPager = findViewById(R.id.viewpager);
        WatchlistTitles lists = new WatchlistTitles(this);
        List<Fragment> fragmentList = new ArrayList<>();
        // The order of adds fixes what the "title" extra means: index 0 opens this list, index 1
        // opens the followers list.
        fragmentList.add(FollowedListFragment.newInstance(false));
        fragmentList.add(FollowersFragment.newInstance());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragmentList));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        WatchlistTitleAdapter adapter =
                new WatchlistTitleAdapter(this, lists);
        commonNavigator.setAdapter(adapter);
        // Adjust mode spreads the titles across the indicator width, and follow-touch moves the
        // indicator along with a swipe.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setFollowTouch(true);
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the pager's scrolls and page selections drive the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (null != getIntent()) {
            // A missing extra falls back to 0, which opens the first page.
            initialPage = getIntent().getIntExtra("title", 0);
            viewPager.setCurrentItem(initialPage);
        }
    }

    public static ViewPager getViewPager(UIWatchlist activity) {
        return activity.viewPager;
    }
}

package app.main.presenter;

import androidx.viewpager.widget.ViewPager;

import app.analytics.Analytics;

/**
 * Page changes of the video chat tab (hot, hosts, followed): the shown page is counted.
 */
public class VideoChatPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final VideoChatTabFragment fragment;

    public VideoChatPageChangeListener(VideoChatTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        Analytics.getInstance().onEvent("video_chat_tab_page_" + position);
    }
}

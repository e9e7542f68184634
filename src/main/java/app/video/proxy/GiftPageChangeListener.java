package app.video.proxy;

import androidx.viewpager.widget.ViewPager;

/**
 * The gift pager of the call moved: its page indicator follows.
 */
public class GiftPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final BaseVideoChatActivity activity;

    public GiftPageChangeListener(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.giftPageIndicator.setActiveMarker(position);
    }
}

package app.core.main.ui.act.mvp.chat.support;

import androidx.viewpager.widget.ViewPager;

import com.sun.common.ui.act.mvp.msg.chat.UIChat;

/**
 * The gift pager of the chat moved: its page indicator follows.
 */
public class GiftPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final UIChat chat;

    public GiftPageChangeListener(UIChat chat) {
        this.chat = chat;
    }

    @Override
    public void onPageSelected(int position) {
        chat.giftIndicator.setActiveMarker(position);
    }
}

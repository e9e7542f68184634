/*
 * Click handler that logs an analytics event and then opens the daily ranking screen, using a
 * context taken from the adapter it was built with.
 */
package app.chat.listeners;

import android.view.View;

import com.sun.common.ui.act.mvp.msg.chat.ChatListAdapter;
import com.sun.common.ui.act.mvp.rank.daily.UIDailyRank;

import app.analytics.Analytics;

/**
 * "查看排行榜" 点击监听；启动 UIDailyRank。
 */
public class RankingClickListener implements View.OnClickListener {
    public final ChatListAdapter adapter;

    public RankingClickListener(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance().onEvent("msg_click_to_view_ranking");
        UIDailyRank.startActivity(ChatListAdapter.contextOf(adapter));
    }
}

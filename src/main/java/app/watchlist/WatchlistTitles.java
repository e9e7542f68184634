/*
 * Builds the two watchlist tab titles, follow first and follower second, from string resources;
 * their order decides which pager page each tab selects.
 */
package app.watchlist;

import com.sun.common.ui.act.mvp.me.watchlist.UIWatchlist;

import in.videocall.hara.R;

import java.util.ArrayList;

public class WatchlistTitles extends ArrayList<String> {
    public final UIWatchlist watchlist;

    public WatchlistTitles(UIWatchlist watchlist) {
        this.watchlist = watchlist;
        this.add(this.watchlist.getString(R.string.title_follow));
        this.add(this.watchlist.getString(R.string.title_follower));
    }
}

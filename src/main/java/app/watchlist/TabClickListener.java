package app.watchlist;

import android.view.View;

import com.sun.common.ui.act.mvp.me.watchlist.UIWatchlist;

/**
 * Listens to tab clicks in the watchlist title and updates the view pager.
 */
public class TabClickListener implements View.OnClickListener {

    public final WatchlistTitleAdapter adapter;
    public final int position;

    public TabClickListener(WatchlistTitleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The tab index becomes the pager item directly, so the tab and page orders must match.
        UIWatchlist.getViewPager(adapter.watchlist).setCurrentItem(position);
    }
}

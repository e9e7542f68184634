/*
 * Requests pages of followed users and releases its resources on teardown.
 */
package app.core.common.ui.act.mvp.me.watchlist.followings;

public interface FollowedListPresenter {
  void loadList(boolean isRefresh, int page);

  void onDestroy();
}

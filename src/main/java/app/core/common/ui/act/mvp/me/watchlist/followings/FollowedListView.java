/*
 * Callbacks the presenter uses to deliver a loaded page and to stop the loading indicator.
 */
package app.core.common.ui.act.mvp.me.watchlist.followings;

import com.sun.common.model.UserListResponse;

import app.mvp.base.RequestCallback;

public interface FollowedListView extends RequestCallback<FollowedListPresenter> {
  void onDataLoaded(boolean isRefresh, UserListResponse userListBean);

  void hideLoading();
}

/*
 * Fetches one page of followed users from FollowApi and passes the result or the error to the
 * view. The constructor registers the presenter with the view, and each loadList subscription goes
 * to addDisposable.
 */
package app.core.common.ui.act.mvp.me.watchlist.followings;

import com.sun.common.model.UserListResponse;

import app.data.remote.impl.FollowApiImpl;
import app.mvp.base.BasePresenter;
import app.net.api.FollowApi;

public class FollowedListPresenterImpl extends BasePresenter<FollowedListView>
    implements FollowedListPresenter {
  public FollowApi api = new FollowApiImpl();

  public FollowedListPresenterImpl(FollowedListView view) {
    super(view);
    getView().setPresenter(this);
  }

  @Override public void loadList(boolean isRefresh, int page) {
    // isRefresh is captured by the lambda and passed unchanged to onDataLoaded.
    addDisposable(api.getFollowing(page).subscribe(response -> {
      getView().hideLoading();
      getView().onDataLoaded(isRefresh, response);
    }, new FollowedListErrorCallback(this)));
  }
}

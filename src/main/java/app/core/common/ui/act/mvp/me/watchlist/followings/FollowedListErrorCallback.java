/*
 * Routes a failed following-list request back to the view: it stops the refresh spinner, hides the
 * warning, then reports the error code and message.
 */
package app.core.common.ui.act.mvp.me.watchlist.followings;

import app.api.ApiErrorConsumer;

public class FollowedListErrorCallback extends ApiErrorConsumer {
  public final FollowedListPresenterImpl presenter;

  public FollowedListErrorCallback(FollowedListPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override public void onError(int code, String errorMsg) {
    presenter.getView().hideLoading();
    presenter.getView().onError(code, errorMsg);
  }
}

/*
 * Reports a failed follower request by stopping the refresh spinner on the presenter's view, then
 * passing the error code and message to that view's onError.
 */
package app.followers.view;

import com.sun.common.ui.act.mvp.me.watchlist.friendship.FollowerPresenter;

import app.api.ApiErrorConsumer;

public class FollowerErrorCallback extends ApiErrorConsumer {

    public final FollowerPresenter presenter;

    public FollowerErrorCallback(FollowerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int error, String errorMessage) {
        presenter.getView().hideLoading();
        presenter.getView().onError(error, errorMessage);
    }
}

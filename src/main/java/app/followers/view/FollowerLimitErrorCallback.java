/*
 * Handles a failed follow request by stopping the spinner, then checking the error code. Code 102
 * shows the follow-limit dialog, and any other code goes with its message to the view's general
 * onError.
 */
package app.followers.view;

import com.sun.common.ui.act.mvp.me.watchlist.friendship.FollowerPresenter;

import app.api.ApiErrorConsumer;

public class FollowerLimitErrorCallback extends ApiErrorConsumer {

    public final FollowerPresenter presenter;

    public FollowerLimitErrorCallback(FollowerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int error, String errorMessage) {
        presenter.getView().hideLoading();
        if (error == 102) {
            presenter.getView().showFollowLimit();
        }else {
            presenter.getView().onError(error, errorMessage);
        }
    }
}

/*
 * Passes the error message of a failed user-list request to the view's onError; the error code is
 * dropped.
 */
package app.search.mvp;

import app.api.ApiErrorConsumer;

public class UserListErrorCallback extends ApiErrorConsumer {

    public final UserListPresenterImpl presenter;

    public UserListErrorCallback(UserListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        presenter.getView().onError(errorMsg);
    }
}

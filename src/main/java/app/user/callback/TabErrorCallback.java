/*
 * API error handler that calls the presenter view's onStart and then onError, passing the code and
 * message through unchanged.
 */
package app.user.callback;

import app.api.ApiErrorConsumer;

public class TabErrorCallback extends ApiErrorConsumer {
    private final UserListPresenterImpl presenter;

    public TabErrorCallback(UserListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String error) {
        presenter.getView().onStart();
        presenter.getView().onError(code, error);
    }
}

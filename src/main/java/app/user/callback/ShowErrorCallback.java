/*
 * Reports a user-list error to the presenter's view, calling onStart before onError with the code
 * and message.
 */
package app.user.callback;

import app.api.ApiErrorConsumer;

public class ShowErrorCallback extends ApiErrorConsumer {
    public final UserListPresenterImpl presenter;

    public ShowErrorCallback(UserListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorType, String message) {
        presenter.getView().onStart();
        presenter.getView().onError(errorType, message);
    }
}

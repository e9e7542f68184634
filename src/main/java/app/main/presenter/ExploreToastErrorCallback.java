/*
 * Shows the message of an API error on the user list presenter's view through showError, ignoring
 * the numeric code.
 */
package app.main.presenter;

import app.api.ApiErrorConsumer;

public class ExploreToastErrorCallback extends ApiErrorConsumer {

    public final UserListPresenter presenter;

    public ExploreToastErrorCallback(UserListPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String error) {
        presenter.getView().showError(error);
    }
}

/*
 * Turns an API error on the user list into view calls. It hides the loading state first, then
 * passes the code and message to the view's onError.
 */
package app.main.presenter;

import app.api.ApiErrorConsumer;

public class ExplorePresenterErrorCallback extends ApiErrorConsumer {

    public final UserListPresenter presenter;

    public ExplorePresenterErrorCallback(UserListPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String error) {
        presenter.getView().hideLoading();
        presenter.getView().onError(code, error);
    }
}

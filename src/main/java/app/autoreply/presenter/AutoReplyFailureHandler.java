/*
 * Error path for loading auto reply: it hides the loading indicator, then passes the error code
 * and message to the view.
 */
package app.autoreply.presenter;

import app.api.ApiErrorConsumer;

public final class AutoReplyFailureHandler extends ApiErrorConsumer {

    public AutoReplyFailureHandler(AutoReplyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String message) {
        presenter.getView().hideLoading();
        presenter.getView().onError(errCode, message);
    }

    public final AutoReplyPresenter presenter;
}

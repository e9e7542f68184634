/*
 * Reports a failed request to the presenter's view by calling onStart on it first, then passing
 * the error code and message to onError.
 */
package app.infoedit;

import app.api.ApiErrorConsumer;

/**
 * Forwards request errors to the info edit view.
 */
public class ErrorCallback extends ApiErrorConsumer {

    public final InfoEditPresenter presenter;

    public ErrorCallback(InfoEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onStart();
        presenter.getView().onError(code, msg);
    }
}

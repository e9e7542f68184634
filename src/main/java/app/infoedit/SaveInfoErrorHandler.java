/*
 * Error consumer for loading the photo list. It forwards the code and message to the view and
 * leaves the progress indicator as it is.
 */
package app.infoedit;

import app.api.ApiErrorConsumer;

public class SaveInfoErrorHandler extends ApiErrorConsumer {

    public final InfoEditPresenter presenter;

    public SaveInfoErrorHandler(InfoEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onError(code, msg);
    }
}

/*
 * Error consumer for submitting the edited profile. It hides the progress indicator first, then
 * passes the code and message to the view.
 */
package app.infoedit;

import app.api.ApiErrorConsumer;

public class SubmitInfoErrorHandler extends ApiErrorConsumer {

    public final InfoEditPresenter presenter;

    public SubmitInfoErrorHandler(InfoEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().hideProgress();
        presenter.getView().onError(code, msg);
    }
}

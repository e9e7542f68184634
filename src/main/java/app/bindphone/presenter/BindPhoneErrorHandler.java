/*
 * Error path for loadConfig: it hides the loading indicator and forwards the error code and
 * message to the view.
 */
package app.bindphone.presenter;

import app.api.ApiErrorConsumer;

public class BindPhoneErrorHandler extends ApiErrorConsumer {
    public final BindPhonePresenter presenter;

    public BindPhoneErrorHandler(BindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String message) {
        presenter.getView().hideLoading();
        presenter.getView().onError(errCode, message);
    }
}

/*
 * Error path for bindPhone: it hides the loading indicator and forwards the error code and message
 * to the view, the same as the config error handler.
 */
package app.bindphone.presenter;

import app.api.ApiErrorConsumer;

public class BindPhoneFailureHandler extends ApiErrorConsumer {
    public final BindPhonePresenter presenter;

    public BindPhoneFailureHandler(BindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String message) {
        presenter.getView().hideLoading();
        presenter.getView().onError(errCode, message);
    }
}

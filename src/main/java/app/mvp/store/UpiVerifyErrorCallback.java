/*
 * Handles a failed UPI verification by logging an upi_verify_failed analytics event, hiding the
 * loading indicator and showing the error message on the presenter's view.
 */
package app.mvp.store;

import app.analytics.Analytics;
import app.api.ApiErrorConsumer;

public class UpiVerifyErrorCallback extends ApiErrorConsumer {
    public final StorePresenter presenter;

    public UpiVerifyErrorCallback(StorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        Analytics.getInstance().onEvent("upi_verify_failed");
        presenter.getView().hideLoading();
        presenter.getView().onError(errorMessage);
    }
}

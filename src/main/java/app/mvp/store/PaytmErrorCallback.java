/*
 * Handles a failed Paytm request: it logs an analytics event keyed by the error code, hides the
 * loading indicator and shows the message.
 */
package app.mvp.store;

import java.util.Locale;

import app.analytics.Analytics;
import app.api.ApiErrorConsumer;

public class PaytmErrorCallback extends ApiErrorConsumer {
    public final StorePresenter presenter;

    public PaytmErrorCallback(StorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Error code 500, for example, logs paytm_url_500; Locale.ENGLISH keeps the digits ASCII
        // under any device locale.
        Analytics.getInstance().onEvent(String.format(Locale.ENGLISH, "paytm_url_%d", errorCode));
        presenter.getView().hideLoading();
        presenter.getView().onError(errorMessage);
    }
}

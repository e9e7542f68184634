/*
 * Handles a failed UPI info request: it logs an event named paytm_url_ plus the code (code 500
 * gives paytm_url_500), hides loading and shows the error message.
 */
package app.mvp.store;

import java.util.Locale;

import app.analytics.Analytics;
import app.api.ApiErrorConsumer;

public class UpiErrorCallback extends ApiErrorConsumer {

    public final StorePresenter presenter;

    public UpiErrorCallback(StorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        Analytics.getInstance().onEvent(String.format(Locale.ENGLISH, "paytm_url_%d", code));
        presenter.getView().hideLoading();
        presenter.getView().onError(msg);
    }
}

/*
 * Passes the message of an API error to the presenter's view through onError. The numeric code is
 * dropped, so the view only ever sees the text.
 */
package app.ui.me.listener;

import app.api.ApiErrorConsumer;

import com.sun.common.ui.act.mvp.me.MePresenter;

public class ErrorMessageCallback extends ApiErrorConsumer {

    public final MePresenter presenter;

    public ErrorMessageCallback(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(message);
    }
}

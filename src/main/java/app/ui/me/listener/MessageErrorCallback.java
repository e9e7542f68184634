/*
 * Forwards the message of an API error to the view's onError and discards the code, which is the
 * same behaviour as ErrorMessageCallback.
 */
package app.ui.me.listener;

import app.api.ApiErrorConsumer;

import com.sun.common.ui.act.mvp.me.MePresenter;

public class MessageErrorCallback extends ApiErrorConsumer {

    public final MePresenter presenter;

    public MessageErrorCallback(MePresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(message);
    }
}

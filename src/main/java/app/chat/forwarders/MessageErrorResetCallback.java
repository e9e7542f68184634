/*
 * Message error handler that only hides the view's loading indicator; the error code and message
 * are not passed on to the view.
 */
package app.chat.forwarders;

import com.sun.common.ui.act.mvp.msg.MessagePresenter;

import app.api.ApiErrorConsumer;

public class MessageErrorResetCallback extends ApiErrorConsumer {
    public final MessagePresenter presenter;

    public MessageErrorResetCallback(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {

        presenter.getView().hideLoading();
    }
}

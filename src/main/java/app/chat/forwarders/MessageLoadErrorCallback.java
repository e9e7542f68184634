/*
 * Message load error handler: it tells the view the load has completed, and only then reports the
 * error code and message.
 */
package app.chat.forwarders;

import com.sun.common.ui.act.mvp.msg.MessagePresenter;

import app.api.ApiErrorConsumer;

public class MessageLoadErrorCallback extends ApiErrorConsumer {

    public final MessagePresenter presenter;

    public MessageLoadErrorCallback(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onComplete();
        presenter.getView().onError(code, msg);
    }
}

/*
 * When onError is called, it forwards the code and message unchanged to the message presenter's
 * view, with no other handling.
 */
package app.chat.forwarders;

import com.sun.common.ui.act.mvp.msg.MessagePresenter;

import app.api.ApiErrorConsumer;

public class MessageErrorCallback extends ApiErrorConsumer {

    public final MessagePresenter presenter;

    public MessageErrorCallback(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {

        presenter.getView().onError(code, msg);
    }
}

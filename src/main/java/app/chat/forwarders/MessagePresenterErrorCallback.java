/*
 * Message presenter error handler that passes the error code and message unchanged to the
 * presenter's view and does nothing else.
 */
package app.chat.forwarders;

import com.sun.common.ui.act.mvp.msg.MessagePresenter;

import app.api.ApiErrorConsumer;

public class MessagePresenterErrorCallback extends ApiErrorConsumer {

    public final MessagePresenter presenter;

    public MessagePresenterErrorCallback(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {

        presenter.getView().onError(code, msg);
    }
}

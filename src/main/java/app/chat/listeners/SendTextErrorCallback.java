/*
 * On a failed send, reports the error code and message to the view, then still appends the unsent
 * message data to the chat through appendSentMessage.
 */
package app.chat.listeners;

import com.sun.common.model.SendTextBean;
import com.sun.common.ui.act.mvp.msg.chat.ChatPresenter;

import app.api.ApiErrorConsumer;

public class SendTextErrorCallback extends ApiErrorConsumer {
    private final ChatPresenter presenter;
    private final SendTextBean data;

    public SendTextErrorCallback(ChatPresenter presenter, SendTextBean data) {
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(code, message);
        presenter.getView().appendSentMessage(data);
    }
}

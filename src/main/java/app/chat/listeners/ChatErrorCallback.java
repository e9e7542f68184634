/*
 * Forwards an API error's code and message unchanged to the chat presenter's view, which decides
 * how to show the failure.
 */
package app.chat.listeners;

import com.sun.common.ui.act.mvp.msg.chat.ChatPresenter;

import app.api.ApiErrorConsumer;

public class ChatErrorCallback extends ApiErrorConsumer {
    private final ChatPresenter presenter;

    public ChatErrorCallback(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(code, message);
    }
}

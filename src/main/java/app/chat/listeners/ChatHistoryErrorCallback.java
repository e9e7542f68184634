/*
 * Passes an API error's code and message straight to the chat presenter's view, doing exactly what
 * ChatErrorCallback does.
 */
package app.chat.listeners;

import com.sun.common.ui.act.mvp.msg.chat.ChatPresenter;

import app.api.ApiErrorConsumer;

public class ChatHistoryErrorCallback extends ApiErrorConsumer {
    private final ChatPresenter presenter;

    public ChatHistoryErrorCallback(ChatPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(code, message);
    }
}

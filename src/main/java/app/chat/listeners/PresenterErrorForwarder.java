/*
 * Passes the code and message of a failed request unchanged to the view's onError, fetching the
 * view from the presenter only when the error arrives.
 */
package app.chat.listeners;

import com.sun.common.ui.act.mvp.msg.chat.ChatPresenter;

import app.api.ApiErrorConsumer;

/**
 * 将请求错误转发给视图。
 */
public class PresenterErrorForwarder extends ApiErrorConsumer {
    public final ChatPresenter presenter;

    public PresenterErrorForwarder(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(code, message);
    }
}

/*
 * When a translation request fails, the error code and message are dropped. The view is only told
 * to update the status of the message whose msgId was being translated.
 */
package app.chat.listeners;

import com.sun.common.model.TranslateTextBean;
import com.sun.common.ui.act.mvp.msg.chat.ChatPresenter;

import app.api.ApiErrorConsumer;

public class TranslateErrorCallback extends ApiErrorConsumer {
    private final ChatPresenter presenter;
    private final TranslateTextBean translateBean;
    public TranslateErrorCallback(ChatPresenter presenter, TranslateTextBean translateBean) {
        this.presenter = presenter;
        this.translateBean = translateBean;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().showMessageStatus(translateBean.msgId);
    }
}

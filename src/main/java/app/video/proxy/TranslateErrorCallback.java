/*
 * When a translation request fails, removes the message with the bean's msgId from the presenter's
 * view. The error code and message are not used.
 */
package app.video.proxy;

import com.sun.common.model.TranslateTextBean;

import app.api.ApiErrorConsumer;

public class TranslateErrorCallback extends ApiErrorConsumer {

    public final TranslateTextBean bean;
    public final VideoChatPresenter2 presenter;

    public TranslateErrorCallback(VideoChatPresenter2 presenter, TranslateTextBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().removeMessage(bean.msgId);
    }
}

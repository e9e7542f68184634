package app.autoreply.presenter;

import com.sun.common.model.AutoReplyBean;

import app.mvp.base.RequestCallback;

/**
 * Auto-reply screen contract. The loading and error calls the presenters make come from
 * RequestCallback.
 */
public interface AutoReplyView extends RequestCallback<AutoReplyActions> {

    void showAutoReply(AutoReplyBean autoReply);

    void showSwitchState(boolean isEnable);

    void showReplyEditor();

    void showLoading();

    void dismissLoading();

    default void hideLoading() {
        dismissLoading();
    }
}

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

    /**
     * Declared again without a body so that the screen's public Activity onStart (BaseActivity)
     * implements it: a Kotlin class may not inherit both that and RequestCallback's default.
     */
    void onStart();

    void showLoading();

    void dismissLoading();

    default void hideLoading() {
        dismissLoading();
    }
}

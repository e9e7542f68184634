package app.autoreply.presenter;

import com.sun.common.model.AutoReplyBean;

import app.api.ApiErrorConsumer;

public final class AutoReplyErrorHandler extends ApiErrorConsumer {
    public final AutoReplyPresenter presenter;
    public final AutoReplyBean bean;

    public AutoReplyErrorHandler(AutoReplyPresenter presenter, AutoReplyBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public void onError(int errCode, String message) {
        AutoReplyView autoReplyView = presenter.getView();
        autoReplyView.hideLoading();
        Integer replyType = bean.getReplyType();
        // Reply type 2 is what the switch listener sends when turned off. If that save fails, the
        // server still has auto reply on, so the view goes back to on: showSwitchState(false).
        if (replyType != null && replyType == 2) {
            presenter.getView().showSwitchState(false);
        }
        presenter.getView().onError(errCode, message);
    }
}

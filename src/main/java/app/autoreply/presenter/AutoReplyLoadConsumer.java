/*
 * Success path for loading auto reply: it hides the loading indicator and shows the returned
 * setting. A null result only hides the indicator.
 */
package app.autoreply.presenter;

import com.sun.common.model.AutoReplyBean;

import io.reactivex.functions.Consumer;

public final class AutoReplyLoadConsumer<T> implements Consumer<AutoReplyBean> {
    public final AutoReplyPresenter presenter;

    public AutoReplyLoadConsumer(AutoReplyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(AutoReplyBean autoReplyBean) {
        presenter.getView().hideLoading();
        if (autoReplyBean != null) {
            presenter.getView().showAutoReply(autoReplyBean);
        }
    }
}

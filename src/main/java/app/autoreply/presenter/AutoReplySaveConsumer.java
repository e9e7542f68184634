/*
 * Success path for saving auto reply. After it hides the loading indicator, a bean with reply type
 * 2 (what the switch listener sends) leads to showSwitchState(true), and any other or null type
 * opens the reply editor.
 */
package app.autoreply.presenter;

import com.sun.common.model.AutoReplyBean;

import app.gift.bean.BaseBean;
import io.reactivex.functions.Consumer;

public final class AutoReplySaveConsumer<T> implements Consumer<BaseBean> {

    public final AutoReplyPresenter presenter;
    public final AutoReplyBean bean;

    public AutoReplySaveConsumer(AutoReplyPresenter presenter, AutoReplyBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public final void accept(BaseBean baseBean) {
        presenter.getView().hideLoading();
        Integer replyType = bean.getReplyType();
        if (replyType != null && replyType == 2) {
            presenter.getView().showSwitchState(true);
        } else {
            presenter.getView().showReplyEditor();
        }
    }
}

/*
 * Success consumer for a message request that ignores the response body and only hides the view's
 * loading indicator.
 */
package app.chat.forwarders;

import com.sun.common.ui.act.mvp.msg.MessagePresenter;

import io.reactivex.functions.Consumer;

import app.gift.bean.BaseBean;

public class MessageLoadAcceptor implements Consumer<BaseBean> {
    public final MessagePresenter presenter;

    public MessageLoadAcceptor(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BaseBean response) {
        presenter.getView().hideLoading();
    }
}

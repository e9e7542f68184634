/*
 * On each successful response, hides the view's loading indicator and then shows the message given
 * at construction. The response body is not read, so every call shows the same text.
 */
package app.premium.member;

import app.gift.bean.BaseBean;

import com.sun.common.ui.act.mvp.me.premium.PremiumPresenter;

import io.reactivex.functions.Consumer;

public class PremiumMessageConsumer implements Consumer<BaseBean> {
    public final PremiumPresenter presenter;
    public final String message;

    public PremiumMessageConsumer(PremiumPresenter presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void accept(BaseBean response) {
        presenter.getView().hideLoading();
        presenter.getView().showMessage(message);
    }
}

/*
 * On each successful response, tells the presenter's current view to show its retry state. The
 * response content is not read, and loading is not hidden here.
 */
package app.premium.member;

import app.gift.bean.BaseBean;

import com.sun.common.ui.act.mvp.me.premium.PremiumPresenter;

import io.reactivex.functions.Consumer;

public class PremiumViewRefreshConsumer implements Consumer<BaseBean> {
    public final PremiumPresenter presenter;

    public PremiumViewRefreshConsumer(PremiumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BaseBean baseBean) {
        presenter.getView().showRetry();
    }
}

/*
 * Reports a premium status to the view for the position fixed at construction, each time the
 * stream emits. The emitted BaseBean is never read, so only the emission itself matters.
 */
package app.ui.me.listener;

import app.gift.bean.BaseBean;

import com.sun.common.ui.act.mvp.me.MePresenter;

import io.reactivex.functions.Consumer;

public class ViewPositionConsumer implements Consumer<BaseBean> {

    public final MePresenter presenter;

    public final int position;

    public ViewPositionConsumer(MePresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void accept(BaseBean baseBean) {
        presenter.getView().onPremiumStatus(position);
    }
}

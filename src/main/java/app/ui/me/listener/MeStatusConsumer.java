/*
 * Rx consumer that ignores the BaseBean it receives and calls onBlockCount on the presenter's view
 * with the position fixed at construction, so each consumer serves one position.
 */
package app.ui.me.listener;

import app.gift.bean.BaseBean;

import com.sun.common.ui.act.mvp.me.MePresenter;

import io.reactivex.functions.Consumer;

public class MeStatusConsumer implements Consumer<BaseBean> {
    public final MePresenter presenter;
    public final int position;

    public MeStatusConsumer(MePresenter mePresenter, int position) {
        this.presenter = mePresenter;
        this.position = position;
    }

    @Override
    public void accept(BaseBean baseBean) {
        this.presenter.getView().onBlockCount(this.position);
    }
}

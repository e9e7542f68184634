/*
 * Accepts a BaseBean result from an Rx stream and takes no action on it.
 */
package app.call.wait.listener;

import app.gift.bean.BaseBean;

import io.reactivex.functions.Consumer;

public class IgnoreResultConsumer implements Consumer<BaseBean> {

    private final VideoCallPresenter presenter;

    public IgnoreResultConsumer(VideoCallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BaseBean baseBean) {

    }
}

/*
 * Handles a failed goods setup request by recording a gp_goods_init_failed analytics event and
 * passing the error message to the presenter's view.
 */
package app.mvp.store;

import app.analytics.Analytics;
import app.api.ApiErrorConsumer;

public class GoodsInitErrorCallback extends ApiErrorConsumer {
    public final StorePresenter presenter;

    public GoodsInitErrorCallback(StorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        Analytics.getInstance().onEvent("gp_goods_init_failed");
        presenter.getView().onError(errorMessage);
    }
}

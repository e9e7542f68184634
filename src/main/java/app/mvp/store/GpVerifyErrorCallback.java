/*
 * Handles a failed server check of a Google Play purchase. It logs an event named with the error
 * code and hides loading. For code 90 it drops the stored purchase by token and shows the message;
 * any other code keeps the record and shows the order id. Example: code 500 logs
 * gp_purchase_verify_failed_500.
 */
package app.mvp.store;

import com.sun.common.db.model.GPPurchase;

import app.analytics.Analytics;
import app.api.ApiErrorConsumer;

public class GpVerifyErrorCallback extends ApiErrorConsumer {

    public final StorePresenter presenter;
    public final GPPurchase purchase;

    public GpVerifyErrorCallback(StorePresenter presenter, GPPurchase purchase) {
        this.presenter = presenter;
        this.purchase = purchase;
    }

    @Override
    public void onError(int code, String msg) {
        Analytics.getInstance().onEvent("gp_purchase_verify_failed_" + code);
        presenter.getView().hideLoading();
        if (code == 90) {
            StorePresenter.getPurchaseDao(presenter).removeByToken(purchase);
            presenter.getView().onError(msg);
        } else {
            presenter.getView().showMessage(purchase.orderId);
        }
    }
}

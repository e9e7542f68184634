/*
 * Handles a successful UPI order check: it hides loading, logs upi_purchase_success and shows the
 * pay status using the server's currency, amount and gold, with first charge always false.
 */
package app.mvp.store;

import com.sun.common.model.UPIVerifyResponse;

import io.reactivex.functions.Consumer;

import app.analytics.Analytics;

public class UpiVerifySuccessConsumer implements Consumer<UPIVerifyResponse> {

    public final StorePresenter presenter;

    public UpiVerifySuccessConsumer(StorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UPIVerifyResponse response) {
        presenter.getView().hideLoading();
        Analytics.getInstance().onEvent("upi_purchase_success");
        presenter.getView().showPayStatus(false, response.currency, response.amount, response.gold);
    }
}

/*
 * Handles a failed patch request by hiding the view's loading state, then passing the business
 * code and message to the view's onError.
 */
package app.core.common.ui.act.mvp.wallet.order.missorder;

import app.api.ApiErrorConsumer;

public class PatchErrorCallback extends ApiErrorConsumer {

    public final MissOrderPresenter presenter;

    public PatchErrorCallback(MissOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int businessCode, String errorMsg) {
        presenter.getView().hideLoading();
        presenter.getView().onError(businessCode, errorMsg);
    }
}

/*
 * Receives a successful patch response, hides the view's loading state first, then hands the
 * response to onPatchSuccess; it shares the presenter with PatchErrorCallback, so either path ends
 * loading.
 */
package app.core.common.ui.act.mvp.wallet.order.missorder;

import com.sun.common.model.PayOrderPatchResponse;

import io.reactivex.functions.Consumer;

public class PatchSuccessConsumer implements Consumer<PayOrderPatchResponse> {

    public final MissOrderPresenter presenter;

    public PatchSuccessConsumer(MissOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PayOrderPatchResponse payOrderPatchResponse) {
        presenter.getView().hideLoading();
        presenter.getView().onPatchSuccess(payOrderPatchResponse);
    }
}

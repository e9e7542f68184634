package app.core.common.ui.act.mvp.wallet.order.missorder;

import com.sun.common.model.PayOrderPatchResponse;

import u31f1.u3bd2.u411e.u411e_2;

/**
 * Success path of patchPayOrder. It hides loading before handing the response to the view,
 * mirroring PatchErrorCallback.
 */
public class PatchSuccessConsumer implements u411e_2<PayOrderPatchResponse> {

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

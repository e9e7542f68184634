/*
 * Starts a missed-order patch request with loading shown, and hands the outcome to
 * PatchSuccessConsumer or PatchErrorCallback, which both hide loading before reporting to the
 * view.
 */
package app.core.common.ui.act.mvp.wallet.order.missorder;

import androidx.annotation.NonNull;

import app.net.api.WalletApi;
import app.data.remote.impl.PaymentApiImpl;
import app.mvp.base.BasePresenter;

public class MissOrderPresenter extends BasePresenter<MissOrderView> implements PatchPayOrderPresenter {

    public WalletApi mApi;

    public MissOrderPresenter(@NonNull MissOrderView view) {
        super(view);
        mApi = new PaymentApiImpl();
        // Registers itself with the view, which then calls back through patchPayOrder.
        getView().setPresenter(this);
    }

    @Override
    public void patchPayOrder(String orderNo, int payType) {
        getView().showLoading();
        addDisposable(mApi.patchPayOrder(orderNo, payType).subscribe(
                new PatchSuccessConsumer(this),
                new PatchErrorCallback(this)
        ));
    }
}

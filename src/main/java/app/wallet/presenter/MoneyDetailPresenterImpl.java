/*
 * Loads money-detail pages through a PaymentApiImpl-backed WalletApi and sends each result to the
 * view's showMoneyDetail, or the error message through MoneyDetailErrorCallback.
 */
package app.wallet.presenter;

import androidx.annotation.NonNull;

import app.net.api.WalletApi;
import app.data.remote.impl.PaymentApiImpl;
import app.mvp.base.BasePresenter;

public class MoneyDetailPresenterImpl extends BasePresenter<MoneyDetailView> implements MoneyDetailPresenter {

    public final WalletApi mApi;

    public MoneyDetailPresenterImpl(@NonNull MoneyDetailView view) {
        super(view);
        // Gives the view a back-reference so its page requests reach fetchDetail.
        getView().setPresenter(this);
        mApi = new PaymentApiImpl();
    }

    @Override
    public void fetchDetail(int page) {
        addDisposable(mApi.getMoneyDetail(page).subscribe(s -> getView().showMoneyDetail(s),
                new MoneyDetailErrorCallback(this)));
    }
}

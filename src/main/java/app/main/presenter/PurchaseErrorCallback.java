/*
 * Reports a purchase-related API error to the main presenter's view. For error code 90 only, it
 * also removes the given purchase from the presenter's purchase store by its token.
 */
package app.main.presenter;

import com.sun.common.db.model.GPPurchase;
import com.sun.common.ui.act.mvp.main.MainPresenter;

import app.api.ApiErrorConsumer;

public class PurchaseErrorCallback extends ApiErrorConsumer {
    public final MainPresenter presenter;
    public final GPPurchase purchase;

    public PurchaseErrorCallback(MainPresenter presenter, GPPurchase purchase) {
        this.presenter = presenter;
        this.purchase = purchase;
    }

    @Override
    public void onError(int code, String text) {
        presenter.getView().onError(code, text);
        if (code == 90) {
            MainPresenter.getPurchaseStore(presenter).removeByToken(purchase);
        }
    }
}

/*
 * Receives the premium item response. When the response and its product list are both non-null, it
 * hands the products to the presenter's view cast to PremiumView. Otherwise the view is left
 * untouched. The cast requires that view to implement PremiumView.
 */
package app.premium.member;

import com.sun.common.model.PremiumItemResponse;
import com.sun.common.ui.act.mvp.me.premium.PremiumPresenter;

import io.reactivex.functions.Consumer;

public class PremiumItemConsumer implements Consumer<PremiumItemResponse> {
    public final PremiumPresenter presenter;

    public PremiumItemConsumer(PremiumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PremiumItemResponse response) {
        if (response != null && response.product != null) {
            ((PremiumView)presenter.getView()).showPremiumItems(response.product);
        }
    }
}

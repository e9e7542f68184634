/*
 * Handles errors from the purchase API for the premium presenter. Every error code is first logged
 * as an analytics event with the code appended. Code 1 then only shows the view's loading
 * indicator, while any other code goes to the view's onError together with its message.
 */
package app.premium.member;

import app.api.ApiErrorConsumer;
import app.analytics.Analytics;

import com.sun.common.ui.act.mvp.me.premium.PremiumPresenter;

public class PremiumBuyErrorHandler extends ApiErrorConsumer {
    public final PremiumPresenter presenter;

    public PremiumBuyErrorHandler(PremiumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        Analytics.getInstance().onEvent("premium_buy_error_" + code);
        if (code == 1) {
            presenter.getView().showLoading();
            return;
        }
        presenter.getView().onError(code, message);
    }
}

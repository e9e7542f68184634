/*
 * Passes every API error code and message straight to the presenter's current view, with no
 * analytics event and no special codes.
 */
package app.premium.member;

import app.api.ApiErrorConsumer;

import com.sun.common.ui.act.mvp.me.premium.PremiumPresenter;

public class PremiumErrorForwarder extends ApiErrorConsumer {
    public final PremiumPresenter presenter;

    public PremiumErrorForwarder(PremiumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(code, message);
    }
}

/*
 * Forwards a premium API error's code and message to the premium presenter's view, without hiding
 * any loading state.
 */
package app.premium.member;

import app.api.ApiErrorConsumer;
import com.sun.common.ui.act.mvp.me.premium.PremiumPresenter;

public class PremiumErrorCallback extends ApiErrorConsumer {

    public final PremiumPresenter presenter;

    public PremiumErrorCallback(PremiumPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String error) {
        presenter.getView().onError(code, error);
    }
}

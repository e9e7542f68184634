/*
 * Handles a premium load error. It ends the view's loading state first, then reports the code and
 * message through onError.
 */
package app.premium.member;

import app.api.ApiErrorConsumer;
import com.sun.common.ui.act.mvp.me.premium.PremiumPresenter;

public class PremiumLoadErrorCallback extends ApiErrorConsumer {
    public final PremiumPresenter presenter;

    public PremiumLoadErrorCallback(PremiumPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String error) {
        presenter.getView().hideLoading();
        presenter.getView().onError(code, error);
    }
}

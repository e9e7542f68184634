/*
 * Reacts to an API error by hiding the progress indicator on the presenter's view. The error code
 * and message are both ignored, so nothing is shown to the user.
 */
package app.ui.me.listener;

import app.api.ApiErrorConsumer;

import com.sun.common.ui.act.mvp.me.MePresenter;

public class EmptyStateErrorCallback extends ApiErrorConsumer {

    public final MePresenter presenter;

    public EmptyStateErrorCallback(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().hideProgress();
    }
}

/*
 * API error handler that passes the error code and message unchanged to the main presenter's view
 * through onError.
 */
package app.main.presenter;

import com.sun.common.ui.act.mvp.main.MainPresenter;

import app.api.ApiErrorConsumer;

public class ViewErrorCallback extends ApiErrorConsumer {
    public final MainPresenter presenter;

    public ViewErrorCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(code, message);
    }
}

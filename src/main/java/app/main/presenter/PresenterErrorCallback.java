/*
 * Forwards an API error's code and text unchanged to the main presenter's view, so the screen can
 * report it.
 */
package app.main.presenter;

import com.sun.common.ui.act.mvp.main.MainPresenter;

import app.api.ApiErrorConsumer;

public class PresenterErrorCallback extends ApiErrorConsumer {
    public final MainPresenter presenter;

    public PresenterErrorCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String text) {
        presenter.getView().onError(code, text);
    }
}

/*
 * API error handler that hands each error code and message to the main presenter's view through
 * onError, looking the view up only when an error arrives.
 */
package app.main.presenter;

import com.sun.common.ui.act.mvp.main.MainPresenter;

import app.api.ApiErrorConsumer;

public class MainErrorCallback extends ApiErrorConsumer {

    private final MainPresenter mainPresenter;

    public MainErrorCallback(MainPresenter mainPresenter) {
        this.mainPresenter = mainPresenter;
    }

    @Override
    public void onError(int code, String error) {
        mainPresenter.getView().onError(code, error);
    }
}

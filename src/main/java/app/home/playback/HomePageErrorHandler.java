/*
 * Splits API errors for the home page view between two screens: a login-required prompt for one
 * code, and the generic error display for every other code.
 */
package app.home.playback;

import com.sun.common.ui.act.mvp.main.home.HomePagePresenter;

import app.api.ApiErrorConsumer;

/**
 * desc: 回调
 */
public class HomePageErrorHandler extends ApiErrorConsumer {

    public final HomePagePresenter presenter;

    public HomePageErrorHandler(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        // Only code 102 takes this branch, and its message is dropped; any other value, including
        // 0 or negatives, goes to onError with the message intact.
        if (code == 102) {
            presenter.getView().showLoginRequired();
        } else {
            presenter.getView().onError(code, message);
        }
    }
}

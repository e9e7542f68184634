/*
 * Hides the home page view's loading indicator, then forwards the error code and message to the
 * view's general error handler, in that order.
 */
package app.home.playback;

import com.sun.common.ui.act.mvp.main.home.HomePagePresenter;

import app.api.ApiErrorConsumer;

public class HomePageResetErrorCallback extends ApiErrorConsumer {
    public final HomePagePresenter presenter;
    public HomePageResetErrorCallback(HomePagePresenter homePagePresenter) {
        this.presenter = homePagePresenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().hideLoading();
        presenter.getView().onError(code, msg);
    }
}

/*
 * API error handler that passes the code and message straight to the home page view's error
 * handler. It leaves any loading indicator as it is.
 */
package app.home.playback;

import com.sun.common.ui.act.mvp.main.home.HomePagePresenter;

import app.api.ApiErrorConsumer;

public class HomePageErrorForwarder extends ApiErrorConsumer {
    public final HomePagePresenter presenter;

    public HomePageErrorForwarder(HomePagePresenter homePagePresenter) {
        this.presenter = homePagePresenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onError(code, msg);
    }
}

/*
 * API error handler for the home page presenter. It first hides the loading indicator, then passes
 * the code and message to the view's general error handler.
 */
package app.home.playback;

import com.sun.common.ui.act.mvp.main.home.HomePagePresenter;

import app.api.ApiErrorConsumer;

public class HomePageErrorCallback2 extends ApiErrorConsumer {
    public final HomePagePresenter presenter;
    public HomePageErrorCallback2(HomePagePresenter homePagePresenter) {
        this.presenter = homePagePresenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().hideLoading();
        presenter.getView().onError(code, msg);
    }
}

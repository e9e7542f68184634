/*
 * API error handler for home page loads. It hides the loading indicator, then reports the code and
 * message through the view's load-error callback rather than the general one.
 */
package app.home.playback;

import com.sun.common.ui.act.mvp.main.home.HomePagePresenter;

import app.api.ApiErrorConsumer;

public class HomePageErrorWithCodeCallback extends ApiErrorConsumer {

    public final HomePagePresenter presenter;

    public HomePageErrorWithCodeCallback(HomePagePresenter homePagePresenter) {
        this.presenter = homePagePresenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().hideLoading();
        presenter.getView().onLoadError(code, msg);
    }
}

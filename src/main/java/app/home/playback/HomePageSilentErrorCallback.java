/*
 * API error handler that ignores every error. The presenter is kept, but the view is never told,
 * so nothing is hidden or shown.
 */
package app.home.playback;

import com.sun.common.ui.act.mvp.main.home.HomePagePresenter;

import app.api.ApiErrorConsumer;

public class HomePageSilentErrorCallback extends ApiErrorConsumer {
    public final HomePagePresenter presenter;
    public HomePageSilentErrorCallback(HomePagePresenter homePagePresenter) {
        this.presenter = homePagePresenter;
    }

    @Override
    public void onError(int code, String msg) {
    }
}

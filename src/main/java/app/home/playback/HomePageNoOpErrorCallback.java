/*
 * Error consumer whose onError body is empty, so any API failure routed through it is swallowed
 * and the presenter's view is never told.
 */
package app.home.playback;

import com.sun.common.ui.act.mvp.main.home.HomePagePresenter;

import app.api.ApiErrorConsumer;

public class HomePageNoOpErrorCallback extends ApiErrorConsumer {

    public final HomePagePresenter presenter;

    public HomePageNoOpErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {

    }
}

/*
 * Forwards an API error to the home page presenter's view, calling the view's onStart first and
 * then onError with the unchanged code and message.
 */
package app.home.playback;

import com.sun.common.ui.act.mvp.main.home.HomePagePresenter;

import app.api.ApiErrorConsumer;

public class HomePageErrorCallback extends ApiErrorConsumer {

    public final HomePagePresenter presenter;

    public HomePageErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onStart();
        presenter.getView().onError(code, message);
    }
}

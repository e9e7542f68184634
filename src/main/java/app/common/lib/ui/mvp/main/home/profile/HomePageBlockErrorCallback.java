package app.common.lib.ui.mvp.main.home.profile;

import com.sun.common.ui.act.mvp.main.home.HomePagePresenter;

import app.api.ApiErrorConsumer;

/**
 * Blocking the user failed: the loading state ends and the error reaches the view.
 */
public class HomePageBlockErrorCallback extends ApiErrorConsumer {
    public final HomePagePresenter presenter;

    public HomePageBlockErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().hideLoading();
        presenter.getView().onError(code, message);
    }
}

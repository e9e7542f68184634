package app.video.proxy;

import java.util.Locale;

import com.tools.log.Logger;
import app.api.ApiErrorConsumer;

/**
 * Handles a failed user fetch by logging the code and message and putting the presenter's view
 * into its loading state.
 */
public class UserFetchErrorCallback extends ApiErrorConsumer {
    public final VideoChatPresenter2 presenter;

    public UserFetchErrorCallback(VideoChatPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String msg) {
        // Locale.ENGLISH keeps the %d digits ASCII whatever the device language, so log lines stay
        // comparable.
        Logger.i("VideoChat", String.format(Locale.ENGLISH,
                "fetch user failed code=%d,msg=%s", errCode, msg));
        presenter.getView().showLoading();
    }
}

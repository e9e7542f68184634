/*
 * Error handler for the logout request. onError has an empty body, so a failed logout leaves the
 * view unchanged and showLoggedOut is not called.
 */
package app.settings.mvp;

import app.api.ApiErrorConsumer;

public class LogoutErrorCallback extends ApiErrorConsumer {

    public final SettingsPresenterImpl presenter;

    public LogoutErrorCallback(SettingsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String errMsg) {
    }
}

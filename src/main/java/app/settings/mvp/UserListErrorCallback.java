/*
 * Error handler for the settings-list request. onError has an empty body, so a failed load shows
 * nothing and the view keeps whatever list it had.
 */
package app.settings.mvp;

import app.api.ApiErrorConsumer;

public class UserListErrorCallback extends ApiErrorConsumer {

    public final SettingsPresenterImpl presenter;

    public UserListErrorCallback(SettingsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String errMsg) {
    }
}

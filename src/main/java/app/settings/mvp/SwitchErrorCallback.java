/*
 * Handles a failed switch update by telling the view to return to the state opposite the one
 * requested.
 */
package app.settings.mvp;

import app.api.ApiErrorConsumer;

public class SwitchErrorCallback extends ApiErrorConsumer {

    public final SettingsPresenterImpl presenter;
    public final boolean enabled;

    public SwitchErrorCallback(SettingsPresenterImpl presenter, boolean enabled) {
        this.presenter = presenter;
        this.enabled = enabled;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // enabled holds the requested state, so a failed attempt to turn the switch on calls
        // revertSwitch(false). The error code and message are not used.
        presenter.getView().revertSwitch(!enabled);
    }
}

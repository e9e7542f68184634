package app.settings.mvp;

import io.reactivex.functions.Consumer;

/**
 * On any emitted value, tells the settings screen held by the EnvironmentSwitchListener to show
 * its logged-out state; the Boolean itself is not read.
 */
public class LogoutDoneConsumer implements Consumer<Boolean> {

    public final EnvironmentSwitchListener listener;

    public LogoutDoneConsumer(EnvironmentSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Boolean result) {
        listener.settings.showLoggedOut();
    }

}

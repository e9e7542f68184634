package app.settings.mvp;

import u31f1.u3bd2.u411e.u411e_2;

public class LogoutDoneConsumer implements u411e_2<Boolean> {

    public final EnvironmentSwitchListener listener;

    public LogoutDoneConsumer(EnvironmentSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Boolean result) {
        // The result is ignored; this tells the settings screen the reset has finished.
        listener.settings.onLogoutDone();
    }

}

/*
 * Settings presenter backed by SettingsApiImpl. It loads the settings list, logs out and saves the
 * switch state, tracking each subscription with addDisposable and handing results to SettingsView,
 * while errors go to separate callback classes.
 */
package app.settings.mvp;

import com.sun.common.login.LoginManager;

import app.data.remote.impl.SettingsApiImpl;
import app.mvp.base.BasePresenter;
import app.net.api.AccountApi;

public class SettingsPresenterImpl extends BasePresenter<SettingsView> implements SettingsPresenter {

    public AccountApi userService;

    public SettingsPresenterImpl(SettingsView view) {
        super(view);
        // userService is typed as AccountApi but built as SettingsApiImpl, and all three requests
        // go through it.
        userService = new SettingsApiImpl();
        getView().setPresenter(this);
    }

    @Override
    public void logout() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            getView().showLoggedOut();
        }
        // On success the view shows the logged-out state; on failure LogoutErrorCallback does
        // nothing.
        addDisposable(userService.logout()
                .subscribe(result -> getView().showLoggedOut()
                        , new LogoutErrorCallback(this)
                ));
    }


    @Override
    public void loadSettingItems() {
        // The list is handed straight to showSettings; on error, UserListErrorCallback leaves the
        // view as it was.
        addDisposable(userService.getSettings()
                .subscribe(result -> getView().showSettings(result)
                        , new UserListErrorCallback(this)
                ));
    }


    @Override
    public void updateSwitch(boolean enabled) {
        // The switch is sent as 1 for on and 0 for off. Success confirms the new state through
        // SwitchStateConsumer; on failure, SwitchErrorCallback calls revertSwitch with !enabled,
        // so a failed attempt to turn it on passes false.
        addDisposable(userService.setLanguage(enabled ? 1 : 0)
                .subscribe(new SwitchStateConsumer(this, enabled)
                        , new SwitchErrorCallback(this, enabled)
                ));
    }
}

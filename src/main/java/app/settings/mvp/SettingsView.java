/*
 * Screen side of the settings MVP pair. It receives the settings list, the logged-out state and
 * the switch result; revertSwitch receives the state to fall back to after a failed update.
 */
package app.settings.mvp;

import app.mvp.base.BaseView;

import com.sun.common.model.SettingsListBean;

import java.util.List;

public interface SettingsView extends BaseView<SettingsPresenter> {

    void showSettings(List<SettingsListBean> result);

    void showLoggedOut();

    void revertSwitch(boolean newState);

    void showSwitch(boolean enabled);
}

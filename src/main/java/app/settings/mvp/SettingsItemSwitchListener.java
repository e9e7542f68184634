/*
 * Relays switch toggles from the settings list to the presenter's updateSwitch.
 */
package app.settings.mvp;

import com.sun.common.model.SettingsListBean;
import com.sun.common.ui.act.mvp.me.settings.UISettings;
import com.sun.common.ui.adapter.SettingsAdapter;

public class SettingsItemSwitchListener implements SettingsAdapter.SwitchListener {

    public final UISettings settings;

    public SettingsItemSwitchListener(UISettings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(boolean isChecked, SettingsListBean item) {
        // Only items whose type is 5 are forwarded; toggles on any other item type stop here.
        if (item.type == 5) {
            UISettings.getPresenter(settings).updateSwitch(isChecked);
        }
    }

}

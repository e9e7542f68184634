/*
 * Forwards a switch toggle on a settings row to the SettingsAdapter's listener, passing the new
 * checked state together with the SettingsListBean this listener was built for.
 */
package app.ui.adapter;

import com.sun.common.model.SettingsListBean;
import com.sun.common.ui.adapter.SettingsAdapter;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class SettingSwitchListener implements SwitchView.OnCheckedChangeListener {
    public final SettingsAdapter adapter;
    public final SettingsListBean item;

    public SettingSwitchListener(SettingsAdapter adapter, SettingsListBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
        // Without a registered listener the toggle is dropped.
        if (SettingsAdapter.getListener(adapter) != null) {
            SettingsAdapter.getListener(adapter).onCheckedChanged(isChecked, item);
        }
    }
}

/*
 * Saves the host-filter switch state in UserManager and logs an analytics event whose name ends
 * with that state, for example filter_host_in_userlist_true when the switch is turned on.
 */
package app.ui.me.listener;

import app.analytics.Analytics;
import app.client.core.account.manager.UserManager;

import com.sun.common.ui.act.mvp.me.MeFragment;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class MeHostFilterSwitchListener implements SwitchView.OnCheckedChangeListener {

        public final MeFragment fragment;

        public MeHostFilterSwitchListener(MeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCheckedChanged(SwitchView view, boolean checked) {
            // The event is sent before the setting is saved, so it is logged even if saving fails.
            Analytics.getInstance().onEvent("filter_host_in_userlist_" + checked);
            UserManager.getManager().setFilterHost(checked);
        }
    }

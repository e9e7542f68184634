/*
 * Passes the call switch's new state to the fragment's presenter as 1 for on or 0 for off, then
 * logs an analytics event.
 */
package app.ui.me.listener;

import app.analytics.Analytics;

import com.sun.common.ui.act.mvp.me.MeFragment;

import vn.luongvo.widget.iosswitchview.SwitchView;

public
class MeCallSwitchListener implements SwitchView.OnCheckedChangeListener {

        public final MeFragment fragment;

        public MeCallSwitchListener(MeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCheckedChanged(SwitchView view, boolean accept) {
            // If the presenter call throws, the analytics event below is not sent.
            MeFragment.getPresenter(fragment).acceptVideoTalk(accept? 1:0);
            Analytics.getInstance().onEvent("nav_call_switch_click");
        }
    }

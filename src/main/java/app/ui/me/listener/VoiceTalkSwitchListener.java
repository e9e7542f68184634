/*
 * Forwards the voice-talk switch to the me presenter, mapping checked to 1 and unchecked to 0, and
 * logs an analytics event after the presenter call.
 */
package app.ui.me.listener;

import app.analytics.Analytics;

import com.sun.common.ui.act.mvp.me.MeFragment;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class VoiceTalkSwitchListener implements SwitchView.OnCheckedChangeListener {
    public final MeFragment fragment;

    public VoiceTalkSwitchListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(SwitchView switchView, boolean checked) {
        MeFragment.getPresenter(this.fragment).acceptVoiceTalk(!checked ? 0 : 1);
        Analytics.getInstance().onEvent("nav_voice_switch");
    }
}

package app.common.core.ui.home.tab.me;

import android.view.View;

import com.sun.common.login.LoginManager;
import com.sun.common.ui.act.mvp.me.MeFragment;

import app.analytics.Analytics;

/**
 * "Auto reply" entry of the me tab: opens the auto reply settings (login is checked there).
 */
public class AutoReplyClickListener implements View.OnClickListener {
    public final MeFragment fragment;

    public AutoReplyClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getContext() == null) {
            return;
        }
        Analytics.getInstance().onEvent("me_click_auto_reply");
        LoginManager.getInstance().toAutoReply(fragment.getContext());
    }
}

/*
 * Click handler that logs the "me_goto_auto_reply" analytics event first and then opens the
 * auto-reply screen through LoginManager with the fragment's context.
 */
package app.main.common.ui.page.mvp.me;

import android.view.View;

import com.sun.common.login.LoginManager;
import com.sun.common.ui.act.mvp.me.MeFragment;

import app.analytics.Analytics;

/**
 * 自动回复
 */
public class SysEvent implements View.OnClickListener {

    public final MeFragment fragment;

    public SysEvent(MeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        Analytics.getInstance().onEvent("me_goto_auto_reply");
        LoginManager.getInstance().toAutoReply(fragment.getContext());
    }
}

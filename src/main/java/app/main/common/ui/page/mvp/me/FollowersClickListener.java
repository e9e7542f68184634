/*
 * Click handler that opens the followers screen through LoginManager, using the held MeFragment's
 * context when the view is tapped.
 */
package app.main.common.ui.page.mvp.me;

import android.view.View;

import com.sun.common.login.LoginManager;
import com.sun.common.ui.act.mvp.me.MeFragment;

/**
 * 粉丝点击事件
 */
public class FollowersClickListener implements View.OnClickListener {

    public final MeFragment fragment;

    public FollowersClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().goFollowers(fragment.getContext());
    }

}

/*
 * Handles a tap on a user list row by opening that user's home page and logging a click event.
 */
package app.main.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.common.login.LoginManager;
import com.sun.common.model.UserListResponse;

import app.analytics.Analytics;

public class UserListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final UserListFragment fragment;

    public UserListItemClickListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    // Clicks are throttled by the click aspect woven in at build time.
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A negative position, or a fragment with no adapter yet, leaves no row to read, so the
        // tap is ignored.
        if (position < 0 || UserListFragment.getAdapter(fragment) == null) {
            return;
        }

        // Each row's data is cast to SingleChatBean so that its aid can be read.
        String aid = ((UserListResponse.SingleChatBean) UserListFragment.getAdapter(fragment).getData().get(position)).aid;

        LoginManager.getInstance().openHomePageForAid(fragment.getContext(), aid);

        Analytics.getInstance().onEvent("user_list_item_click");
    }
}

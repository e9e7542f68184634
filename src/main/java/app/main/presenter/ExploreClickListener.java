package app.main.presenter;

import android.view.View;

/**
 * Each click triggers a full data load on the fragment.
 */
public class ExploreClickListener implements View.OnClickListener {
    public final UserListFragment fragment;

    public ExploreClickListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    // Clicks are throttled by the click aspect woven in at build time.
    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}

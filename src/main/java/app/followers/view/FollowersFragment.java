/*
 * Shows the paged list of followers, with swipe-to-refresh, load-more paging and warnings for
 * empty or offline states. It acts as the view for a presenter it receives through setPresenter.
 * initViews wires the list, the click listeners and the retry handlers, and each of these calls
 * back into loadData or the presenter. Refreshes always request page 1, load-more advances mPage
 * before asking for it, and onError steps mPage back when that load fails. Results arrive in
 * showFollowers, which replaces or appends rows and turns paging on or off from the response's
 * nextPage flag.
 */
package app.followers.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.common.model.UserListResponse;
import com.sun.common.ui.act.mvp.me.watchlist.friendship.FollowerPresenter;
import com.sun.common.ui.adapter.FollowerAdapter;
import com.sun.common.widgets.other.WarningView;

import in.videocall.hara.R;

import app.ui.base.BaseLazyFragment;
import app.ui.dialog.DialogHelper;

public class FollowersFragment extends BaseLazyFragment implements FollowersView {
    public FollowerAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public SwipeRefreshLayout menuLayout;
    /**
     * The last page requested; it is reset to 1 after any refresh.
     */
    public int mPage = 1;
    public WarningView warningView;

    /**
     * Assigned only by setPresenter. Every load path dereferences it, so it must be set before the
     * first refresh or scroll.
     */
    public FollowersPresenterApi presenter;

    public static FollowersFragment newInstance() {
        Bundle args = new Bundle();
        FollowersFragment fragment = new FollowersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static accessors used by the click listeners, which hold the fragment and read its adapter
     * and presenter through these.
     */
    public static FollowerAdapter getAdapter(FollowersFragment fragment) {
        return fragment.mAdapter;
    }

    public static FollowersPresenterApi getPresenter(FollowersFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }


    @Override
    public void onError(int error, String errorMessage) {
        hideLoading();
        // Only a failed load-more rolls the page back. If page 3 was requested and failed, mPage
        // returns to 2, so the next scroll asks for page 3 again.
        if (mAdapter.isLoading()) {
            mPage--;
            mAdapter.loadMoreFail();
        }
        // The offline warning appears only when no rows are shown; if rows are already loaded, a
        // failure just stops the spinner.
        if (mAdapter.getData().size() == 0) {
            warningView.showNoNetwork();
        }
    }


    @Override
    public void initViews() {
        warningView = findViewById(R.id.warningview);
        warningView.setRetryListener(new WarningRetryClickListener(this));
        menuLayout = findViewById(R.id.refresh_layout);
        menuLayout.setColorSchemeResources(R.color.colorAccent);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new FollowerAdapter();
        mAdapter.setOnItemChildClickListener(new FollowerChildClickListener(this));
        mAdapter.setOnItemClickListener(new FollowerItemClickListener(this));
        // Increments before requesting, so the first load-more after a refresh asks for page 2.
        mAdapter.setOnLoadMoreListener(() -> {
            mPage++;
            presenter.getFollowersList(false, mPage);
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        menuLayout.setOnRefreshListener(this::loadData);

        warningView.setRetryListener(new ReloadClickListener(this));

        // Nothing here keeps this object; the presenter field is filled only when setPresenter is
        // called.
        new FollowerPresenter(this);
    }

    @Override
    public void loadFollowers() {
        presenter.getFollowersList(true, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cccfragment_recycleview_refresh;
    }

    @Override
    public void onComplete() {
        menuLayout.setRefreshing(false);
    }

    @Override
    public void retryLoadFollowers() {
        presenter.getFollowersList(true, 1);
    }

    @Override
    public void showFollowers(boolean isRefresh, UserListResponse data) {
        if (data == null) {
            return;
        }
        if (isRefresh) {
            // Resets the counter so the next load-more continues from page 2.
            mPage = 1;
            mAdapter.setNewData(data.list);
        } else {
            mAdapter.addData(data.list);
        }
        // When the response reports no further page, the footer shows the end and load-more is
        // switched off until a later response sets nextPage again.
        if (!data.nextPage) {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
        // Checked after the rows are replaced or appended, so a refresh that returns no rows shows
        // the no-followers warning.
        if (mAdapter.getData().size() == 0) {
            warningView.showWarning(R.drawable.cu4ic_no_following, R.string.no_people_tips2);
        }
    }

    @Override
    public void hideLoading() {
        menuLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        menuLayout.setRefreshing(true);
    }

    @Override
    public void showFollowLimit() {
        // Skips the dialog when the fragment has no activity.
        if (getActivity() != null) {
            DialogHelper.showNotPremiumDialog(getActivity(), R.string.dialog_follow_limit_title, R.string.dialog_follow_limit_subtitle);
        }
    }

    @Override
    public void loadData() {
        // Hides any warning before refetching; swipe refresh and the reload listener both call
        // this.
        warningView.hideWarning();
        presenter.getFollowersList(true, 1);
    }

    @Override
    public void setPresenter(FollowersPresenterApi presenter) {
        this.presenter = presenter;
    }
}

/*
 * Shows a paged two-column grid of users, with pull-to-refresh and load-more, under a quick-match
 * header that shows the current user's avatar and two avatars from the list. initViews wires the
 * views and listeners, then constructs a UserListPresenter with this fragment. Once setPresenter
 * has stored the presenter, loadData asks it for page 1, and results come back through
 * showUserPage, showUserList, showLoadingState, hideLoading and onError. The page field is shared:
 * the load-more listener advances it, onError rolls it back, and a refreshed result resets it.
 * Header avatars come from showUserList or, for users who are not female, from a refreshed first
 * page.
 */
package app.main.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.common.model.UserListResponse;
import com.sun.common.ui.adapter.UserListAdapter;
import com.sun.common.widgets.image.CircleImageView;
import com.sun.common.widgets.other.WarningView;
import com.sun.common.widgets.other.WaveView;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.List;

import app.client.core.account.manager.UserManager;
import app.analytics.Analytics;
import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.ui.base.BaseLazyFragment;
import app.util.DisplayUtils;
import app.util.SceneChangeNotifier;
import app.util.ToastUtils;
import app.ui.dialog.DialogHelper;

public class UserListFragment extends BaseLazyFragment implements UserListView {

    public WarningView warningView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public UserListAdapter mAdapter;
    /**
     * Last page requested. It is 1 after a refresh, raised by load-more, and lowered again when
     * that load fails.
     */
    public int page = 1;
    public UserListContract mPresenter;
    public WaveView waveView;
    public View quickMatchView;
    public CircleImageView head1Image;
    public CircleImageView head2Image;
    public ImageView headerImage;
    /**
     * Avatar URLs of up to the first 10 users from the latest list that updated the header. It is
     * exposed through getHeads.
     */
    public List<String> heads = new ArrayList<>();
    /**
     * Set when loading state 2 shows a dialog; hideLoading dismisses it.
     */
    public DialogFragment loadingDialog;
    public ArrayList<String> mData = new ArrayList<>();

    public static UserListFragment newInstance() {
        Bundle args = new Bundle();
        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These static accessors expose the adapter, heads and mData to callers that hold a fragment.
     */
    public static UserListAdapter getAdapter(UserListFragment fragment) {
        return fragment.mAdapter;
    }

    public static List getHeads(UserListFragment fragment) {
        return fragment.heads;
    }

    public static ArrayList getData(UserListFragment fragment) {
        return fragment.mData;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because mPresenter is only assigned through setPresenter.
        if (mPresenter != null) mPresenter.onDestroy();
    }

    @Override
    public void showUserList(UserListResponse responses) {
        updateHeads(responses);
    }

    @Override
    public void hideLoading() {
        warningView.hideWarning();
        refreshLayout.setRefreshing(false);

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadingState(int state) {
        // State 1 shows the pull-to-refresh spinner and state 2 a modal loading dialog. Any other
        // value does nothing.
        switch (state) {
            case 1:
                refreshLayout.setRefreshing(true);
                break;
            case 2:
                loadingDialog = DialogHelper.showDefaultLoadingDialog(getActivity());
                break;
        }
    }

    @Override
    public void showUserPage(boolean refresh, UserListResponse responses) {
        // The success event is logged before the null check, so it also counts a null response.
        Analytics.getInstance().onEvent("get_new_host_success");
        if (responses == null) return;
        // A refresh resets paging to 1 and replaces the adapter data; any other result is
        // appended.
        if (refresh) {
            page = 1;
            mAdapter.setNewData(responses.list);
            if (!UserManager.getManager().isFemale())
                updateHeads(responses);
        } else {
            mAdapter.addData(responses.list);
        }
        // nextPage decides whether load-more continues. True finishes the current load and allows
        // another; false marks the end and turns load-more off.
        if (responses.nextPage) {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onError(int code, String message) {
        hideLoading();
        // The page is rolled back only while the adapter reports a load in progress. For example,
        // a failed load-more for page 3 sets page back to 2.
        if (mAdapter.isLoading()) {
            page--;
            mAdapter.loadMoreFail();
        }
        // The no-network warning appears only when the list is empty. When data is already shown,
        // the error just clears the loading state.
        if (mAdapter.getData().isEmpty()) {
            warningView.showNoNetwork();
        }
        Analytics.getInstance().onEvent("get_new_host_failed");
    }

    @Override
    public void showError(String str) {
        ToastUtils.showToast(str);
    }

    @Override
    public void setPresenter(UserListContract presenter) {
        mPresenter = presenter;
    }

    @Override
    public void loadData() {
        // Without a presenter, nothing is requested, but the scene change to 0 is still reported.
        if (mPresenter != null) {
            mPresenter.loadPage(true, 1);
            // Female users additionally trigger presenter.loadData on top of the first page.
            if (UserManager.getManager().isFemale()) {
                mPresenter.loadData();
            }
        }
        SceneChangeNotifier.onSceneChanged(0);
    }

    @Override
    public void initViews() {
        warningView = (WarningView) findViewById(R.id.warningview);
        warningView.setRetryListener(new ExploreClickListener(this));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mAdapter = new UserListAdapter();
        mAdapter.setOnItemClickListener(new UserListItemClickListener(this));
        refreshLayout.setOnRefreshListener(() -> {
            // Pulls are ignored once the activity is gone or finishing, so no request starts for a
            // closing screen.
            if (getActivity() != null && !getActivity().isFinishing()) {
                warningView.hideWarning();
                mPresenter.loadPage(true, 1);
            }
        });
        mAdapter.setOnLoadMoreListener(() -> {
            // page is incremented before the request. A failed load rolls it back in onError, so
            // the next load-more asks for the same page again.
            page++;
            mPresenter.loadPage(false, page);
        }, recyclerView);
        // The header is added before the adapter is attached to the grid.
        mAdapter.addHeaderView(createHeader());
        // Two vertical columns, with staggered item heights.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        // Constructed last, once every view and the adapter touched by the view methods exist.
        new UserListPresenter(this);
    }

    public final View createHeader() {
        // Inflated without a parent view; the adapter places it as the list header.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.c2wheader_quick_match, null);
        TextView text_title = (TextView) headerView.findViewById(com.facebook.R.id.title);
        // Female users see the random-call text and everyone else sees the match banner notice.
        if (UserManager.getManager().isFemale()) {
            text_title.setText(getString(R.string.random_call));
        } else {
            text_title.setText(getString(R.string.match_banner_notice_1));
        }
        quickMatchView = headerView.findViewById(R.id.quick_match);
        headerImage = (ImageView) headerView.findViewById(R.id.header);
        head1Image = (CircleImageView) headerView.findViewById(R.id.head_1);
        head2Image = (CircleImageView) headerView.findViewById(R.id.head_2);
        waveView = (WaveView) headerView.findViewById(R.id.waveView);
        // The wave starts at a 26 dp radius and grows to at most 47 dp. onResume starts it and
        // onPause stops it.
        waveView.setMaxRadius(DisplayUtils.dpToPx(47));
        waveView.setInitialRadius(DisplayUtils.dpToPx(26));
        quickMatchView.setOnClickListener(new ExploreQuickMatchClickListener(this));
        ImageLoaderHolder loader = ImageLoaderHolder.getInstance();
        Context context = getContext();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        // Loads the current user's own avatar into the header image, circle-cropped, with the
        // default header drawable as placeholder.
        builder.url(UserManager.getManager().getHeadUrl());
        builder.imageView(headerImage);
        builder.circleCrop();
        builder.placeholder(R.drawable.cuic_default_header);
        builder.diskCacheStrategy(3);
        loader.load(context, builder.build());
        return headerView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers pause or resume before createHeader has set waveView.
        if (waveView != null)
            waveView.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (waveView != null)
            waveView.start();
    }

    public final void updateHeads(UserListResponse responses) {
        // Cleared first, so a response with fewer than two users leaves heads empty and the two
        // avatar views showing whatever they already had.
        heads.clear();
        if (responses.list.size() >= 2) {
            // Example: a list of 25 users adds heads 0 to 9, and a list of 3 users adds all 3.
            for (int i = 0; i < Math.min(10, responses.list.size()); i++) {
                heads.add(responses.list.get(i).head);
            }
            ImageLoaderHolder loader = ImageLoaderHolder.getInstance();
            Context context = getContext();
            ImageRequest.Builder builder = new ImageRequest.Builder();
            // Only the first two users' avatars are drawn, into head1Image and head2Image, with
            // the same crop and placeholder as the header image.
            builder.url(responses.list.get(0).head);
            builder.imageView(head1Image);
            builder.circleCrop();
            builder.placeholder(R.drawable.cuic_default_header);
            builder.diskCacheStrategy(3);
            loader.load(context, builder.build());
            ImageLoaderHolder secondLoader = ImageLoaderHolder.getInstance();
            Context secondContext = getContext();
            ImageRequest.Builder secondBuilder = new ImageRequest.Builder();
            secondBuilder.url(responses.list.get(1).head);
            secondBuilder.imageView(head2Image);
            secondBuilder.circleCrop();
            secondBuilder.placeholder(R.drawable.cuic_default_header);
            secondBuilder.diskCacheStrategy(3);
            secondLoader.load(secondContext, secondBuilder.build());
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.cccfragment_recycleview_refresh;
    }
}

/*
 * Shows the users the account follows in a two-column grid with pull-to-refresh, load-more paging
 * and an optional online-only filter. initView wires the views and creates
 * FollowedListPresenterImpl, which registers itself through setPresenter; after that, loadData,
 * the refresh gesture, load-more and the warning view's retry all call the presenter's loadList.
 * Results come back through onDataLoaded or onError, which update mData, the page counter, the
 * adapter's load-more state and the warning view. mData is the adapter's list and is also read by
 * FollowedItemClickListener to map a tapped position to a user.
 */
package app.core.common.ui.act.mvp.me.watchlist.followings;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.Analytics;
import app.ui.base.BaseLazyFragment;
import app.util.SceneChangeNotifier;
import app.util.PrefsUtils;

import com.sun.common.model.UserListResponse;
import com.sun.common.ui.adapter.UserListAdapter;
import com.sun.common.widgets.other.WarningView;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class FollowedListFragment extends BaseLazyFragment implements FollowedListView {
  public RecyclerView recyclerView;
  public SwipeRefreshLayout swipeRefreshLayout;
  public UserListAdapter mAdapter;
  /**
   * Page most recently requested; set back to 1 by each refresh.
   */
  public int page = 1;
  public WarningView warningView;
  public FollowedListPresenter mPresenter;
  /**
   * Handed to the adapter once and changed in place, so notifyDataSetChanged shows its current
   * contents; the field is never reassigned.
   */
  public List<UserListResponse.SingleChatBean> mData = new ArrayList<>();
  /**
   * When true, offline users are removed from each loaded page before it is shown.
   */
  public boolean onlineOnly = false;
  /**
   * Read from the arguments in initView; false hides the header layout.
   */
  public boolean showOnline = true;

  @Override public int getLayoutId() {
    return R.layout.cb3fragment_followed_list;
  }

  public static Fragment newInstance() {
    return newInstance(true);
  }

  public static Fragment newInstance(boolean showOnline) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("showOnline", showOnline);
    Fragment fragment = new FollowedListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public boolean canLoadData() {
    return false;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // mPresenter is still null if initView never ran.
    if (mPresenter != null) {
      mPresenter.onDestroy();
    }
  }

  @Override public void onError(int code, String errorMessage) {
    hideLoading();
    // isLoading means the failed request was a load-more, so page goes back by one and the next
    // load-more asks for the same page again.
    if (mAdapter.isLoading()) {
      page--;
      mAdapter.loadMoreFail();
    }
    // If the is_skip preference is set or missing, any error shows the no-following warning;
    // otherwise the no-network view appears only when nothing is listed.
    if (PrefsUtils.getBoolean("is_skip", true)) {
      warningView.showWarning(R.drawable.cu4ic_no_following, R.string.no_people_tips1);
    } else if (mAdapter.getData().isEmpty()) {
      warningView.showNoNetwork();
    }
  }

  @Override public void initView() {
    if (getArguments() != null) {
      showOnline = getArguments().getBoolean("showOnline", true);
    }
    warningView = (WarningView) findViewById(R.id.warningview);
    warningView.setRetryListener(new ThrottledSecondClickListener(this));
    swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
    swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
    recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

    if (!showOnline) {
      findViewById(R.id.header_followed_layout).setVisibility(View.GONE);
    }

    SwitchView onlineSwitch = (SwitchView) findViewById(R.id.online_switch);
    onlineSwitch.setChecked(onlineOnly);
    onlineSwitch.setOnCheckedChangeListener((view, isChecked) -> {
      // The XOR is true only when the new state differs from the current one, so repeated
      // callbacks with the same value do not reload.
      if (onlineOnly ^ isChecked) {
        onlineOnly = isChecked;
        loadData();
      }
    });

    mAdapter = new UserListAdapter(mData);
    mAdapter.setOnItemClickListener(new FollowedItemClickListener(this));
    swipeRefreshLayout.setOnRefreshListener(() -> {
      // Skips the request once the activity is gone or finishing.
      if ((getActivity() == null) || (getActivity().isFinishing())) return;
      warningView.hideWarning();
      // A refresh always asks for page 1; onDataLoaded then resets page and clears mData.
      mPresenter.loadList(true, 1);
    });

    mAdapter.setOnLoadMoreListener(() -> {
      // page moves on before the request; onError steps it back so a retry asks for the same page.
      page++;
      mPresenter.loadList(false, page);
    }, recyclerView);

    recyclerView.setLayoutManager(
        new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    recyclerView.setAdapter(mAdapter);
    // The presenter registers itself through setPresenter.
    new FollowedListPresenterImpl(this);
  }

  @Override public void hideLoading() {
    swipeRefreshLayout.setRefreshing(false);
    warningView.hideWarning();
  }

  public final void removeOffline(List<UserListResponse.SingleChatBean> list) {
    for (Iterator<UserListResponse.SingleChatBean> iterator = list.iterator(); iterator.hasNext(); ) {
      UserListResponse.SingleChatBean single = iterator.next();
      // Only users with both status and virtual_online at 0 are removed, so one with status 0 and
      // virtual_online 1 stays; removing through the iterator lets the response list be edited in
      // place during the loop.
      if (single.status == 0 && single.virtual_online == 0) {
        iterator.remove();
      }
    }
  }

  @Override public void loadData() {
    // Does nothing until initView has run and the presenter has registered itself.
    if (swipeRefreshLayout == null || mPresenter == null) return;
    swipeRefreshLayout.setRefreshing(true);
    mPresenter.loadList(true, 1);

    SceneChangeNotifier.onSceneChanged(0);
  }

  @Override public void setPresenter(FollowedListPresenter presenter) {
    mPresenter = presenter;
  }

  @Override public void onDataLoaded(boolean isRefresh, UserListResponse data) {
    // A null response leaves the list and paging untouched; the presenter has already stopped the
    // spinner.
    if (null == data) return;
    Analytics.getInstance().onEvent("following_list_load_success");
    if (isRefresh) {
      page = 1;
      mData.clear();
    }
    // Filtering applies page by page, so a page can add no rows while nextPage is still true and
    // load-more stays enabled.
    if (onlineOnly) {
      removeOffline(data.list);
    }

    mData.addAll(data.list);
    mAdapter.notifyDataSetChanged();

    // nextPage decides whether the adapter keeps its load-more trigger active.
    if (data.nextPage) {
      mAdapter.loadMoreComplete();
      mAdapter.setEnableLoadMore(true);
    } else {
      mAdapter.loadMoreEnd();
      mAdapter.setEnableLoadMore(false);
    }

    // An empty list, whether after a refresh or after filtering, shows the no-following warning.
    if (mData.isEmpty()) {
      warningView.showWarning(R.drawable.cu4ic_no_following, R.string.no_people_tips1);
    } else {
      warningView.setVisibility(View.GONE);
    }
  }


  /**
   * Returns the backing list as a raw List; callers cast each element to SingleChatBean.
   */
  public static List getData(FollowedListFragment fragment) {
    return fragment.mData;
  }
}

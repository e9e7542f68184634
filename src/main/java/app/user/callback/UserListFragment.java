/*
 * Shows a two-column staggered list of users for one area, pages it through a PageStateListener
 * presenter, and auto-plays preview videos for the first fully visible row. Loads start in
 * loadData for a refresh or onLoadMore for the next page. The presenter answers through
 * showItemCount, showUserList, hideLoading, showMoreUsers or onError, and the loading flag blocks
 * a second request until showMoreUsers or onError clears it. Playback state lives in
 * playingPositions and the items' isPlayVideo flags: autoPlayAt picks a pair through
 * getPlayPosition and starts it, and stopPlaying undoes it.
 */
package app.user.callback;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.video.CustomManager;
import com.sun.common.login.LoginManager;
import com.sun.common.model.UserListResponse;
import com.sun.common.ui.adapter.HotUserListAdapter;
import com.sun.common.widgets.other.WarningView;

import in.videocall.hara.R;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

import app.analytics.Analytics;
import app.event.RefreshEvent;
import app.client.core.account.manager.UserManager;
import app.ui.base.BaseLazyFragment;
import app.ui.dialog.DialogHelper;
import app.util.CountdownObservable;
import app.util.PrefsUtils;
import com.tools.log.Logger;

public class UserListFragment extends BaseLazyFragment implements UserListView {

    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;
    public DialogFragment loadingDialog;
    public WarningView warningView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public PageStateListener presenter;
    public HotUserListAdapter mAdapter;
    public UserListResponse pinnedUsers;
    public int area = 0;
    public int pageIndex = 0;
    public boolean loading = false;
    private boolean loadingMore = false;

    /**
     * The area is stored in the arguments and read back in initViews, which falls back to 0 when
     * it is absent.
     */
    public static UserListFragment newInstance(int area) {
        Bundle args = new Bundle();
        args.putInt("area", area);
        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static accessors for other classes in the package; setResumed returns the value it stores.
     */
    public static boolean getResumed(UserListFragment fragment) {
        return fragment.resumed;
    }

    public static boolean setResumed(UserListFragment fragment, boolean resumed) {
        fragment.resumed = resumed;
        return resumed;
    }

    public static void invokeCancelPauseTimer(UserListFragment fragment) {
        fragment.cancelPauseTimer();
    }

    public static boolean isLoading(UserListFragment fragment) {
        return fragment.loading;
    }

    public static void invokeStopAutoPlayTimer(UserListFragment fragment) {
        fragment.stopAutoPlayTimer();
    }

    public static void invokeScheduleAutoPlay(UserListFragment fragment, int delay, String reason) {
        fragment.scheduleAutoPlay(delay, reason);
    }

    public static void invokeStopPlaying(UserListFragment fragment, boolean reset, String reason) {
        fragment.stopPlaying(reset, reason);
    }

    public static void invokeAutoPlayAt(UserListFragment fragment, String reason) {
        fragment.autoPlayAt(reason);
    }

    @Override
    public int getLayoutId() {
        return R.layout.clqfragment_userlist;
    }

    @Override
    public boolean canLoadData() {
        return false;
    }

    /**
     * Pending delayed autoplay. While it is non-null, scheduleAutoPlay will not start another, so
     * it must be disposed and cleared through stopAutoPlayTimer.
     */
    public Disposable autoPlayTimer;

    public final void stopAutoPlayTimer() {
        if (autoPlayTimer != null) {
            if (!autoPlayTimer.isDisposed())
                autoPlayTimer.dispose();
            // Nulling the field, not just disposing it, is what lets scheduleAutoPlay create a new
            // timer later.
            autoPlayTimer = null;
        }
    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            area = getArguments().getInt("area", 0);
        }
        warningView = (WarningView) findViewById(R.id.warningview);
        // Retry clicks go through RetryClickListener, which shows the refresh spinner and then
        // calls loadData.
        warningView.setRetryListener(new RetryClickListener(this));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mAdapter = new HotUserListAdapter();
        mAdapter.setOnItemClickListener(new ThrottledItemClickListener(this));
        mAdapter.setOnItemChildClickListener(new UserItemClickListener(this));
        // Pull to refresh reloads from the first page, and the adapter's load-more trigger fetches
        // the next one.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        mAdapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);
        // With two spans, the first and last visible position arrays read in getPlayPosition have
        // exactly the indexes 0 and 1.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ScrollStateListener(this));
        recyclerView.setOnTouchListener(new ActionUpTouchListener(this));
        recyclerView.setOnFlingListener(new RecyclerFlingListener(this));
        recyclerView.setAdapter(mAdapter);
        // the presenter registers itself through setPresenter
        new UserListPresenterImpl(this);
    }

    /**
     * Read by scheduleAutoPlay, hasPlayableVideo and getPlayPosition; while it is false, no
     * autoplay is scheduled or chosen.
     */
    public boolean resumed;

    @Override
    public void onPause() {
        super.onPause();
        // Playback is stopped with reset so the two playing items show their images again. A
        // one-second timer then lets PauseTimerConsumer clear all videos, unless loadData or
        // onDestroy cancels it first.
        stopAutoPlayTimer();
        stopPlaying(true, "onPause");
        pauseTimer = CountdownObservable.timer(1000L).subscribe(new PauseTimerConsumer(this));
    }

    public void onRefresh() {
        // Skipped while the activity is missing or finishing, so a pull to refresh during teardown
        // sends no request.
        if (getActivity() != null && !getActivity().isFinishing()) {
            warningView.hideWarning();
            loadData();
        }
    }

    /**
     * Adapter positions of the pair currently set up for playback, always two entries, or null
     * when nothing is playing.
     */
    public int playingPositions[];

    public final void stopPlaying(boolean reset, String reason) {
        Logger.d("stopPlay", "reason=" + reason);
        // Each position is checked against the current item count because the list may have been
        // replaced or grown since playback started. Any error is swallowed, and the pair is still
        // cleared below.
        if (playingPositions != null) {
            try {
                int first = playingPositions[0];
                if (first >= 0 && first < mAdapter.getItemCount()) {
                    UserListResponse.SingleChatBean first_item = mAdapter.getItem(first);
                    if (first_item != null && first_item.isPlayVideo) {
                        first_item.isPlayVideo = false;
                        Logger.d("autoPlay", "pos=" + playingPositions[0] + ",name=" + first_item.name + ",url=" + first_item.video_url);
                        // Without reset, only the isPlayVideo flag changes. With it, the holder
                        // found for that position is switched back to the image.
                        if (reset) {
                            mAdapter.showImage((BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(first), first_item);
                        }
                    }
                }

                int second = playingPositions[1];
                if (second >= 0 && second < mAdapter.getItemCount()) {
                    UserListResponse.SingleChatBean second_item = mAdapter.getItem(second);
                    if (second_item != null && second_item.isPlayVideo) {
                        Logger.d("autoPlay", "pos=" + playingPositions[1] + ",name=" + second_item.name + ",url=" + second_item.video_url);
                        second_item.isPlayVideo = false;
                        if (reset) {
                            mAdapter.showImage((BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(second), second_item);
                        }
                    }
                }

            } catch (Throwable e) {

            }
            playingPositions = null;
        }
    }

    /**
     * Static, so it is shared by every instance; it changes how autoPlayAt treats a pair in which
     * both items are playable.
     */
    public static boolean autoPlayEnabled = false;



    public final void scheduleAutoPlay(int delay, String reason) {

        // A stored is_show_video of 0, which is also the default, turns autoplay off entirely.
        if (PrefsUtils.getInt("is_show_video", 0) == 0) {
            return;
        }
        // For example, a delay of 500 starts a countdown of 500 that hands reason to a
        // RefreshConsumer, but only if no countdown is pending and the fragment is resumed. A
        // delay of 0 or less chooses and plays a pair immediately.
        if (delay > 0) {
            if (autoPlayTimer != null) {
                return;
            }
            if (!resumed) {
                return;
            }
            autoPlayTimer = CountdownObservable.timer(delay).subscribe(new RefreshConsumer(this, reason));
        } else {
            autoPlayAt(reason);
        }
    }

    public static boolean isVideoPlayable(UserListResponse.SingleChatBean item) {
        // For example, a non-empty url with status 0 plays only if virtual_online is 1; with any
        // other status it plays regardless.
        return item != null && !TextUtils.isEmpty(item.video_url) && (item.status != 0 || item.virtual_online == 1);
    }

    /**
     * True when at least one in-range position of the pair holds a playable item; always false
     * while not resumed.
     */
    public final boolean hasPlayableVideo(int[] playPosition) {
        if (!resumed) {
            return false;
        }
        boolean hasValidVideo = false;
        int position = playPosition[0];
        if (position >= 0 && position < mAdapter.getItemCount()) {
            if (isVideoPlayable(mAdapter.getItem(position))) {
                hasValidVideo = true;
            }
        }

        position = playPosition[1];
        if (position >= 0 && position < mAdapter.getItemCount()) {
            UserListResponse.SingleChatBean item = mAdapter.getItem(position);
            if (isVideoPlayable(item)) {
                hasValidVideo = true;
            }
        }
        return hasValidVideo;
    }

    public Disposable pauseTimer;

    public final int[] getPlayPosition() {
        // No pair is offered while a load is running or the list is empty.
        if (loading || recyclerView == null || mAdapter == null || mAdapter.getItemCount() == 0) {
            return null;
        }
        try {
            int[] firstPositions = layoutManager.findFirstCompletelyVisibleItemPositions(null);
            int[] lastPositions = layoutManager.findLastCompletelyVisibleItemPositions(null);
            // Uses the second span's positions when the is_ar preference is set, otherwise the
            // first span's.
            int column = PrefsUtils.getBoolean("is_ar", false) ? 1 : 0;
            // walk the completely visible rows, two items per row, and pick the first fully shown row with a video
            for (int position = firstPositions[column]; position <= lastPositions[column]; position += 2) {
                if (!resumed) {
                    return null;
                }
                // A position with no bound view holder ends the search with null instead of moving
                // on to later rows.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder == null) {
                    return null;
                }
                if (!resumed) {
                    return null;
                }
                View itemView = holder.itemView;
                Rect rect = new Rect();
                // A rect.top of 0 means the item's top edge is not clipped, and its pair is
                // position and position + 1. For example, scanning from 2 to 6 checks the pairs
                // {2,3}, {4,5} and {6,7}.
                if (itemView.getLocalVisibleRect(rect) && rect.top == 0) {
                    int[] playPosition = new int[]{position, position + 1};
                    try {
                        if (hasPlayableVideo(playPosition)) {
                            return playPosition;
                        }
                    } catch (Throwable e) {
                        return playPosition;
                    }
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public final void autoPlayAt(String reason) {
        int[] playPosition = getPlayPosition();

        // If the pair on screen starts at the same position as the playing pair and any playable
        // item in it is still flagged as playing, nothing changes, so calling again does not
        // restart its video.
        if (playingPositions != null && playPosition != null && playingPositions[0] == playPosition[0]) {
            UserListResponse.SingleChatBean first_item = (UserListResponse.SingleChatBean) mAdapter.getItem(playingPositions[0]);
            UserListResponse.SingleChatBean second_item = (UserListResponse.SingleChatBean) mAdapter.getItem(playingPositions[1]);

            boolean ignore;
            if (isVideoPlayable(first_item)) {
                if (isVideoPlayable(second_item)) {
                    ignore = first_item.isPlayVideo || second_item.isPlayVideo;
                } else {
                    ignore = first_item.isPlayVideo;
                }
            } else if (isVideoPlayable(second_item)) {
                ignore = second_item.isPlayVideo;
            } else {
                ignore = false;
            }

            if (ignore) {
                return;
            }
        }

        // Otherwise the previous pair, if any, is stopped and reset before the new one is stored,
        // and it stays stopped when no new pair is found.
        if (playingPositions != null) {
            stopPlaying(true, "stopLast");
        }

        if (playPosition == null) {
            return;
        }
        playingPositions = playPosition;

        try {
            UserListResponse.SingleChatBean first_item = (UserListResponse.SingleChatBean) mAdapter.getItem(playingPositions[0]);
            UserListResponse.SingleChatBean second_item = (UserListResponse.SingleChatBean) mAdapter.getItem(playingPositions[1]);
            Logger.d("autoPlay", "pos reason----------------");
            Logger.d("autoPlay", "pos reason--:" + reason + ",name=" + first_item.name + ",url=" + first_item.video_url + ",pos=" + playingPositions[0]);
            if (second_item != null) {
                Logger.d("autoPlay", "pos reason--:" + reason + ",name=" + second_item.name + ",url=" + second_item.video_url + ",pos=" + playingPositions[1]);
            }


            // With autoPlayEnabled, a pair plays only when exactly one of its items is playable,
            // and that one item is started; when both are playable, neither is. Without it, every
            // playable item of the pair is started.
            if (autoPlayEnabled) {
                if (isVideoPlayable(first_item)) {
                    if (isVideoPlayable(second_item)) {
                    } else {
                        first_item.isPlayVideo = true;
                        mAdapter.playVideo((BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(playingPositions[0]), first_item);
                    }

                } else {
                    if (isVideoPlayable(second_item)) {
                        second_item.isPlayVideo = true;
                        mAdapter.playVideo((BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(playingPositions[1]), second_item);
                    } else {
                    }
                }
            } else {
                if (isVideoPlayable(first_item)) {
                    first_item.isPlayVideo = true;
                    mAdapter.playVideo((BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(playingPositions[0]), first_item);
                }
                if (isVideoPlayable(second_item)) {
                    second_item.isPlayVideo = true;
                    mAdapter.playVideo((BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(playingPositions[1]), second_item);
                }
            }
        } catch (Throwable e) {
        }
    }


    /**
     * Called from loadData, onDestroy and PauseTimerConsumer; nulling the field marks that no
     * post-pause clear-up is pending.
     */
    public final void cancelPauseTimer() {
        if (pauseTimer != null) {
            if (!pauseTimer.isDisposed())
                pauseTimer.dispose();
            pauseTimer = null;
        }
    }


    /**
     * When the user manager reports a filter host, loads use the fans list through onStateChanged
     * instead of the area-based onStateChangedRange.
     */
    public boolean getFilter() {
        return UserManager.getManager().isFilterHost();
    }

    @Override
    public void loadData() {
        // Requests are refused while one is running, or before the presenter has registered itself
        // in initViews.
        if (loading || presenter == null) {
            return;
        }

        loading = true;
        // Marks this load as a refresh so onError will not roll back pageIndex.
        loadingMore = false;
        if (getFilter()) {
            // The second argument is the starting page: 0 for a female user and 1 otherwise,
            // matching the pageIndex that showMoreUsers sets on reset.
            presenter.onStateChanged(true, UserManager.getManager().isFemale() ? 0 : 1);
        } else {
            presenter.onStateChangedRange(true, area, UserManager.getManager().isFemale() ? 0 : 1);
        }
        cancelPauseTimer();

        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void hideLoading() {
        // Clears every loading indicator the presenter may have raised through showItemCount; the
        // dialog reference is kept.
        warningView.hideWarning();
        swipeRefreshLayout.setRefreshing(false);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onComplete() {
        warningView.hideWarning();
        // Hides the warning and starts the refresh spinner; RetryClickListener calls this just
        // before loadData.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }

        // Cancels a pending post-pause clear-up so that it cannot run after the fragment is
        // destroyed.
        cancelPauseTimer();
    }




    public void onLoadMore() {
        if (loading) {
            return;
        }
        loading = true;
        loadingMore = true;
        // pageIndex is advanced before the request and onError takes it back. For example, page 2
        // becomes 3 for the request and returns to 2 on failure.
        pageIndex++;

        if (getFilter()) {
            presenter.onStateChanged(false, pageIndex);
        } else {
            presenter.onStateChangedRange(false, area, pageIndex);
        }
    }

    @Override
    public void onError(int code, String msg) {

        loading = false;
        hideLoading();
        // With nothing listed, the no-network warning replaces the list. Otherwise the load-more
        // footer shows a failure and, for a next-page load, pageIndex is rolled back.
        if (mAdapter.getData().isEmpty()) {
            warningView.showNoNetwork();
        } else {
            mAdapter.loadMoreFail();
            if (loadingMore) {
                pageIndex--;
            }
        }
        Analytics.getInstance().onEvent("user_list_failed");
    }

    @Override
    public void showUserList(UserListResponse response) {
        // Stores the recommend response as pinnedUsers; insertPinnedUsers later takes users from
        // it and removes each one as it is placed.
        this.pinnedUsers = response;
    }

    public final void insertPinnedUsers(UserListResponse response) {

        if (pinnedUsers != null) {
            // puts one pinned user after every three listed users
            for (int index = 0; index < response.list.size(); index++) {
                // Trace: with 10 users and enough pinned ones, inserts land at 3, 7 and 11, then
                // 15 is past the grown size of 13 and the loop stops. Each pinned user is marked
                // with status 1 and isManToChaCha and removed from pinnedUsers, so later pages
                // continue with the remaining ones.
                index += 3;
                if (pinnedUsers.list.isEmpty() || index >= response.list.size()) {
                    break;
                }
                UserListResponse.SingleChatBean manToChaBean = pinnedUsers.list.get(0);
                manToChaBean.status = 1;
                manToChaBean.isManToChaCha = true;
                response.list.add(index, manToChaBean);
                pinnedUsers.list.remove(0);
            }
        }
    }

    @Override
    public void showMoreUsers(boolean reset, UserListResponse response) {
        Analytics.getInstance().onEvent("user_list_succeed");
        loading = false;
        // loading is cleared before the null check, so a null response still lets the next request
        // through.
        if (response == null) return;
        if (reset) {
            // A reset clears all video players, restarts pageIndex at the first page and replaces
            // the adapter data.
            CustomManager.clearAllVideo();
            pageIndex = UserManager.getManager().isFemale() ? 0 : 1;
            insertPinnedUsers(response);
            mAdapter.setNewData(response.list);

        } else {
            Iterator<UserListResponse.SingleChatBean> iterator = response.list.iterator();
            while (iterator.hasNext()) {
                UserListResponse.SingleChatBean next = iterator.next();
                // For appended pages, the signed-in user and any aid already in the adapter are
                // removed, so overlapping pages do not show a user twice; the check walks the
                // whole adapter list for each new item.
                if (TextUtils.equals(next.aid, UserManager.getManager().getUserId())) {
                    iterator.remove();
                } else {
                    for (UserListResponse.SingleChatBean current : mAdapter.getData()) {
                        if (TextUtils.equals(next.aid, current.aid)) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
            insertPinnedUsers(response);
            mAdapter.addData(response.list);
        }
        // Without a next page, load-more is ended and disabled. Otherwise it is re-enabled, and an
        // empty response while pageIndex is 0 immediately asks for page 1, since loading is
        // already false.
        if (!response.nextPage) {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
            if (response.list.size() == 0 && pageIndex == 0) {
                onLoadMore();
            }
        }

    }

    @Override
    public void showItemCount(int state) {
        // State 2 shows a loading dialog, state 1 shows the refresh spinner, and any other value
        // does nothing; the presenter passes 1 on refresh.
        switch (state) {
            case 2:
                loadingDialog = DialogHelper.showDefaultLoadingDialog(getActivity());
                break;
            case 1:
                swipeRefreshLayout.setRefreshing(true);
                break;
        }
    }

    @Override
    public void setPresenter(PageStateListener presenter) {
        this.presenter = presenter;
    }

    public void onItemClick(View view, int position) {
        if (position < 0 || mAdapter == null || position >= mAdapter.getData().size())
            return;
        UserListResponse.SingleChatBean singleChatBean = (UserListResponse.SingleChatBean) mAdapter.getData().get(position);
        if (singleChatBean == null)
            return;
        // Pinned items flagged isManToChaCha open the recharge dialog with their head value
        // instead of a home page. isSantaItem items open the Santa page, and all others open the
        // home page for their aid.
        if (singleChatBean.isManToChaCha) {

            DialogHelper.showRechargeInstallDialog(getActivity(), singleChatBean.head);
            return;
        }
        if (singleChatBean.isSantaItem) {
            LoginManager.getInstance().openSantaHomePage(getContext(), singleChatBean.aid);
            Analytics.getInstance().onEvent("click_goto_santa_homepage");
        } else {

            String aid = singleChatBean.aid;
            LoginManager.getInstance().openHomePageForAid(getContext(), aid);
            Analytics.getInstance().onEvent("user_list_item_click");
        }
    }
}

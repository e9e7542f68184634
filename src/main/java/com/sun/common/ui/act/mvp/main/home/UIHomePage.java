/*
 * Builds a profile page whose content arrives through UserProfileView callbacks: initViews finds
 * the views and wires adapters and listeners, then initData asks mPresenter for the user info,
 * video list and first page. Later callbacks fill banners, follow state, gifts and videos, and
 * keep upload placeholder rows updated. The fields aid, userInfo, callType, banners and the video
 * adapter's data are the shared state read by the click handlers and the static accessors. A
 * loading dialog is shown and hidden through showLoading and hideLoading, with at most one held at
 * a time.
 */
package com.sun.common.ui.act.mvp.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sun.common.model.HomePageGiftResponse;
import com.sun.common.model.UserInfoResponse;
import com.sun.common.model.UserVideoListResponse;
import com.sun.common.model.UserVideoResponse;
import com.sun.common.model.bean.BannerListBean;
import com.sun.common.model.bean.HomePageBannerBean;
import com.sun.common.ui.adapter.GiftReceivedAdapter;
import com.sun.common.ui.adapter.PrivateVideoAdapter;
import com.sun.common.widgets.other.PageIndicator;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.analytics.Analytics;
import app.common.core.event.record.RecordRefreshEvent;
import app.client.core.account.manager.UserManager;
import app.core.base.ui.adapter.BannerAdapter;
import app.core.base.widget.BannerPageTransformer;
import app.home.playback.HomeCallListener;
import app.home.playback.HomePageBannerClickListener;
import app.home.playback.HomePageDataListener;
import app.home.playback.HomePageDismissTask;
import app.home.playback.HomePagePermissionCallback;
import app.home.playback.HomePageTaskFactory;
import app.home.playback.HomePageUploadCallback;
import app.home.playback.HomeVideoItemClickListener;
import app.home.playback.UserProfilePresenter;
import app.home.playback.UserProfileView;
import app.startup.permission.PermissionList;
import app.ui.base.ToolbarActivity;
import app.ui.dialog.DialogHelper;
import app.util.FilePathResolver;
import app.util.PermissionUtils;
import app.util.ToastUtils;
import lib.data.DataLoader;

/**
 * Profile page of the user in the "aid" extra: banners, name and details, follow button, received
 * gifts and videos, and a call button. On one's own page the videos can be uploaded; on another's
 * the menu reports or blocks the user.
 */
public class UIHomePage extends ToolbarActivity implements UserProfileView {
    /**
     * Request code matched in onActivityResult to take the picked video's Uri.
     */
    public static final int REQUEST_VIDEO = 10000;

    /**
     * Id of the profile owner, read from the intent in initViews; compared with the logged-in id
     * to decide whether this is one's own page.
     */
    public String aid;
    /**
     * -1 until a call type is chosen in the call type dialog.
     */
    public int callType = -1;
    public UserInfoResponse userInfo;
    public UserProfilePresenter mPresenter;
    public List<HomePageBannerBean> banners = new ArrayList<>();
    public BannerAdapter<HomePageBannerBean> bannerAdapter;
    public ViewPager bannerPager;
    public PageIndicator indicator;
    public TextView nameView;
    public TextView idView;
    public TextView ageView;
    public TextView countryView;
    public TextView descView;
    public TextView followView;
    public TextView followerCountView;
    public TextView giftCountView;
    public TextView videoCountView;
    public View callButton;
    public View uploadButton;
    public RecyclerView giftList;
    public RecyclerView videoList;
    public GiftReceivedAdapter giftAdapter;
    public PrivateVideoAdapter videoAdapter;
    public DialogFragment loadingDialog;
    /**
     * Number of the last video page shown; reset to 1 on a refresh result and raised by one on
     * each appended page.
     */
    public int videoPage = 1;

    /**
     * Static accessors for the helper objects that receive this page (task factory, listeners,
     * callbacks) and need its state.
     */
    public static String getAid(UIHomePage page) {
        return page.aid;
    }

    public static UserInfoResponse getUserInfo(UIHomePage page) {
        return page.userInfo;
    }

    public static List getBannerList(UIHomePage page) {
        return page.banners;
    }

    public static UserProfilePresenter getPresenter(UIHomePage page) {
        return page.mPresenter;
    }

    public static int getCallType(UIHomePage page) {
        return page.callType;
    }

    public static void setCallType(UIHomePage page, int callType) {
        page.callType = callType;
    }

    /**
     * Returns the adapter's live list, so it includes upload placeholder rows.
     */
    public static List getVideoList(UIHomePage page) {
        return page.videoAdapter.getData();
    }

    /**
     * Finishes through finishPage, so it skips the upload confirmation in onBackPressed.
     */
    public static void invokeSuperBackPressed(UIHomePage page) {
        page.finishPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ck3activity_homepage;
    }

    @Override
    public void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        aid = getIntent().getStringExtra("aid");
        bannerPager = findViewById(R.id.vp_homepage_banner);
        indicator = findViewById(R.id.indicator_homepage_banner);
        nameView = findViewById(R.id.txt_homepage_name);
        idView = findViewById(R.id.txt_homepage_id);
        ageView = findViewById(R.id.txt_homepage_age);
        countryView = findViewById(R.id.txt_homepage_country);
        descView = findViewById(R.id.txt_homepage_desc);
        followView = findViewById(R.id.btn_homepage_follow);
        followerCountView = findViewById(R.id.txt_homepage_followers);
        giftCountView = findViewById(R.id.txt_homepage_gift_count);
        videoCountView = findViewById(R.id.txt_homepage_video_count);
        callButton = findViewById(R.id.homepage_bottom_video_call);
        uploadButton = findViewById(R.id.homepage_upload_video);
        giftList = findViewById(R.id.rv_homepage_gift);
        videoList = findViewById(R.id.rv_homepage_video);

        // The adapter holds the banners list itself; loadBanners refills that same list and then
        // notifies the adapter.
        bannerAdapter = new BannerAdapter<>(this, banners, new HomePageTaskFactory(this));
        bannerAdapter.setOnItemClickListener(new HomePageBannerClickListener(this));
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setPageTransformer(true, new BannerPageTransformer());
        bannerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setActiveMarker(position);
            }
        });

        giftAdapter = new GiftReceivedAdapter();
        giftList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        giftList.setAdapter(giftAdapter);

        videoAdapter = new PrivateVideoAdapter();
        videoAdapter.setOnItemClickListener(new HomeVideoItemClickListener(this));
        // Asks for the page after videoPage with false as the first argument, the value
        // showVideoList treats as an append.
        videoAdapter.setOnLoadMoreListener(() -> mPresenter.updateFollowState(false, videoPage + 1, aid), videoList);
        videoList.setLayoutManager(new GridLayoutManager(this, 3));
        videoList.setAdapter(videoAdapter);

        // Own page: upload only; another's page: call and follow only.
        boolean self = isSelf();
        callButton.setVisibility(self ? View.GONE : View.VISIBLE);
        followView.setVisibility(self ? View.GONE : View.VISIBLE);
        uploadButton.setVisibility(self ? View.VISIBLE : View.GONE);
        callButton.setOnClickListener(v -> showCallTypeDialog());
        followView.setOnClickListener(v -> toggleFollow());
        uploadButton.setOnClickListener(v -> PermissionUtils.requestPermissions(this,
                new HomePagePermissionCallback(this), new String[][]{PermissionList.STORAGE}));

        // mPresenter is set only through setPresenter; initData and the click listeners use it, so
        // it must be assigned before they run.
        new HomePagePresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without an id there is no profile to load, so the page closes before any request.
        if (TextUtils.isEmpty(aid)) {
            finish();
            return;
        }
        mPresenter.loadUserInfo(aid);
        mPresenter.loadVideoList(aid);
        mPresenter.updateFollowState(true, 1, aid);
        // A "videocall" link opens this page with callType set: go straight to the call dialog.
        if (getIntent().hasExtra("callType")) {
            try {
                // String.valueOf accepts the extra whether it was stored as a number or a string;
                // "2" gives 2, while a non-numeric or null value throws and falls back to -1.
                callType = Integer.parseInt(String.valueOf(getIntent().getExtras().get("callType")));
            } catch (NumberFormatException e) {
                callType = -1;
            }
        }
    }

    /**
     * TextUtils.equals also returns true when both ids are null.
     */
    public final boolean isSelf() {
        return TextUtils.equals(aid, UserManager.getManager().getUserId());
    }

    public final void showCallTypeDialog() {
        // Ignored until showUserInfo has stored the user, because the dialog needs the accept_talk
        // and accept_voice flags.
        if (userInfo == null) {
            return;
        }
        Analytics.getInstance().onEvent("homepage_call_click");
        DialogHelper.showCallTypeDialog(this, userInfo.accept_talk == 1, userInfo.accept_voice == 1,
                new HomeCallListener(this), "homepage");
    }

    public final void toggleFollow() {
        // Ignored before the info arrives; afterwards isFollowed, kept current by setFollowStatus,
        // picks unfollow for 1 and follow for any other value.
        if (userInfo == null) {
            return;
        }
        if (userInfo.isFollowed == 1) {
            mPresenter.unFollow(aid);
        } else {
            Analytics.getInstance().onEvent("homepage_follow_click");
            mPresenter.follow(aid);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Report and block items only make sense on another user's page.
        if (!isSelf()) {
            getMenuInflater().inflate(R.menu.c3home_page_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_homepage_report) {
            DialogHelper.showReportDialog(this, new HomePageUploadCallback(this));
            return true;
        } else if (id == R.id.menu_homepage_block) {
            // Blocking runs only after the dialog's confirmation; onUserBlocked then closes the
            // page.
            DialogHelper.showHomepageBlockDialog(this, v -> mPresenter.blockUser(aid));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from REQUEST_VIDEO with a Uri is handled; a canceled pick does
        // nothing.
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = FilePathResolver.getPath(this, data.getData());
            // An empty path means the Uri could not be mapped to a file, so the user gets a
            // failure toast instead of an upload.
            if (TextUtils.isEmpty(path)) {
                ToastUtils.showToast(getString(R.string.upload_video_failed));
                return;
            }
            mPresenter.openChat(this, path);
        }
    }

    /**
     * Leaving while a video is still uploading asks first; the upload stops with the page.
     */
    @Override
    public void onBackPressed() {
        // With an upload row in the list, leaving waits for the "quit" dialog, whose positive
        // listener receives this page.
        if (isUploading()) {
            DataLoader.Builder builder = new DataLoader.Builder(this);
            builder.setMessage(R.string.do_you_quit);
            builder.setPositiveButton(android.R.string.yes);
            builder.setNegativeButton(android.R.string.no);
            builder.setPositiveListener(new HomePageDataListener(this));
            builder.show();
            return;
        }
        finishPage();
    }

    public final void finishPage() {
        // Calls the toolbar activity's own back handling, skipping the upload check above.
        super.onBackPressed();
    }

    public final boolean isUploading() {
        // Scans every row; any placeholder still flagged isUploading counts.
        for (UserVideoResponse video : videoAdapter.getData()) {
            if (video.isUploading) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showUserInfo(UserInfoResponse response) {
        // Stored first because the follow, call and report handlers read userInfo.
        userInfo = response;
        nameView.setText(response.name);
        idView.setText("ID: " + response.rid);
        ageView.setText(response.age);
        countryView.setText(response.country);
        descView.setText(response.desc);
        // An empty description hides the view rather than leaving a blank line.
        descView.setVisibility(TextUtils.isEmpty(response.desc) ? View.GONE : View.VISIBLE);
        followerCountView.setText(String.valueOf(response.follower));
        setTitle(response.name);
        // Also writes the status back into userInfo, which was just assigned.
        setFollowStatus(response.isFollowed);
        loadBanners(response);
        // A call type from the intent opens the call dialog once the user's call flags are known;
        // one's own page never opens it.
        if (!isSelf() && callType != -1) {
            showCallTypeDialog();
        }
    }

    public final void loadBanners(UserInfoResponse response) {
        // Rebuilt from scratch on each info response, so repeated loads do not stack banners.
        banners.clear();
        if (response.bannerList != null) {
            for (BannerListBean item : response.bannerList) {
                HomePageBannerBean bean = new HomePageBannerBean();
                bean.type = item.type;
                bean.url = item.url;
                bean.image = item.image;
                banners.add(bean);
            }
        }
        // With no banner entries the head image becomes the single banner with type 0.
        if (banners.isEmpty()) {
            HomePageBannerBean bean = new HomePageBannerBean();
            bean.type = 0;
            bean.image = response.head;
            banners.add(bean);
        }
        bannerAdapter.notifyDataSetChanged();
        // One marker per banner; e.g. three banners give three markers with the first active.
        ArrayList<PageIndicator.Marker> markers = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            markers.add(new PageIndicator.Marker());
        }
        indicator.setShowMarkers(true);
        indicator.setMarkers(markers, true, true);
        indicator.setActiveMarker(0);
        // A lone banner, such as the head-image fallback, hides the indicator.
        indicator.setVisibility(banners.size() == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showGifts(HomePageGiftResponse response) {
        giftAdapter.setNewData(response.list);
        // A null list counts as 0, which also hides the gift row in setGiftCount.
        setGiftCount(response.list == null ? 0 : response.list.size());
    }

    @Override
    public void setGiftCount(int count) {
        giftCountView.setText(String.valueOf(count));
        giftList.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * An upload finished on the server: the video list is read again.
     */
    @Override
    public void setVideoCount(int count) {
        // Requests page 1 with true, the same call initData makes, so the list is reloaded from
        // the start.
        mPresenter.updateFollowState(true, 1, aid);
    }

    @Override
    public void setFollowStatus(int status) {
        // Keeps userInfo in step so the next toggleFollow sends the matching request.
        if (userInfo != null) {
            userInfo.isFollowed = status;
        }
        // Selected state and label both follow status 1 as followed, any other value as not.
        followView.setSelected(status == 1);
        followView.setText(status == 1 ? R.string.followed : R.string.follow);
    }

    @Override
    public void showVideoList(boolean pull2refresh, UserVideoListResponse response) {
        // A null list is treated as empty so the adapter calls and count below still work.
        List<UserVideoResponse> list = response.list == null ? new ArrayList<>() : response.list;
        // A refresh replaces rows and restarts paging at 1; otherwise rows are appended and
        // videoPage moves to the page just shown, e.g. from 1 to 2.
        if (pull2refresh) {
            videoPage = 1;
            videoAdapter.setNewData(list);
        } else {
            videoPage++;
            videoAdapter.addData(list);
        }
        // Counts the rows now in the adapter, placeholders included.
        videoCountView.setText(String.valueOf(videoAdapter.getData().size()));
        // loadMoreEnd stops further load-more calls when the server reports no next page.
        if (response.nextPage) {
            videoAdapter.loadMoreComplete();
        } else {
            videoAdapter.loadMoreEnd();
        }
    }

    /**
     * Follow request succeeded.
     */
    @Override
    public void hideVideoList() {
        setFollowStatus(1);
    }

    /**
     * Unfollow request succeeded.
     */
    @Override
    public void showEmptyVideos() {
        setFollowStatus(0);
    }

    /**
     * An upload (transfer id) has started: a placeholder row shows its progress.
     */
    @Override
    public void setTotalCount(int id) {
        // One placeholder per transfer id; a repeated start for the same id adds nothing.
        if (findUpload(id) != null) {
            return;
        }
        UserVideoResponse video = new UserVideoResponse();
        video.id = id;
        video.isUploading = true;
        // Inserted at the top so the newest upload is visible first.
        videoAdapter.addData(0, video);
    }

    @Override
    public void setPageRange(int id, long current, long total) {
        UserVideoResponse video = findUpload(id);
        if (video == null) {
            // Progress can arrive before the start callback; the placeholder is created here so
            // the lookup below finds it.
            setTotalCount(id);
            video = findUpload(id);
        }
        video.bytesCurrent = current;
        video.bytesTotal = total;
        // Adapter positions include header rows; e.g. one header and the row at index 0 give
        // position 1.
        videoAdapter.notifyItemChanged(videoAdapter.getData().indexOf(video) + videoAdapter.getHeaderLayoutCount());
    }

    public final UserVideoResponse findUpload(int id) {
        for (UserVideoResponse video : videoAdapter.getData()) {
            // Only placeholder rows match, so a server video with the same id is never updated
            // here.
            if (video.isUploading && video.id == id) {
                return video;
            }
        }
        return null;
    }

    @Override
    public void showResultMessage(int code, String message) {
        hideLoading();
        ToastUtils.showToast(message);
    }

    @Override
    public void showLoginRequired() {
        ToastUtils.showToast(getString(R.string.please_login));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void showLoading() {
        showLoading(1);
    }

    @Override
    public void showLoading(int type) {
        if (loadingDialog == null) {
            // Created only if none is held; the flag is true for every type other than 1, e.g. 2
            // from showProgress.
            loadingDialog = DialogHelper.showCancelableLoadingDialog(this, type != 1);
        }
    }

    @Override
    public void showProgress() {
        showLoading(2);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            // Dismissal is posted to the handler, while the field is cleared at once so the next
            // showLoading makes a new dialog.
            getHandler().post(new HomePageDismissTask(this, loadingDialog));
            loadingDialog = null;
        }
    }

    @Override
    public void onUserBlocked() {
        // Posts a RecordRefreshEvent on the default EventBus before closing the page.
        EventBus.getDefault().post(new RecordRefreshEvent());
        ToastUtils.showToast(getString(R.string.blocked));
        finish();
    }

    @Override
    public void onLoadError(int code, String message) {
        ToastUtils.showToast(message);
    }

    /**
     * Used by the presenter's consumers to end a request's loading state.
     */
    @Override
    public void onStart() {
        super.onStart();
        hideLoading();
    }

    @Override
    public void onError(int code, String message) {
        hideLoading();
        // A failure without a message only ends the loading state, with no empty toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    @Override
    public void setPresenter(UserProfilePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter may be unset if the page closed early, hence the null check before
        // releasing it.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}

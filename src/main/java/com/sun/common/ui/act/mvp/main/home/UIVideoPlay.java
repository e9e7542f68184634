/*
 * Shows one video, chosen by the id passed in the intent. It fetches the video's data through its
 * presenter, then either plays the video at once or shows a locked screen with a blurred cover and
 * a price. Control starts in initData, which builds a VideoPayPresenter. That constructor calls
 * setPresenter, whose unfollow call loads the info and comes back through onVideoInfoLoaded into
 * bindVideoInfo. The listener objects made in initViews each get this activity and reach its
 * fields and its startPlay and praise methods through the static helpers below. The loading dialog
 * is counted through dialogCount, so dismissLoading closes it only once every onStatusChanged call
 * has been matched.
 */
package com.sun.common.ui.act.mvp.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.sun.common.model.VideoInfo;
import com.sun.common.widgets.HeartStandardGSYVideoPlayer;
import com.sun.common.widgets.image.HeartImageView;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;
import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.annotation.MethodFlag;
import app.client.core.account.manager.UserManager;
import app.ui.base.ToolbarActivity;
import app.home.playback.FollowView;
import app.home.playback.VideoPayView;
import app.home.playback.VideoPlayAnimationEndListener;
import app.home.playback.VideoPlayCallClickListener;
import app.home.playback.VideoPlayCloseClickListener;
import app.home.playback.VideoPlayCloseListener;
import app.home.playback.VideoPlayDismissTask;
import app.home.playback.VideoPlayFollowListener;
import app.home.playback.VideoPlayFreeWatchClickListener;
import app.home.playback.VideoPlayFullscreenListener;
import app.home.playback.VideoPlayGoHomeClickListener;
import app.home.playback.VideoPlayPayClickListener;
import app.home.playback.VideoPlayStateCallback;
import app.home.playback.VideoPlayerStateListener;
import app.ui.dialog.DialogHelper;
import app.util.ToastUtils;

public class UIVideoPlay extends ToolbarActivity implements VideoPayView {

    /**
     * Assigned in initViews; onPause, onResume and onDestroy use it without a null check.
     */
    public HeartStandardGSYVideoPlayer videoPlayer;
    public View rl_guide_call;

    public View toolBar;
    public ImageView liveHeadImage;
    public ImageView headImage;
    public HeartImageView callBgView1;
    public HeartImageView callBgView2;
    public ImageView backButton;
    public ImageView followStatus;
    public ImageView praise;
    public View rl_content;

    /**
     * Paywall container: visible while the video is locked, hidden by startPlay.
     */
    public View mLayout;
    public ImageView bgImage;
    public ImageView closeButton;
    public TextView unlockButton;
    public TextView watchFreeButton;
    public TextView noticeText;

    /**
     * Null until bindVideoInfo receives a non-null video; onLoadComplete and onLoadStart read it
     * without a check.
     */
    public VideoInfo videoInfo;
    /**
     * Set through setRestart; onResume consumes it once to restart both heart animations.
     */
    public boolean restartFlag;


    public FollowView mPresenter;

    public DialogFragment loadingDialog;
    /**
     * Number of onStatusChanged calls not yet matched by dismissLoading; the loading dialog is
     * closed only when this drops to zero or below.
     */
    public int dialogCount;
    /**
     * True while a like request is pending; praise ignores further calls until onLoadComplete
     * clears it.
     */
    public boolean likeInProgress = false;
    /**
     * Read from the intent extra in initData and passed to the presenter both for loading and for
     * liking.
     */
    public String videoId;

    /**
     * Static accessors for the listener classes in app.home.playback.
     */
    public static VideoInfo getVideoInfo(UIVideoPlay play) {
        return play.videoInfo;
    }

    public static String getVideoId(UIVideoPlay play) {
        return play.videoId;
    }

    public static FollowView getPresenter(UIVideoPlay play) {
        return play.mPresenter;
    }

    public static HeartStandardGSYVideoPlayer getVideoPlayer(UIVideoPlay play) {
        return play.videoPlayer;
    }

    public static View getToolBar(UIVideoPlay play) {
        return play.toolBar;
    }

    public static ImageView getBgImage(UIVideoPlay play) {
        return play.bgImage;
    }

    public static View getContentView(UIVideoPlay play) {
        return play.rl_content;
    }

    public static View getGuideCallView(UIVideoPlay play) {
        return play.rl_guide_call;
    }

    public static HeartImageView getCallBgView1(UIVideoPlay play) {
        return play.callBgView1;
    }

    public static HeartImageView getCallBgView2(UIVideoPlay play) {
        return play.callBgView2;
    }

    /**
     * Returns the same view as getCallBgView1, as getBtCallBg2 does for getCallBgView2.
     */
    public static HeartImageView getBtCallBg1(UIVideoPlay play) {
        return play.callBgView1;
    }

    public static HeartImageView getBtCallBg2(UIVideoPlay play) {
        return play.callBgView2;
    }

    /**
     * Only records the flag; the animations restart in the next onResume.
     */
    public static void setRestart(UIVideoPlay play, boolean restart) {
        play.restartFlag = restart;
    }

    public static void applyPraise(UIVideoPlay play, boolean cancel) {
        play.praise(cancel);
    }

    public static void startPlayFrom(UIVideoPlay play) {
        play.startPlay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cfgactivity_video_pay;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // When getIntent returns null no presenter is created and nothing is loaded.
        if (intent != null) {
            this.videoId = intent.getStringExtra("intent_video_bean");
            // The instance is not stored here: its constructor hands itself back through
            // setPresenter, which keeps the reference and starts the load.
            new VideoPayPresenter(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoPlayer.release();
    }

    @Override
    public void onError(int errorCode, String msg) {
        // Errors with an empty or null message are dropped without any feedback.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
        // Cleared first so the animations restart only on the first resume after setRestart(true).
        if(restartFlag){
            restartFlag = false;
            callBgView1.restartAnimation();
            callBgView2.restartAnimation();
        }
    }

    @Override
    public void setPresenter(FollowView presenter) {
        this.mPresenter = presenter;
        // Called from the presenter constructor, so loading begins as soon as the presenter
        // exists; in VideoPayPresenter this call fetches the video info, whose result arrives in
        // onVideoInfoLoaded.
        this.mPresenter.unfollow(videoId);
    }


    /**
     * Switches from the paywall to the player. Playback is set up only when a non-empty url
     * exists, but the state callback is attached either way.
     */
    public final void startPlay() {
        Analytics.getInstance().onEvent("private_video_play_success");
        toolBar.setVisibility(View.VISIBLE);
        mLayout.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.url)) {
            videoPlayer.setUp(videoInfo.url, true, "");
            // Display and render type are set through static GSYVideoType calls, not on this
            // player instance, and before startPlayLogic begins.
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
            GSYVideoType.setRenderType(GSYVideoType.TEXTURE);
            videoPlayer.startPlayLogic();
        }

        videoPlayer.setVideoAllCallBack(new VideoPlayStateCallback(this));
    }

    @Override
    public void initViews() {
        // Looks up every view and attaches listeners; each listener is given this activity so it
        // can act on the fields above.
        Analytics.getInstance().onEvent("private_video_activity_enter");
        videoPlayer = (HeartStandardGSYVideoPlayer) findViewById(R.id.video_player);
        videoPlayer.getBackButton().setVisibility(View.INVISIBLE);//隐藏默认的返回按钮
        rl_guide_call = findViewById(R.id.rl_guide_call);
        View guideCall = findViewById(R.id.rl_go_tocall);
        guideCall.setOnClickListener(new VideoPlayCallClickListener(this));
        List<View> ignoreTouchView = new ArrayList<>();
        // These ids are resolved by name at runtime; getIdentifier gives 0 when no such id exists,
        // and findViewById then returns null, which is added to the list as is.
        ignoreTouchView.add(findViewById(getResources().getIdentifier("retry_btn", "id", getPackageName())));
        ignoreTouchView.add(findViewById(getResources().getIdentifier("start", "id", getPackageName())));
        ignoreTouchView.add(guideCall);

        videoPlayer.setOnTouchDoubleUp(new VideoPlayerStateListener(this));

        toolBar = findViewById(R.id.myToolBar);
        backButton = (ImageView) findViewById(R.id.bt_back);
        backButton.setOnClickListener(new VideoPlayCloseListener(this));
        followStatus = (ImageView) findViewById(R.id.follow_status);
        praise = (ImageView) findViewById(R.id.praise);
        followStatus.setOnClickListener(new VideoPlayFollowListener(this));
        praise.setOnClickListener(new VideoPlayFullscreenListener(this));

        liveHeadImage = (ImageView) findViewById(R.id.live_head);
        liveHeadImage.setOnClickListener(new VideoPlayGoHomeClickListener(this));

        callBgView1 = (HeartImageView) findViewById(R.id.btncall_bg1);
        callBgView2 = (HeartImageView) findViewById(R.id.btncall_bg2);
        headImage = (ImageView) findViewById(R.id.img_head);
        rl_content = findViewById(R.id.rl_content);

        mLayout = findViewById(R.id.layout_pay);
        bgImage = (ImageView) findViewById(R.id.bg);
        closeButton = (ImageView) findViewById(R.id.btn_close);
        unlockButton = (TextView) findViewById(R.id.btn_unlock);
        watchFreeButton = (TextView) findViewById(R.id.btn_watch_free);

        noticeText = (TextView) findViewById(R.id.notice);

        closeButton.setOnClickListener(new VideoPlayCloseClickListener(this));
        unlockButton.setOnClickListener(new VideoPlayPayClickListener(this));
        watchFreeButton.setOnClickListener(new VideoPlayFreeWatchClickListener(this));


    }


    /**
     * Success callback of the presenter's info request; bindVideoInfo ignores a null result.
     */
    @Override
    public void onVideoInfoLoaded(VideoInfo video) {
        bindVideoInfo(video);
    }

    @Override
    public void onLoadComplete() {
        // Runs after a successful like request and flips is_like locally instead of reloading. For
        // example, with is_like true the request sent action 0, and afterwards is_like is false
        // and the plain like icon shows.
        likeInProgress = false;
        videoInfo.is_like = !videoInfo.is_like;
        praise.setImageResource(videoInfo.is_like ? R.drawable.cq9vlog_liked : R.drawable.ce9vlog_list_like);


    }

    /**
     * Success callback of onFollowResult; runs the whole playback setup again.
     */
    @Override
    public void onRefresh() {
        startPlay();
    }

    // With canCel the like is toggled; otherwise the video is only liked if it is not yet
    @MethodFlag
    private void praise(boolean canCel) {
        // Nothing happens before video info is loaded or while a previous request is pending.
        if (videoInfo == null) return;

        if(likeInProgress) return;
        if (canCel) {
            likeInProgress = true;
            // action is 1 when liked, so 1 - action asks for the opposite: is_like true gives
            // action 1 and sends 0, is_like false gives 0 and sends 1.
            int action = videoInfo.is_like ? 1 : 0;
            mPresenter.onVideoPayAction(UserManager.getManager().getUserId(), videoId, 1-action);
            // The event name uses the state before the flip, e.g. video_like_true when the request
            // for a liked video is sent.
            Analytics.getInstance().onEvent("video_like_" + videoInfo.is_like);

        } else {
            // Without canCel a like is only ever added: an already liked video sends nothing and
            // leaves likeInProgress false.
            if (!videoInfo.is_like) {
                likeInProgress = true;
                mPresenter.onVideoPayAction(UserManager.getManager().getUserId(), videoId, 1);
                Analytics.getInstance().onEvent("video_like_" + videoInfo.is_like);
            }
        }
    }

    @Override
    public void onStatusChanged(int stateType) {
        // Counted for both state types, so every call needs a matching dismissLoading before the
        // dialog can close.
        ++dialogCount;
        switch (stateType) {
            case 1:
                // State 1: a cancelable dialog, also handed to dismissLater, which posts a
                // VideoPlayDismissTask for it 8000 ms later.
                loadingDialog = DialogHelper.showCancelableLoadingDialog(this, false);
                dismissLater(8000, loadingDialog);
                break;
            case 2:
                // State 2 creates a default dialog only when none is held; an existing one is
                // shown again under the local class name as tag if it is no longer added.
                if (loadingDialog == null) {
                    loadingDialog = DialogHelper.showDefaultLoadingDialog(this);
                } else if (!loadingDialog.isAdded()) {
                    loadingDialog.show(getSupportFragmentManager(), getLocalClassName());
                }
                break;

        }
    }

    @Override
    public void dismissLoading() {
        --dialogCount;
        // The dialog is looked up by tag, not taken from the field, so it is found only when it
        // was shown under getLocalClassName(); the field is overwritten with the result, which may
        // be null.
        loadingDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(getLocalClassName());
        if (loadingDialog != null) {
            // With two overlapping requests the count reaches 2. The first dismissLoading brings
            // it to 1 and keeps the dialog; the second brings it to 0 and dismisses it.
            if (dialogCount <= 0) {
                loadingDialog.dismiss();
            }

        }
    }

    @Override
    public void onPayFinished() {
        DialogHelper.showNotPremiumDialog(this, R.string.dialog_follow_limit_title, R.string.dialog_follow_limit_subtitle);
    }

    @Override
    public void onLoadStart() {
        // Success callback of follow: the follow button is hidden and the local state is marked
        // without reloading the video info.
        Analytics.getInstance().onEvent("video_play_follow_succeed");
        followStatus.setVisibility(View.GONE);
        videoInfo.isFollowed = true;
    }

    /**
     * Fills the screen from the loaded video and picks between playing and the paywall; a null
     * video leaves everything unchanged.
     */
    public final void bindVideoInfo(VideoInfo video) {
        if (video == null) return;
        this.videoInfo = video;
        // A new thumbnail view is attached to the player first, so the cover load below targets
        // the player's own thumb view.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(imageView);
        ImageLoaderHolder.getInstance().load(this, new ImageRequest.Builder()
                .url(videoInfo.image)
                .imageView((ImageView) videoPlayer.getThumbImageView())
                .diskCacheStrategy(3)
                .build());

        // The avatar is loaded twice, circle-cropped, into the header image and the live head
        // image.
        ImageLoaderHolder.getInstance().load(this, new ImageRequest.Builder()
                .url(videoInfo.head)                .circleCrop()
                .diskCacheStrategy(3)
                .imageView(headImage)
                .build());

        ImageLoaderHolder.getInstance().load(this, new ImageRequest.Builder()
                .url(videoInfo.head)
                .circleCrop()
                .diskCacheStrategy(3)
                .imageView(liveHeadImage)
                .build());

        followStatus.setVisibility(videoInfo.isFollowed ? View.GONE : View.VISIBLE);
        praise.setImageResource(videoInfo.is_like ? R.drawable.cq9vlog_liked : R.drawable.ce9vlog_list_like);

        // Plays without the paywall when the video is paid or has status 2, or when the user is
        // premium or VIP. Otherwise the lock screen with the price is shown.
        if (videoInfo.paid || videoInfo.status == 2 || UserManager.getManager().isPremium() || UserManager.getManager().isVip()) {
            startPlay();
        } else {
            mLayout.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
            ImageLoaderHolder.getInstance().load(this, new ImageRequest.Builder()
                    .url(videoInfo.image)
                    .blur()
                    .placeholder(R.drawable.cqubg_video_default)
                    .imageView(bgImage)
                    .build());

            if (videoInfo != null) {
                // The price goes both on the unlock button and into the lock notice text.
                unlockButton.setText(String.valueOf(videoInfo.price));
                noticeText.setText(getString(R.string.video_lock_notice, String.valueOf(videoInfo.price)));
            }
        }

    }


    public void dismissLater(long millis, DialogFragment fragment) {
        // Posts to the base activity's handler; after millis milliseconds the task runs with this
        // activity and the given dialog.
        getHandler().postDelayed(new VideoPlayDismissTask(this, fragment), millis);
    }

    /**
     * Fades showView in over 1000 ms and keeps hideView invisible for that second. After that it
     * fades hideView in over 1500 ms, so both views end up visible.
     */
    public final void revealGuide(final View showView, final View hideView) {
        setViewState(showView, ViewState.STATE_SHOW, 1000);
        hideView.setVisibility(View.INVISIBLE);
        hideView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setViewState(hideView, ViewState.STATE_SHOW, 1500);
            }
        }, 1000);
    }


    /**
     * Sets visibility before animating: STATE_SHOW makes the view visible and fades alpha from 0
     * to 1, while STATE_HIDDEN makes it invisible and sets up a fade from 1 to 0. A null state
     * runs an animation from 0 to 0.
     */
    public final void setViewState(View view, ViewState state, long durationMillis) {
        float startAlpha = 0.0f;
        float endAlpha = 0.0f;
        if (state == ViewState.STATE_SHOW) {
            startAlpha = 0.0f;
            endAlpha = 1.0f;
            view.setVisibility(View.VISIBLE);
        } else if (state == ViewState.STATE_HIDDEN) {
            startAlpha = 1.0f;
            endAlpha = 0.0f;
            view.setVisibility(View.INVISIBLE);
        }
        AlphaAnimation animation = new AlphaAnimation(startAlpha, endAlpha);
        animation.setDuration(durationMillis);
        // Keeps the final alpha after the animation ends instead of snapping back.
        animation.setFillAfter(true);
        animation.setAnimationListener(new VideoPlayAnimationEndListener(this, view));
        view.setAnimation(animation);
        animation.start();
    }


    public enum ViewState {
        STATE_SHOW,
        STATE_HIDDEN
    }


}

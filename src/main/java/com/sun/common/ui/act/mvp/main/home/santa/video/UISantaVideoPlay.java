/*
 * Plays a looping video whose address arrives as the "video_url" intent extra, and keeps the state
 * that the player callbacks read and write through the static accessors below. initViews finds the
 * player, gives it a centre-cropped cover image and starts playback through startPlay, then
 * creates the lucky-gift presenter with this activity as its view. The presenter and gift response
 * reach this activity only through setPresenter and showLuckyGift. The lifecycle methods forward
 * pause and resume to the player and release the player and presenter on destroy.
 */
package com.sun.common.ui.act.mvp.main.home.santa.video;

import android.os.Bundle;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sun.common.model.LuckyGiftResponse;

import in.videocall.hara.R;

import app.santa.homepage.player.LuckyGiftPresenterImpl;
import app.santa.homepage.player.LuckyGiftView;
import app.santa.homepage.player.VideoPlayPresenter;
import app.santa.homepage.player.VideoPlayerCallback;
import app.santa.homepage.player.VideoProgressListener;
import app.ui.base.ToolbarActivity;
import app.analytics.Analytics;

public class UISantaVideoPlay extends ToolbarActivity implements LuckyGiftView {

    public StandardGSYVideoPlayer videoPlayer;
    public VideoPlayPresenter mPresenter;
    public LuckyGiftResponse giftResponse;

    /**
     * In the shown code these flags change only through setVideoReady and setPlayPending, which
     * the player callback classes can reach.
     */
    public boolean isVideoReady;
    public boolean isPlayPending;

    // Accessors used by the player callbacks
    public static StandardGSYVideoPlayer getVideoPlayer(UISantaVideoPlay play) {
        return play.videoPlayer;
    }

    public static VideoPlayPresenter getPresenter(UISantaVideoPlay play) {
        return play.mPresenter;
    }

    public static boolean readVideoReady(UISantaVideoPlay play) {
        return play.isVideoReady;
    }

    public static LuckyGiftResponse getGiftResponse(UISantaVideoPlay play) {
        return play.giftResponse;
    }

    public static boolean readPlayPending(UISantaVideoPlay play) {
        return play.isPlayPending;
    }

    /**
     * Returns the value it stored, so a caller can assign and test the flag in one expression.
     */
    public static boolean setVideoReady(UISantaVideoPlay play, boolean ready) {
        play.isVideoReady = ready;
        return ready;
    }

    public static boolean setPlayPending(UISantaVideoPlay play, boolean pending) {
        play.isPlayPending = pending;
        return pending;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // videoPlayer is null until initViews runs, and mPresenter is null until setPresenter is
        // called, so each is checked before use.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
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
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_play_simple;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    public final void startPlay(String url){
        // The play-success event is logged before the player is even set up, so it fires whether
        // or not playback later succeeds.
        Analytics.getInstance().onEvent("private_video_play_success");
        videoPlayer.setUp(url, true, "");
        //开启缩放的基础上设置access（视频的显示比例）模式
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);//4:3,16:9,全屏，原始比例

        //设置渲染模式
        GSYVideoType.setRenderType(0);

        //循环播放
        videoPlayer.getCurrentPlayer().setLooping(true);

        //开始播放
        videoPlayer.startPlayLogic();

        //设置播放过程中的回调
        videoPlayer.setVideoAllCallBack(new VideoPlayerCallback(UISantaVideoPlay.this));
        ////设置播放进度回调
        videoPlayer.setGSYVideoProgressListener(new VideoProgressListener(UISantaVideoPlay.this));
    }

    @Override
    public void initViews() {
        videoPlayer = findViewById(R.id.video_player);

        // 视频封面，点击即播
        ImageView imageView = new ImageView(UISantaVideoPlay.this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(imageView);
        // If the extra is missing, the url is null and is passed to startPlay unchanged.
        String url = getIntent().getStringExtra("video_url");
        startPlay(url);

        // The presenter instance is not kept here; the activity only receives a presenter through
        // setPresenter.
        new LuckyGiftPresenterImpl(this);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar_view)
                .init();
    }

    @Override
    public void showLuckyGift(LuckyGiftResponse response) {
        giftResponse = response;
    }

    @Override
    public void onError(int id, String msg) {
    }

    @Override
    public void setPresenter(VideoPlayPresenter presenter) {
        mPresenter = presenter;
    }
}

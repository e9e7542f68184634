// Stand-in for GSYVideoPlayer: small working replacement of the player core, playing through android.media.MediaPlayer on a TextureView or SurfaceView; called members only.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netlog.core.config.LogRegistry;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.CustomManager;

import java.io.File;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final String TAG = "GSYVideoPlayer";

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected File mCachePath;
    protected Map<String, String> mMapHeadData;
    protected boolean mLooping;
    protected boolean mMute;
    protected boolean mNeedLockFull;
    protected boolean mNeedShowWifiTip = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mRotateWithSystem = true;
    protected boolean mIsTouchWiget = true;
    protected String mKey;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mProgressListener;
    /** The view the picture is drawn in; Standard players put it under their controls. */
    protected FrameLayout mTextureViewContainer;

    private MediaPlayer mediaPlayer;
    private View renderView;
    private Surface surface;
    private int videoWidth;
    private int videoHeight;
    private int bufferPercent;
    private boolean started;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            reportProgress();
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                handler.postDelayed(this, 300L);
            }
        }
    };
    private final GestureDetector gestureDetector;
    private float seekDx;
    private boolean seeking;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new Gestures());
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        this(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new Gestures());
        init(context);
    }

    /** Builds the views; the picture container must be set here. */
    protected void init(Context context) {
        if (mTextureViewContainer == null) {
            mTextureViewContainer = new FrameLayout(context);
            addView(mTextureViewContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mTextureViewContainer.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != or - ol || b - t != ob - ot) {
                post(this::applyShowType);
            }
        });
    }

    /** Called whenever the playing state changes, for the controls. */
    protected void onStateChanged(int state) {
    }

    private void setState(int state) {
        mCurrentState = state;
        onStateChanged(state);
    }

    protected void log(String msg) {
        LogRegistry.log(GSYBaseVideoPlayer.class, Log.DEBUG, TAG, msg);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, null, title);
    }

    /**
     * Sets the video to play. The picture streams straight from url through MediaPlayer; cacheWithPlay and cachePath
     * are kept but no local copy is made.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        releasePlayer();
        mUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mMapHeadData = mapHeadData;
        mTitle = title;
        setState(CURRENT_STATE_NORMAL);
        return !TextUtils.isEmpty(url);
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    /** Prepares and starts the video set by setUp; on a mobile network it first asks, unless that tip is off. */
    public void startPlayLogic() {
        if (mNeedShowWifiTip && mUrl != null && mUrl.startsWith("http") && !isWifi()) {
            new AlertDialog.Builder(getContext())
                    .setMessage("You are not on Wi-Fi. Play the video with mobile data?")
                    .setPositiveButton(android.R.string.ok, (d, w) -> prepare())
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return;
        }
        prepare();
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET;
    }

    private void prepare() {
        releasePlayer();
        if (mKey != null) {
            CustomManager.put(mKey, this);
        } else {
            GSYVideoManager.add(this);
        }
        addRenderView();
        setState(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle);
        }
        if (TextUtils.isEmpty(mUrl)) {
            onPlayerError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        // This stub plays through a fresh android.media.MediaPlayer owned by this view;
        // GSYVideoPlayer drives playback through its manager and a player kernel, IjkPlayer by
        // default.
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setLooping(mLooping);
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            log("prepared " + mUrl);
            applyVolume();
            if (surface != null) {
                mp.setSurface(surface);
            }
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPrepared(mUrl, mTitle);
            }
            mp.start();
            started = true;
            setState(CURRENT_STATE_PLAYING);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayStart(mUrl, mTitle);
            }
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        });
        player.setOnCompletionListener(mp -> {
            if (mp != mediaPlayer || mLooping) {
                return;
            }
            handler.removeCallbacks(progressTask);
            reportProgress();
            setState(CURRENT_STATE_AUTO_COMPLETE);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onAutoComplete(mUrl, mTitle);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) {
                onPlayerError(what, extra);
            }
            return true;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPercent = percent);
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            applyShowType();
        });
        try {
            player.setDataSource(getContext(), Uri.parse(mUrl), mMapHeadData);
            player.prepareAsync();
        } catch (Exception e) {
            log("setDataSource failed " + e);
            onPlayerError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private void onPlayerError(int what, int extra) {
        log("error " + what + "," + extra + " " + mUrl);
        handler.removeCallbacks(progressTask);
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            player.release();
        }
        setState(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onError(mUrl, what, extra, mTitle);
        }
    }

    private void addRenderView() {
        if (renderView != null) {
            mTextureViewContainer.removeView(renderView);
        }
        surface = null;
        if (GSYVideoType.getRenderType() == GSYVideoType.SUFRACE) {
            SurfaceView view = new SurfaceView(getContext());
            view.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    setSurface(holder.getSurface());
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    setSurface(null);
                }
            });
            renderView = view;
        } else {
            TextureView view = new TextureView(getContext());
            view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    setSurface(new Surface(texture));
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    setSurface(null);
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            renderView = view;
        }
        mTextureViewContainer.addView(renderView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void setSurface(Surface newSurface) {
        surface = newSurface;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(newSurface);
            } catch (IllegalStateException e) {
                log("setSurface " + e);
            }
        }
    }

    /** Sizes the picture by GSYVideoType's show type: inside the view, or filling it and cropped. */
    private void applyShowType() {
        if (renderView == null || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        int w = mTextureViewContainer.getWidth();
        int h = mTextureViewContainer.getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float scale = GSYVideoType.getShowType() == GSYVideoType.SCREEN_TYPE_FULL
                ? Math.max(w / (float) videoWidth, h / (float) videoHeight)
                : Math.min(w / (float) videoWidth, h / (float) videoHeight);
        int width = Math.round(videoWidth * scale);
        int height = Math.round(videoHeight * scale);
        ViewGroup.LayoutParams lp = renderView.getLayoutParams();
        if (lp.width != width || lp.height != height) {
            renderView.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
        }
    }

    private void reportProgress() {
        MediaPlayer player = mediaPlayer;
        if (player == null || mProgressListener == null) {
            return;
        }
        try {
            int duration = player.getDuration();
            int position = player.getCurrentPosition();
            int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
            mProgressListener.onProgress(progress, bufferPercent, position, duration);
        } catch (IllegalStateException e) {
            log("progress " + e);
        }
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = mMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** Pauses a playing video; onVideoResume continues it. */
    public void onVideoPause() {
        if (mediaPlayer != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTask);
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mediaPlayer != null && mCurrentState == CURRENT_STATE_PAUSE) {
            mediaPlayer.start();
            setState(CURRENT_STATE_PLAYING);
            handler.post(progressTask);
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            player.release();
        }
        boolean wasStarted = started;
        started = false;
        bufferPercent = 0;
        if (wasStarted && mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayReset(mUrl, mTitle);
        }
    }

    /** Stops the video and frees the media player. */
    public void release() {
        releasePlayer();
        GSYVideoManager.remove(this);
        if (mKey != null) {
            CustomManager.remove(mKey, this);
        }
        if (renderView != null) {
            mTextureViewContainer.removeView(renderView);
            renderView = null;
        }
        surface = null;
        setState(CURRENT_STATE_NORMAL);
    }

    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PAUSE;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    protected void setMute(boolean mute) {
        mMute = mute;
        applyVolume();
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mProgressListener = listener;
    }

    /** Whether a lock button is offered in full screen. */
    public void setNeedLockFull(boolean needLockFull) {
        // Only stored in this stub, which builds no lock button; GSYVideoPlayer shows a lock
        // button in full screen when this is on.
        mNeedLockFull = needLockFull;
    }

    /** Whether startPlayLogic asks before playing over a mobile network. */
    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    /** Whether OrientationUtils turns the screen with the device. */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public boolean isRotateViewAuto() {
        return mRotateViewAuto;
    }

    /** Whether the screen stays in landscape once turned there. */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public boolean isLockLand() {
        return mLockLand;
    }

    /** Whether turning with the device also needs the system's auto-rotate setting on. */
    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    public boolean isRotateWithSystem() {
        return mRotateWithSystem;
    }

    /** Whether a horizontal swipe over the picture seeks. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /** A double tap: pauses a playing video or resumes a paused one. */
    public void touchDoubleUp(MotionEvent e) {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        }
    }

    /** A single tap on the picture. */
    protected void onClickUiToggle() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && seeking) {
            seeking = false;
            if (action == MotionEvent.ACTION_UP && mediaPlayer != null && getWidth() > 0) {
                try {
                    int duration = mediaPlayer.getDuration();
                    int target = (int) (mediaPlayer.getCurrentPosition() + seekDx / getWidth() * duration);
                    mediaPlayer.seekTo(Math.max(0, Math.min(duration, target)));
                } catch (IllegalStateException e) {
                    log("seek " + e);
                }
            }
        }
        return handled || action == MotionEvent.ACTION_DOWN;
    }

    private class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            seekDx = 0;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onClickUiToggle();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            touchDoubleUp(e);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!mIsTouchWiget || !isInPlayingState()) {
                return false;
            }
            seekDx -= distanceX;
            if (!seeking && Math.abs(seekDx) > Math.abs(distanceY) * 2 && Math.abs(seekDx) > 20) {
                seeking = true;
            }
            return seeking;
        }
    }
}

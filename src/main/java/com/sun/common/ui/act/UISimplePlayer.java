/*
 * Plays one video full screen from a URL passed in the launching intent, with an optional cover
 * image. start puts the url and thumb extras; onCreate removes the title and status bars before
 * setContentView, then init sets up the player, the orientation helper and the button listeners
 * and starts playback. Lifecycle callbacks pause, resume and release the player, and Back leaves
 * landscape full screen before closing the screen.
 */
package com.sun.common.ui.act;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import in.videocall.hara.R;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.ui.listener.SimplePlayerBackClickListener;
import app.ui.listener.SimplePlayerClickListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class UISimplePlayer extends AppCompatActivity {

    public StandardGSYVideoPlayer videoPlayer;
    public OrientationUtils orientationUtils;

    public static void start(Context context, String url, String thumb) {
        Intent intent = new Intent(context, UISimplePlayer.class);
        intent.putExtra("url", url);
        intent.putExtra("thumb", thumb);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_simple_play);
        init();
    }

    public final void init() {
        videoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.video_player);

        String source = getIntent().getStringExtra("url");
        String thumb = getIntent().getStringExtra("thumb");
        boolean cache = true;
        // Passes true to cache while playing and an empty title string.
        videoPlayer.setUp(source, cache, "");
        // The cover view is only built for a non-empty thumb; otherwise the player keeps its
        // default thumbnail.
        if (!TextUtils.isEmpty(thumb)) {
            //增加封面
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            videoPlayer.setThumbImageView(imageView);

            ImageLoaderHolder instance = ImageLoaderHolder.getInstance();
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.url(thumb);
            builder.imageView((ImageView) videoPlayer.getThumbImageView());
            builder.diskCacheStrategy(3);
            instance.load(UISimplePlayer.this, builder.build());
        }
        //增加title
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new SimplePlayerClickListener(this));
        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new SimplePlayerBackClickListener(this));
        //视频画面显示样式，默认的画面比例，原比例16:9或者4:3等等
        GSYVideoType.setShowType(0);
        videoPlayer.startPlayLogic();
    }


    @Override
    public void onBackPressed() {

        // In landscape, Back replays a tap on the full-screen button to return to portrait and
        // stops there, so a second Back is needed to close.
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Clearing the callbacks first keeps player events from reaching the finishing activity.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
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
    public void onDestroy() {
        super.onDestroy();
        // releaseAllVideos stops the shared GSYVideoManager playback, and the orientation helper's
        // listener is released so it no longer reacts to rotation.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }
}

/*
 * Player callback that changes the video page's overlays with playback state. On start it shows
 * the thumbnail, and for users the account manager does not mark as female it also shows the
 * toolbar and call guide and starts both call background animations. On reset it hides the
 * thumbnail and guide and stops those animations.
 */
package app.home.playback;

import android.view.View;

import com.sun.common.ui.act.mvp.main.home.UIVideoPlay;

import app.client.core.account.manager.UserManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * desc: 视频播放回调
 */
public class VideoPlayStateCallback extends GSYSampleCallBack {

    public final UIVideoPlay play;

    public VideoPlayStateCallback(UIVideoPlay play) {
        this.play = play;
    }

    @Override
    public void onPlayStart(String url, Object... objects) {
        // Calling super first keeps GSYSampleCallBack's own handling before the page views are
        // changed.
        super.onPlayStart(url, objects);
        UIVideoPlay.getVideoPlayer(play).getThumbImageView().setVisibility(View.VISIBLE);
        // Female users get only the thumbnail change; the toolbar, animations and guide stay as
        // they were.
        if (!UserManager.getManager().isFemale()) {
            UIVideoPlay.getToolBar(play).setVisibility(View.VISIBLE);
            UIVideoPlay.getCallBgView1(play).startAnim();
            UIVideoPlay.getCallBgView2(play).startAnim();
            UIVideoPlay.getGuideCallView(play).setVisibility(View.VISIBLE);
            // revealGuide receives the background image and content view that the page getters
            // return.
            play.revealGuide(UIVideoPlay.getBgImage(play), UIVideoPlay.getContentView(play));
        }
    }

    @Override
    public void onPlayReset(String url, Object... objects) {
        super.onPlayReset(url, objects);
        // INVISIBLE keeps the thumbnail's layout space, while the guide is set to GONE and drops
        // out of layout. The toolbar is left visible here.
        UIVideoPlay.getVideoPlayer(play).getThumbImageView().setVisibility(View.INVISIBLE);
        UIVideoPlay.getGuideCallView(play).setVisibility(View.GONE);
        UIVideoPlay.getCallBgView1(play).stopAnim();
        UIVideoPlay.getCallBgView2(play).stopAnim();
    }
}

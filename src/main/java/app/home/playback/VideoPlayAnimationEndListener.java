/*
 * Animation listener that clears the animation from the given view when the animation ends. Start
 * and repeat are ignored, and the video play screen reference is not used.
 */
package app.home.playback;

import android.view.View;
import android.view.animation.Animation;

import com.sun.common.ui.act.mvp.main.home.UIVideoPlay;

public class VideoPlayAnimationEndListener implements Animation.AnimationListener {
    public final UIVideoPlay videoPlay;
    public final View view;

    public VideoPlayAnimationEndListener(UIVideoPlay play, View view) {
        this.videoPlay = play;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
    }
}

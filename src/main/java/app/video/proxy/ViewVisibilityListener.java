/*
 * Animator listener that makes its view visible when an animation starts and sets it to GONE when
 * it ends, so the view shows only while the animation runs.
 */
package app.video.proxy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewVisibilityListener extends AnimatorListenerAdapter {
    public final BaseVideoChatActivity activity;
    public final View view;

    public ViewVisibilityListener(BaseVideoChatActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setVisibility(View.VISIBLE);
    }
}

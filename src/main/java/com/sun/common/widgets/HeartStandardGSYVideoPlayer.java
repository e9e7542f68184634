/*
 * Extends the GSY standard video player so that a double tap notifies an optional listener and
 * pops a floating heart at the touch point. touchDoubleUp calls doubleUpListener when one has been
 * set through setOnTouchDoubleUp, then showLoveAnimation adds a fresh LoveView to the player and
 * plays a single AnimatorSet built from the static linear-animator factories, attaching a
 * RoomErrorCallback that receives the player and that view. Every double tap creates its own view
 * and set.
 */
package com.sun.common.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sun.common.widgets.other.LoveView;

import java.util.Random;

import app.ui.widget.anim.RoomErrorCallback;

public class HeartStandardGSYVideoPlayer extends StandardGSYVideoPlayer {
    /**
     * Stays null until setOnTouchDoubleUp is called; touchDoubleUp skips the call while it is
     * null.
     */
    public DoubleUpListener doubleUpListener;
    //旋转角度
    public float num[] = {-30,-20,0,20,30};

    public HeartStandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public HeartStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public HeartStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //ValueAnimator的百分比从0-1, 差值器可以设置为LinearInterpolator, 即随着
    public static ObjectAnimator createPropertyAnimator(View view,String attr ,float startValue, float endValue, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, attr, startValue, endValue);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);

        return animator;
    }

    //ValueAnimator的百分比从0-1, 差值器可以设置为LinearInterpolator, 即随着
    public static ObjectAnimator createTranslationYAnimator(View view, float startValue, float endValue, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", startValue, endValue);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);

        return animator;
    }

    //透明度的动画效果
    public static ObjectAnimator createAlphaAnimator(View view, float startValue, float endValue, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", startValue, endValue);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);

        return animator;
    }

    /**
     * Given one value, the animator runs from the current rotation to it; showLoveAnimation passes
     * duration 0, so the heart snaps to that tilt.
     */
    public static ObjectAnimator createRotationAnimator(View view, long duration, long startDelay, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", values);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new LinearInterpolator());

        return animator;
    }

    public final void showLoveAnimation(MotionEvent event) {

        final LoveView loveView = new LoveView(getContext());

        // A 400 by 400 pixel box offset from the raw screen position of the tap: a tap at (500,
        // 900) gives margins of 350 left and 300 top.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(400, 400);

        layoutParams.leftMargin = (int) event.getRawX() - 150;
        //弹出来的高度，相对屏幕的高度，减小该值，弹出的位置高一些
        layoutParams.topMargin = (int) event.getRawY() - 600;
        loveView.setLayoutParams(layoutParams);

        loveView.setScaleX(2);
        loveView.setScaleY(2);

        //把这个view添加到播放器
        addView(loveView);

        // Joined with "with", so all start together and only their delays stagger them: scale 2 to
        // 2.8 over 0 to 400 ms, a random tilt from num at once, fade in over 0 to 100 ms, scale
        // back to 2 over 150 to 300 ms, then from 400 ms a 600 pixel rise over 800 ms, a 300 ms
        // fade out and a 500 ms growth to 2.8.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(createPropertyAnimator(loveView, "scaleX", 2, 2.8f, 400, 0))
                .with(createPropertyAnimator(loveView, "scaleY", 2, 2.8f, 400, 0))
                .with(createRotationAnimator(loveView, 0, 0, num[new Random().nextInt(num.length)]))
                .with(createAlphaAnimator(loveView, 0, 1, 100, 0))
                .with(createPropertyAnimator(loveView, "scaleX", 2.8f, 2f, 150, 150))
                .with(createPropertyAnimator(loveView, "scaleY", 2.8f, 2f, 150, 150))
                .with(createTranslationYAnimator(loveView, 0, -600, 800, 400))
                .with(createAlphaAnimator(loveView, 1, 0, 300, 400))
                .with(createPropertyAnimator(loveView, "scaleX", 2f, 2.8f, 500, 400))
                .with(createPropertyAnimator(loveView, "scaleY", 2f, 2.8f, 500, 400));
        animatorSet.start();
        animatorSet.addListener(new RoomErrorCallback(HeartStandardGSYVideoPlayer.this,loveView));

    }

    public interface DoubleUpListener {
        void onDoubleUp();
    }

    public void setOnTouchDoubleUp(DoubleUpListener listener){
        this.doubleUpListener = listener;
    }

    /**
     * Passes the event on so the heart appears where the second tap landed.
     */
    @Override
    public void touchDoubleUp(MotionEvent e) {
        if(doubleUpListener != null){
            doubleUpListener.onDoubleUp();
        }
        showLoveAnimation(e);
    }
}

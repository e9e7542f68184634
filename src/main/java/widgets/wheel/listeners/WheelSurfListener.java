/*
 * Callbacks that the wheel views invoke: the spin result with its item text, every animation
 * frame, and image clicks.
 */
package widgets.wheel.listeners;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * 转盘回调：抽奖结果、动画帧更新和图片点击
 */

public interface WheelSurfListener {
    void onResultSelected(int resultIndex, String tags);

    void onAnimate(ValueAnimator value);

    void onImageClick(ImageView clickedImage);
}

/*
 * When the spin animator ends, reports the landed position and its item text to the wheel's
 * listener. If the wheel's state is not 1, it reports an empty text instead.
 */
package widgets.wheel.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sun.common.widgets.wheel.WheelSurfPanView;

/**
 * 转盘动画结束时回调选中位置及对应文字
 */

public class WheelEndAnimationListener extends AnimatorListenerAdapter {

    public final WheelSurfPanView panView;
    public final int position;

    public WheelEndAnimationListener(WheelSurfPanView wheelSurfPanView, int position) {
        this.panView = wheelSurfPanView;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Returns without reporting when there is no listener or no item list.
        if (WheelSurfPanView.getListener(panView) == null
                || WheelSurfPanView.getItems(panView) == null) {
            return;
        }
        if (WheelSurfPanView.getState(panView) == 1) {
            // Items run opposite to position, offset by one: with 6 items, position 1 reads index
            // 0 and position 6 reads index 1.
            String item = WheelSurfPanView.getItems(panView)[(WheelSurfPanView.getItemCount(panView) - position + 1)
                    % WheelSurfPanView.getItemCount(panView)];
            // remove spaces
            item = item.trim().replaceAll(" +", "");
            WheelSurfPanView.getListener(panView).onResultSelected(position, item);
        } else {
            WheelSurfPanView.getListener(panView).onResultSelected(position, "");
        }
    }
}

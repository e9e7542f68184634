/*
 * Resizes the wheel's content view once after layout: the width becomes 0.4 of the given size and
 * the height keeps the measured aspect ratio.
 */
package widgets.wheel.listeners;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.sun.common.widgets.wheel.WheelSurfView;

/**
 * 布局完成后按给定尺寸的 0.4 倍重设视图宽度，高度按原宽高比缩放
 */

public class ViewSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final WheelSurfView wheelSurfView;
    public final int size;

    public ViewSizeLayoutListener(WheelSurfView wheelSurfView, int size) {
        this.wheelSurfView = wheelSurfView;
        this.size = size;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onGlobalLayout() {
        // Removing itself first makes this a one-shot callback; setting the layout params below
        // triggers another layout pass that would otherwise call it again.
        WheelSurfView.getContentView(wheelSurfView).getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
        float width = WheelSurfView.getContentView(
                wheelSurfView).getMeasuredWidth();

        float height = WheelSurfView.getContentView(
                wheelSurfView).getMeasuredHeight();

        double w = size * 0.4;
        // Example: size 1000 and a measured 200x100 view give a width of 400 and a height of 400 *
        // 100 / 200 = 200.
        double h = size * 0.4 * height / width;

        ViewGroup.LayoutParams params = WheelSurfView.getContentView(wheelSurfView).getLayoutParams();
        params.width = (int) w;
        params.height = (int) h;
        WheelSurfView.getContentView(wheelSurfView).setLayoutParams(params);
    }
}

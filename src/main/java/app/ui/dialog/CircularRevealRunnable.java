/*
 * Plays a circular reveal on a popup's content view, growing outward from the centre of an anchor
 * view. run reads both views' screen positions, turns the anchor centre into coordinates local to
 * the content view, and picks a final radius that reaches the content's farthest corner. Both
 * views need to be attached and placed on screen when run executes, or the positions and the
 * reveal will not line up.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

public class CircularRevealRunnable implements Runnable {
    /**
     * Held with the two views but not read by run.
     */
    public final ElevatedPopupWindow popupWindow;
    public final View contentView;
    public final View anchorView;

    public CircularRevealRunnable(ElevatedPopupWindow popupWindow, View contentView, View anchorView) {
        this.popupWindow = popupWindow;
        this.contentView = contentView;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        // Each array receives the view's top-left corner in screen pixels, as [x, y].
        int[] popupLocation = new int[2];
        int[] anchorLocation = new int[2];
        contentView.getLocationOnScreen(popupLocation);
        anchorView.getLocationOnScreen(anchorLocation);

        // Reveal starts from the anchor's centre, relative to the content view
        int x = (anchorLocation[0] - popupLocation[0]) + anchorView.getWidth() / 2;
        // Subtracting the popup's origin makes the point local to the content view, which is the
        // coordinate space createCircularReveal expects. For example, anchor at screen x 300 with
        // width 80 and popup at screen x 240 gives x = 60 + 40 = 100.
        int y = (anchorLocation[1] - popupLocation[1]) + anchorView.getHeight() / 2;
        // Measures the content with no size limits so the measured width and height read next
        // reflect its wanted size, even before any layout pass.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The largest distance from the centre to any corner, so the final circle covers the whole
        // content. With content 400 by 300 and centre (100, 50), the sides are max(100, 300) = 300
        // and max(50, 250) = 250, giving a radius of about 390.5.
        float radius = (float) Math.hypot(Math.max(x, (contentView.getMeasuredWidth() - x)),
                Math.max(y, (contentView.getMeasuredHeight() - y)));

        // Starting at radius 0 hides the content at first and then uncovers it over 500 ms.
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(contentView, x, y, 0, radius);
        circularReveal.setDuration(500);
        circularReveal.start();
    }
}

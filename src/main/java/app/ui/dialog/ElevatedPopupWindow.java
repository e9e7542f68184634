/*
 * Popup window built on AnchoredPopupWindow that sizes itself to its content and, on Lollipop and
 * later, posts a CircularRevealRunnable on the content view after each anchored show. One flag
 * sets both focusable and outside-touchable, so a focusable popup also takes outside touches.
 * Animation style 0 turns off the window's default show animation on those versions.
 */
package app.ui.dialog;

import android.annotation.TargetApi;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class ElevatedPopupWindow extends AnchoredPopupWindow {

    public ElevatedPopupWindow(View contentView) {
        this(contentView, true);
    }

    public ElevatedPopupWindow(View contentView, boolean focusable) {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(focusable);
        setOutsideTouchable(focusable);
        // PopupWindow handles outside touches and back presses for dismissal only when a
        // background is set; color 0 keeps that background fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setAnimationStyle(0);
        }
    }

    @Override
    public void showAnchoredWithOffset(@NonNull View anchor, int offsetX, int offsetY, int gravity, int layoutDirection, boolean animate) {
        super.showAnchoredWithOffset(anchor, offsetX, offsetY, gravity, layoutDirection, animate);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyElevation(anchor);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void applyElevation(@NonNull View anchor) {
        View content = getContentView();
        // Posting runs the runnable on a later pass of the UI thread, after the show call has
        // returned.
        content.post(new CircularRevealRunnable(this, content, anchor));
    }
}

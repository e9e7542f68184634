/*
 * Shows this popup next to an anchor view. It measures its content first, then works out a
 * top-left position from alignment codes and offsets. With clipping on, the position is an offset
 * from the anchor's bottom-left and goes to a drop-down show. With clipping off, it is an absolute
 * window position built from the anchor's location in the window.
 */
package app.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;

public class AnchoredPopupWindow extends PopupWindow {

    public void showAnchored(@NonNull View anchor, int vertical, int horizontal, boolean clipping) {
        showAnchoredWithOffset(anchor, vertical, horizontal, 0, 0, clipping);
    }

    public void showAnchoredWithOffset(@NonNull View anchor, int vertical, int horizontal, int xOffset, int yOffset, boolean clipping) {
        setClippingEnabled(clipping);

        int posX, posY;
        View parent = getContentView();
        // Measuring before the popup is shown is what makes w and h valid for the alignment
        // switches below.
        parent.measure(toMeasureSpec(getWidth()), toMeasureSpec(getHeight()));
        int w = parent.getMeasuredWidth();
        int h = parent.getMeasuredHeight();

        //Without clipping, position from the anchor's location in the window.
        if (!clipping) {
            int[] anchorCords = new int[2];
            anchor.getLocationInWindow(anchorCords);
            posX = anchorCords[0] + xOffset;
            posY = yOffset + anchorCords[1] + anchor.getHeight();
        } else {
            posX = xOffset;
            posY = yOffset;
        }

        // Code 0 centers the popup on the anchor, 1 ends it at the anchor's left edge, 2 starts it
        // at the right edge and 4 aligns the right edges; any other code keeps the left edges
        // aligned. Example: anchor x 100, width 80, popup width 120 and code 0 give 100 + 40 - 60
        // = 80.
        switch (horizontal) {
            case 0:
                posX += anchor.getWidth() / 2 - w / 2;
                break;
            case 1:
                posX -= w;
                break;
            case 2:
                posX += anchor.getWidth();
                break;
            case 4:
                posX -= w - anchor.getWidth();
                break;
        }
        // The base y is the anchor's bottom. Code 0 centers vertically, 1 puts the popup fully
        // above, 3 aligns the tops and 4 aligns the bottoms; other codes leave it just below.
        // Example: anchor top 200, height 40, popup height 60 and code 0 give 240 - (30 + 20) =
        // 190.
        switch (vertical) {
            case 0:
                posY -= h / 2 + anchor.getHeight() / 2;
                break;
            case 1:
                posY -= h + anchor.getHeight();
                break;
            case 3:
                posY -= anchor.getHeight();
                break;
            case 4:
                posY -= h;
                break;
        }
        if (clipping)
            PopupWindowCompat.showAsDropDown(this, anchor, posX, posY, Gravity.NO_GRAVITY);
        else
            showAtLocation(anchor, Gravity.NO_GRAVITY, posX, posY);
    }

    public static int toMeasureSpec(int dimension) {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(dimension), getMeasureMode(dimension));
    }

    /**
     * WRAP_CONTENT lets the content pick its own size; every other value is measured as an exact
     * size.
     */
    public static int getMeasureMode(int dimension) {
        switch (dimension) {
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                return View.MeasureSpec.UNSPECIFIED;
            default:
                return View.MeasureSpec.EXACTLY;
        }
    }
}

/*
 * Drives free scrolling on both axes of a view's single child and forwards taps to a table. Scroll
 * deltas are clamped so the child's near edge cannot pass zero and, for positive deltas, its far
 * edge cannot pass the view's edge; the result is applied with scrollTo. Single taps are mapped
 * into content coordinates and passed to a TableLayout child. Every handler that returns a value
 * returns false.
 */
package app.ui.table;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.sun.common.widgets.tableLayout.FreeScrollView;
import com.sun.common.widgets.tableLayout.TableLayout;

public class ScrollGestureListener implements GestureDetector.OnGestureListener {

    public final FreeScrollView scrollView;

    public ScrollGestureListener(FreeScrollView view) {
        scrollView = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        int newX, newY;
        // The scroll view must have a child at index 0, and that child's size bounds the scroll
        // range.
        View child = scrollView.getChildAt(0);
        int height = child.getHeight();
        int width = child.getWidth();
        // A positive distance moves toward larger scroll offsets; content that is not wider than
        // the view is pinned at 0.
        if (distanceX > 0) {
            if (width > scrollView.getWidth()) {
                if (scrollView.getScrollX() + distanceX + scrollView.getWidth() >= width) {
                    // Example: child width 1000, view width 400, scrollX 600. Since 600 + distanceX + 400 >=
                    // 1000, newX = 600.
                    newX = width - scrollView.getWidth();
                } else {
                    newX = (int) (scrollView.getScrollX() + distanceX);
                }
            } else {
                newX = 0;
            }
        } else {
            // A negative delta is clamped only at zero.
            if (scrollView.getScrollX() + distanceX < 0) { // <0,scroll to left of x=0
                newX = 0;
            } else {
                newX = (int) (scrollView.getScrollX() + distanceX);
            }
        }
        if (distanceY > 0) {
            if (height > scrollView.getHeight()) {
                if (scrollView.getScrollY() + distanceY + scrollView.getHeight() >= height) {
                    // scroll to bottom
                    newY = height - scrollView.getHeight();
                } else {
                    newY = (int) (scrollView.getScrollY() + distanceY);
                }
            } else {
                newY = 0;
            }
        } else {
            // Example: scrollY 30 and distanceY -50 give -20, so newY becomes 0.
            if (scrollView.getScrollY() + distanceY < 0) { // <0,scroll above y=0
                newY = 0;
            } else {
                newY = (int) (scrollView.getScrollY() + distanceY);
            }
        }
        scrollView.scrollTo(newX, newY);
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        View child = scrollView.getChildAt(0);
        // Taps are forwarded only to a TableLayout child, after adding the scroll offsets.
        // Example: a tap at (50, 20) with scroll (300, 100) becomes (350, 120).
        if (!(child instanceof TableLayout))
            return false;
        ((TableLayout) child).onTableClick(e.getX() + scrollView.getScrollX(), e.getY() + scrollView.getScrollY());
        return false;
    }
}

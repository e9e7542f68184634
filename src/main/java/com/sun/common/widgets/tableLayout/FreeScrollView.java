package com.sun.common.widgets.tableLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.ui.table.ScrollGestureListener;

/**
 * Holds one child larger than itself and scrolls it in both directions with the finger; a tap is
 * handed to a TableLayout child.
 */
public class FreeScrollView extends FrameLayout {
    public final GestureDetector gestureDetector;

    public FreeScrollView(Context context) {
        this(context, null);
    }

    public FreeScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
    }

    /**
     * The child is measured at its own size, not limited to this view.
     */
    @Override
    public void measureChildWithMargins(android.view.View child, int parentWidthMeasureSpec, int widthUsed,
                                        int parentHeightMeasureSpec, int heightUsed) {
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }
}

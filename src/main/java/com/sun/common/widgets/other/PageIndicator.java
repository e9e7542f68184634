/*
 * Keeps two parallel lists, markers and the ImageViews made for them, which must stay the same
 * length and order because refresh pairs them by index to pick each view's drawable. activeMarker
 * holds the highlighted index, or -1 for none; setMarkers keeps it across a replacement, and
 * addMarkers and setActiveMarker adjust it and then repaint through refresh. setShowMarkers hides
 * or shows every view, and markers added later take the same visibility.
 */
package com.sun.common.widgets.other;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of page markers under a pager; the active marker shows its selected drawable.
 */
public class PageIndicator extends LinearLayout {
    public final List<Marker> markers = new ArrayList<>();
    public final List<ImageView> markerViews = new ArrayList<>();
    public boolean showMarkers = true;
    public int activeMarker = -1;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setShowMarkers(boolean show) {
        this.showMarkers = show;
        for (ImageView view : markerViews) {
            view.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setIndicatorVisible(boolean visible) {
        setShowMarkers(visible);
    }

    /**
     * Replaces the markers.
     */
    public void setMarkers(List<Marker> list, boolean animate, boolean resetActive) {
        int previousActive = activeMarker;
        removeAllMarkers(animate);
        // removeAllMarkers resets the index to -1, so the old value is put back before adding.
        activeMarker = previousActive;
        addMarkers(list, animate, resetActive);
    }

    public void addMarkers(List<Marker> list, boolean animate, boolean resetActive) {
        int size = dp(6);
        int margin = dp(3);
        for (Marker marker : list) {
            ImageView view = new ImageView(getContext());
            // Markers with both drawables take their drawable's size; plain dots are 6 dp squares,
            // with 3 dp on each side.
            LayoutParams params = new LayoutParams(marker.hasDrawables() ? LayoutParams.WRAP_CONTENT : size,
                    marker.hasDrawables() ? LayoutParams.WRAP_CONTENT : size);
            params.setMargins(margin, 0, margin, 0);
            view.setVisibility(showMarkers ? VISIBLE : GONE);
            addView(view, params);
            markers.add(marker);
            markerViews.add(view);
        }
        // An index beyond the new list falls back to the first marker: active 3 with two markers
        // becomes 0. An index of -1 stays, so nothing is highlighted until setActiveMarker, and an
        // empty list always ends at -1.
        if (resetActive || activeMarker >= markers.size()) {
            activeMarker = markers.isEmpty() ? -1 : 0;
        }
        refresh();
    }

    public void removeAllMarkers(boolean animate) {
        removeAllViews();
        markers.clear();
        markerViews.clear();
        activeMarker = -1;
    }

    public void setActiveMarker(int position) {
        // Out-of-range positions are ignored and leave the current marker highlighted.
        if (position < 0 || position >= markers.size()) {
            return;
        }
        activeMarker = position;
        refresh();
    }

    public final void refresh() {
        for (int i = 0; i < markerViews.size(); i++) {
            // Drawables are looked up or built again on every refresh, one per marker.
            markerViews.get(i).setImageDrawable(markers.get(i).drawable(getContext(), i == activeMarker));
        }
    }

    public final int dp(int value) {
        // Rounds to whole pixels: 6 dp at density 2.75 is 16.5, which becomes 17.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public static class Marker {
        public final int selectedRes;
        public final int unselectedRes;

        /**
         * Plain dots: white when active, translucent white otherwise.
         */
        public Marker() {
            this(0, 0);
        }

        public Marker(int selectedRes, int unselectedRes) {
            this.selectedRes = selectedRes;
            this.unselectedRes = unselectedRes;
        }

        public final boolean hasDrawables() {
            // Both ids must be non-zero; a marker with only one falls back to the plain dot.
            return selectedRes != 0 && unselectedRes != 0;
        }

        public Drawable drawable(Context context, boolean active) {
            if (hasDrawables()) {
                return ContextCompat.getDrawable(context, active ? selectedRes : unselectedRes);
            }
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(active ? Color.WHITE : Color.parseColor("#66FFFFFF"));
            return dot;
        }
    }
}

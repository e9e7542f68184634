package com.sun.common.widgets.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Radar head that moves: locationAngle is where it is drawn now (angle is its slot), and after it
 * faded out it is flagged to be placed anew (needsReset).
 */
public class LocationImageView extends RadarImageView {
    public float locationAngle;
    public boolean mNeedReset;

    public LocationImageView(Context context) {
        super(context);
    }

    public LocationImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getLocationAngle() {
        return locationAngle;
    }

    public void setLocationAngle(float locationAngle) {
        this.locationAngle = locationAngle;
    }

    public void setmNeedReset(boolean needReset) {
        this.mNeedReset = needReset;
    }

    public boolean needsReset() {
        return mNeedReset;
    }

    /**
     * A head that may not be shown stays hidden when its fade-in starts.
     */
    public boolean shouldStayHidden() {
        return !isShowable();
    }
}

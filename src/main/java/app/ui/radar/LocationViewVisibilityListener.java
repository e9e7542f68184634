/*
 * Animator listener that shows a location image view when an animation starts and hides it when
 * the animation ends.
 */
package app.ui.radar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.sun.common.widgets.image.LocationImageView;
import com.sun.common.widgets.radar.RadarHeartViewGroup;

public class LocationViewVisibilityListener extends AnimatorListenerAdapter {

    public final RadarHeartViewGroup group;
    public final View target;

    public LocationViewVisibilityListener(RadarHeartViewGroup group, View view) {
        this.group = group;
        this.target = view;
    }

    @Override
    public void onAnimationEnd(Animator animator, boolean isReverse) {
        // Views that are not a LocationImageView are left untouched. The reset flag is set before
        // the view is hidden.
        if (target instanceof LocationImageView) {
            ((LocationImageView) target).setmNeedReset(true);
            target.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animator animator, boolean isReverse) {
        if (target instanceof LocationImageView) {
            LocationImageView locView = (LocationImageView) target;
            // A view flagged to stay hidden is not made visible at start, and the end handler
            // still hides it.
            if (!locView.shouldStayHidden()) {
                target.setVisibility(View.VISIBLE);
            }
        }
    }
}

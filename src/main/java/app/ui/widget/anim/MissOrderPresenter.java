package app.ui.widget.anim;

import android.animation.TimeInterpolator;

/**
 * Even pace for the floating hearts' animators.
 */
public class MissOrderPresenter implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        return input;
    }
}

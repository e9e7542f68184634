/*
 * Shows the SVIP admission view and its swing view as soon as the animator this listener is
 * attached to starts.
 */
package app.base.common.widget.svip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.sun.common.widgets.svip.SVipAdmissionView;

/**
 * The SVIP admission card starts its drop: the card becomes visible.
 */
public class SwingAnimatorListener extends AnimatorListenerAdapter {
    public final SVipAdmissionView view;

    public SwingAnimatorListener(SVipAdmissionView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
        // Showing only the outer view would leave a swingView that is still GONE invisible, so
        // both are set.
        view.swingView.setVisibility(View.VISIBLE);
    }
}

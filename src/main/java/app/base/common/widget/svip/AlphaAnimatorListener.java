package app.base.common.widget.svip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.sun.common.widgets.svip.SVipAdmissionView;

/**
 * The spotlight of the SVIP admission ended: the whole admission is hidden again.
 */
public class AlphaAnimatorListener extends AnimatorListenerAdapter {
    public final SVipAdmissionView view;

    public AlphaAnimatorListener(SVipAdmissionView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}

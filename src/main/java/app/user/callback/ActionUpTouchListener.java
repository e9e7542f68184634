/*
 * Touch listener that, when a finger lifts, marks the list resumed unless it is loading and
 * schedules auto-play with delay 600.
 */
package app.user.callback;

import android.view.MotionEvent;
import android.view.View;

public class ActionUpTouchListener implements View.OnTouchListener {

    private final UserListFragment fragment;

    public ActionUpTouchListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            UserListFragment.setResumed(fragment,!UserListFragment.isLoading(fragment));
            UserListFragment.invokeScheduleAutoPlay(fragment,600,"ACTION_UP");
        }
        // Returning false leaves the touch unconsumed, so scrolling and clicks still reach the
        // view.
        return false;
    }
}

/*
 * Scroll listener that drives user-list auto-play from RecyclerView scroll states, marking the
 * fragment resumed or not and scheduling auto-play with a delay that depends on the state.
 */
package app.user.callback;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tools.log.Logger;

public class ScrollStateListener extends RecyclerView.OnScrollListener {
    private final UserListFragment fragment;

    public ScrollStateListener(UserListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                // When idle, the fragment counts as resumed only if no load is running, and
                // auto-play is scheduled with delay 0.
                UserListFragment.setResumed(fragment,!UserListFragment.isLoading(fragment));
                UserListFragment.invokeScheduleAutoPlay(fragment,0,"SCROLL_STATE_IDLE");
                break;
            }

            case RecyclerView.SCROLL_STATE_DRAGGING:
                // Scroll because of user interaction
                UserListFragment.setResumed(fragment,!UserListFragment.isLoading(fragment));
                // While dragging, auto-play is scheduled with delay 1000, later than when the list
                // goes idle.
                UserListFragment.invokeScheduleAutoPlay(fragment,1000,"SCROLL_STATE_DRAGGING");
                break;

            case RecyclerView.SCROLL_STATE_SETTLING:
                // Settling only marks the fragment not resumed and schedules nothing; any other
                // state is ignored.
                UserListFragment.setResumed(fragment, false);
                Logger.d("state", "SCROLL_STATE_SETTLING");
                break;
        }
    }
}

/*
 * Stops user-list playback when a vertical fling is faster than half the screen height, and never
 * consumes the fling.
 */
package app.user.callback;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DisplayUtils;

/**
 * 用户列表fling listener
 */
public class RecyclerFlingListener extends RecyclerView.OnFlingListener {

    private final UserListFragment fragment;

    public RecyclerFlingListener(UserListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // For example, with a screen height of 2000 the limit is 1000, so velocityY -1500 stops
        // playback and 800 does not.
        if (Math.abs(velocityY) > DisplayUtils.getScreenHeight() / 2) {
            UserListFragment.setResumed(fragment,false);
            UserListFragment.invokeStopPlaying(fragment,true,"setOnFlingListener");
        }
        return false;//返回false，告诉列表继续滚动
    }
}

/*
 * Timer callback that, when it fires, clears all video players through CustomManager and then has
 * the fragment cancel and drop its pause timer.
 */
package app.user.callback;

import com.shuyu.gsyvideoplayer.video.CustomManager;

import io.reactivex.functions.Consumer;

public class PauseTimerConsumer implements Consumer<Long> {

    private final UserListFragment fragment;

    public PauseTimerConsumer(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long value) {
        CustomManager.clearAllVideo();

        UserListFragment.invokeCancelPauseTimer(fragment);
    }
}

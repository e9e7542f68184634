/*
 * Rx consumer for a Long tick whose value is ignored; it starts auto-play for the stored reason
 * only while the fragment is resumed.
 */
package app.user.callback;

import io.reactivex.functions.Consumer;

public class RefreshConsumer implements Consumer<Long> {

    private final UserListFragment fragment;
    private final String reason;

    public RefreshConsumer(UserListFragment fragment, String reason) {

        this.fragment = fragment;
        this.reason = reason;
    }

    @Override
    public void accept(Long aLong) {
        if (UserListFragment.getResumed(fragment)) {
            UserListFragment.invokeAutoPlayAt(fragment, reason);
        }
        // This runs in both cases, so every tick ends by stopping the auto-play timer.
        UserListFragment.invokeStopAutoPlayTimer(fragment);
    }

}

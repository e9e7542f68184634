/*
 * Handles the dismissal of the match-result dialog by reporting state 1 for the matched host to
 * ChatManager, unless the activity reports that a host dialog is pending.
 */
package app.match.presenter;

import android.content.DialogInterface;

import com.sun.common.model.MatchHostResponse;
import com.sun.common.ui.act.mvp.main.match.an.UIAnQuickMatch;

import app.chat.ChatManager;

public class MatchDismissListener implements DialogInterface.OnDismissListener {
    public final UIAnQuickMatch activity;
    public final MatchHostResponse hostResponse;

    public MatchDismissListener(UIAnQuickMatch activity, MatchHostResponse hostResponse) {
        this.activity = activity;
        this.hostResponse = hostResponse;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // When the pending flag is true nothing is reported, so the dismissal has no effect on
        // chat state.
        if (!UIAnQuickMatch.isHostDialogPending(activity))
            ChatManager.getInstance().notifyMatchState(1, hostResponse.aid);
    }
}

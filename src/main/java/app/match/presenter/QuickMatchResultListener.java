/*
 * Acts on the user's choice in the match-result dialog. Accepting builds an outgoing call message
 * from the matched host and opens the calling-wait screen; declining cancels the current match and
 * toggles matching again.
 */
package app.match.presenter;

import com.sun.common.model.MatchHostResponse;
import com.sun.common.model.VChatMsg;
import com.sun.common.ui.act.mvp.main.match.an.UIAnQuickMatch;
import com.sun.common.ui.act.mvp.video.waiting.UICallingWait;

import app.client.core.account.manager.UserManager;
import app.analytics.Analytics;
import app.ui.dialog.DialogHelper;

public class QuickMatchResultListener implements DialogHelper.MatchResultCallback {
    public final UIAnQuickMatch activity;
    public final MatchHostResponse hostResponse;

    public QuickMatchResultListener(UIAnQuickMatch activity, MatchHostResponse hostResponse) {
        this.activity = activity;
        this.hostResponse = hostResponse;
    }

    @Override
    public void onMatchResult(boolean isMatch) {
        // The choice is stored on the activity before either branch runs.
        UIAnQuickMatch.setHostDialogPending(activity, isMatch);
        if (isMatch) {
            Analytics.getInstance().onEvent("match_success_call_click");
            VChatMsg vChatMsg = new VChatMsg();
            vChatMsg.aid = hostResponse.aid;
            vChatMsg.name = hostResponse.name;
            vChatMsg.type = 0;
            vChatMsg.fromType = 1;
            vChatMsg.isSelfCaller = true;
            vChatMsg.gender = 2;
            vChatMsg.fromRecommend = true;
            // The timestamp is the current time minus the UserManager timestamp: with now at
            // 1,000,500 and a stored 500, it is 1,000,000.
            vChatMsg.timestamp = System.currentTimeMillis() - UserManager.getManager().getTimestamp();
            UICallingWait.start4(activity, vChatMsg, false);
        } else {
            Analytics.getInstance().onEvent("match_success_match_new_click");
            // cancelMatch sends a request only if the host is ready and its id is set; otherwise
            // only the toggle below takes effect.
            activity.mPresenter.cancelMatch();
            UIAnQuickMatch.toggleMatchFromStatic(activity);
        }
    }
}

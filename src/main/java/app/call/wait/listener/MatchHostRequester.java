/*
 * For each Long value it receives, records an analytics event and asks the waiting screen's
 * presenter to fetch the user list for the pending chat message's aid; the value itself is
 * ignored.
 */
package app.call.wait.listener;

import app.analytics.Analytics;

import com.sun.common.ui.act.mvp.video.waiting.UICallingWait;

import io.reactivex.functions.Consumer;

public class MatchHostRequester implements Consumer<Long> {
    private final UICallingWait callingWait;

    public MatchHostRequester(UICallingWait callingWait) {
        this.callingWait = callingWait;
    }

    @Override
    public void accept(Long aLong) {
        Analytics.getInstance().onEvent("call_wait_get_match_host");
        UICallingWait.getPresenter(callingWait).fetchUserList(UICallingWait.getChatMsg(callingWait).aid);
    }
}

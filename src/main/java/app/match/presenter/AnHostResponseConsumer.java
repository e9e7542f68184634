/*
 * On a successful host lookup, records an analytics event, marks the presenter's host as ready,
 * stores the response's aid as the host id, shows the host on the view and then cancels the host
 * fetch.
 */
package app.match.presenter;

import com.sun.common.model.MatchHostResponse;

import app.analytics.Analytics;
import com.tools.log.Logger;
import io.reactivex.functions.Consumer;

public class AnHostResponseConsumer implements Consumer<MatchHostResponse> {
    public final MatchPresenter owner;

    public AnHostResponseConsumer(MatchPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(MatchHostResponse matchHostResponse) {
        Analytics.getInstance().onEvent("get_match_host_success");
        MatchPresenter.setHostReady(owner, true);
        // The id is stored before the log line, which reads it back from the presenter.
        MatchPresenter.setMatchHostId(owner, matchHostResponse.aid);
        Logger.d("Match", "get Match host success roomId=" + MatchPresenter.getMatchHostId(owner));
        owner.getView().showMatchHost(matchHostResponse);
        MatchPresenter.cancelHostFetch(owner);
    }
}

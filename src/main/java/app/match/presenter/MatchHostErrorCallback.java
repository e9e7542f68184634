/*
 * Error handler for the host fetch in MatchPresenter.startMatch. It clears the stored host id,
 * records an analytics event carrying the error code, shows the message unless the code is 1007,
 * and marks the host as not ready.
 */
package app.match.presenter;

import app.analytics.Analytics;
import app.api.ApiErrorConsumer;
import com.tools.log.Logger;

public class MatchHostErrorCallback extends ApiErrorConsumer {
    public final MatchPresenter presenter;

    public MatchHostErrorCallback(MatchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorType, String message) {
        MatchPresenter.setMatchHostId(presenter, "");
        // The code is appended to the event name, so code 1007 gives
        // "get_match_host_failed_code_1007".
        Analytics.getInstance().onEvent("get_match_host_failed_code_" + errorType);
        switch (errorType) {
            // 1007 is the code MatchHostValidator throws for a response with no aid, so that case
            // shows no error message.
            case 1007:
                break;
            default:
                presenter.getView().showError(message);
        }
        Logger.d("Match", "get Match host error");
        // With isHostReady false, cancelMatch skips the server call until the flag is set true
        // again.
        MatchPresenter.setHostReady(presenter, false);
    }
}

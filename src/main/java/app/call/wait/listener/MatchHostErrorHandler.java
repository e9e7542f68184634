/*
 * Handles an API error from fetching a match host by logging the message as a warning. It records
 * an event named after the code (code 500 gives call_wait_get_match_host_error_500) and puts the
 * view back into loading.
 */
package app.call.wait.listener;

import app.analytics.Analytics;
import app.api.ApiErrorConsumer;
import com.tools.log.Logger;

public class MatchHostErrorHandler extends ApiErrorConsumer {

    private final VideoCallPresenter presenter;

    public MatchHostErrorHandler(VideoCallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        Logger.w("message " + message);
        Analytics.getInstance().onEvent("call_wait_get_match_host_error_" + code);
        presenter.getView().showLoading();
    }
}

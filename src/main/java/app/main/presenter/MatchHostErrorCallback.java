/*
 * Handles match-host request errors by logging the message and sending an analytics event named
 * with the code, e.g. main_get_match_host_error_404 for code 404.
 */
package app.main.presenter;

import com.sun.common.ui.act.mvp.main.MainPresenter;

import app.analytics.Analytics;
import app.api.ApiErrorConsumer;
import com.tools.log.Logger;

public class MatchHostErrorCallback extends ApiErrorConsumer {
    public final MainPresenter presenter;

    public MatchHostErrorCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        Logger.error("message " + message);
        Analytics.getInstance().onEvent("main_get_match_host_error_" + code);

    }
}

/*
 * Error handler for each start request sent by QuickMatchPresenter.start; failures are dropped,
 * and the countdown's own subscription is separate.
 */
package app.match.quick.au;

import app.api.ApiErrorConsumer;

public class IgnoredErrorObserver extends ApiErrorConsumer {
    public final QuickMatchPresenter owner;

    public IgnoredErrorObserver(QuickMatchPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // ignored
    }
}

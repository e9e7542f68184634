/*
 * Error handler for QuickMatchPresenter's cancel request; any failure is dropped without telling
 * the view.
 */
package app.match.quick.au;

import app.api.ApiErrorConsumer;

public class CancelErrorObserver extends ApiErrorConsumer {
    public final QuickMatchPresenter owner;

    public CancelErrorObserver(QuickMatchPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // ignore
    }
}

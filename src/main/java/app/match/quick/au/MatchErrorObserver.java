/*
 * Error handler for the user-list request in QuickMatchPresenter; passes the server's error
 * message to the view's showError.
 */
package app.match.quick.au;

import app.api.ApiErrorConsumer;

public class MatchErrorObserver extends ApiErrorConsumer {
    public final QuickMatchPresenter owner;

    public MatchErrorObserver(QuickMatchPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        owner.getView().showError(errorMsg);
    }
}

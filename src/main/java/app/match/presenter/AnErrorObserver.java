/*
 * Handles failed API calls for MatchPresenter by hiding the view's progress indicator; the error
 * code and message are not used.
 */
package app.match.presenter;

import app.api.ApiErrorConsumer;

public class AnErrorObserver extends ApiErrorConsumer {
    public final MatchPresenter owner;

    public AnErrorObserver(MatchPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        owner.getView().hideProgress();
    }
}

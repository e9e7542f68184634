/*
 * Error callback that ignores every error; cancelMatch uses it so a failed cancel request has no
 * visible effect.
 */
package app.match.presenter;

import app.api.ApiErrorConsumer;

public class NoOpErrorCallback extends ApiErrorConsumer {
    public final MatchPresenter presenter;

    public NoOpErrorCallback(MatchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorType, String message) {

    }
}

/*
 * Forwards an API failure to the presenter's view as its message alone, and the numeric code is
 * dropped.
 */
package app.ranking.fragment;

import app.api.ApiErrorConsumer;

public class ErrorCallback extends ApiErrorConsumer {

    public final RankingPresenter presenter;

    public ErrorCallback(RankingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(message);
    }
}

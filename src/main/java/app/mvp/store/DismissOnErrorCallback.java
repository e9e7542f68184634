/*
 * API error handler that ignores the error code and message and switches the presenter's view to
 * its empty state.
 */
package app.mvp.store;

import app.api.ApiErrorConsumer;

public class DismissOnErrorCallback extends ApiErrorConsumer {
    public final StorePresenter presenter;

    public DismissOnErrorCallback(StorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        presenter.getView().showEmptyState();
    }
}

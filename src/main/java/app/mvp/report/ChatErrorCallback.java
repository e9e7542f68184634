/*
 * Passes the error code and message from a failed report request straight to the presenter's
 * current view.
 */
package app.mvp.report;

import app.api.ApiErrorConsumer;

public class ChatErrorCallback extends ApiErrorConsumer {

    public final ReportPresenter presenter;

    public ChatErrorCallback(ReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onError(code, msg);
    }
}

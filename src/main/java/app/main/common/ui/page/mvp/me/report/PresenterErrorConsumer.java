/*
 * API error handler that forwards each error code and message to the presenter's current view, so
 * the report screen decides how to show it.
 */
package app.main.common.ui.page.mvp.me.report;

import app.api.ApiErrorConsumer;
import app.mvp.report.ReportPresenter;

/**
 * 错误
 */
public class PresenterErrorConsumer extends ApiErrorConsumer {
    public final ReportPresenter presenter;

    public PresenterErrorConsumer(ReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onError(code, msg);
    }
}

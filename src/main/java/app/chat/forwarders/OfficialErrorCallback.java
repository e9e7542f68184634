/*
 * Error handler for official-message loads: it hides the loading indicator first, then reports the
 * code and message to the view.
 */
package app.chat.forwarders;

import app.api.ApiErrorConsumer;

public class OfficialErrorCallback extends ApiErrorConsumer {

    public final OfficialPresenter presenter;

    public OfficialErrorCallback(OfficialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().hideLoading();
        presenter.getView().onError(code, msg);
    }
}

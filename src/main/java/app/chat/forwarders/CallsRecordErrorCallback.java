/*
 * Error handler for the call-records refresh request that passes the error code and message
 * unchanged to the presenter's view.
 */
package app.chat.forwarders;

import app.api.ApiErrorConsumer;

public class CallsRecordErrorCallback extends ApiErrorConsumer {

    public final CallsRecordPresenter presenter;

    public CallsRecordErrorCallback(CallsRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {

        presenter.getView().onError(code, msg);
    }
}

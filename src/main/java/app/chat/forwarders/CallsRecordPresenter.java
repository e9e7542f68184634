/*
 * Requests call records through a chat API instance and gives each result to the view, flagged by
 * whether it came from a refresh. The presenter registers itself with its view as soon as it is
 * constructed.
 */
package app.chat.forwarders;

import androidx.annotation.NonNull;

import app.net.api.UserApi;
import app.data.remote.impl.ChatApiImpl;
import app.mvp.base.BasePresenter;

public class CallsRecordPresenter extends BasePresenter<CallsRecordView> implements
        CallsRecordActions {

    public final UserApi mApi = new ChatApiImpl();

    public CallsRecordPresenter(@NonNull CallsRecordView view) {
        super(view);
        getView().setPresenter(this);
    }

    @Override
    public void refresh() {
        // A refresh always requests page 1 and marks its result as a refresh; errors go to
        // CallsRecordErrorCallback.
        addDisposable(mApi
                .getCallsRecord(1)
                .subscribe(
                        result -> getView().showCallsRecords(true, result),
                        new CallsRecordErrorCallback(this)
                ));
    }

    @Override
    public void loadPage(int page) {
        // Page loads mark their results as non-refresh and send errors to ChatErrorForwarder
        // instead of the refresh handler.
        addDisposable(mApi
                .getCallsRecord(page)
                .subscribe(
                        result -> getView().showCallsRecords(false, result),
                        new ChatErrorForwarder(this)
                ));
    }
}

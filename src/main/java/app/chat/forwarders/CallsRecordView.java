/*
 * View contract for call records; each result arrives with a flag saying whether a refresh
 * produced it.
 */
package app.chat.forwarders;

import com.sun.common.model.CallsRecordResponse;

import app.mvp.base.RequestCallback;

public interface CallsRecordView extends RequestCallback<CallsRecordActions> {

    void showCallsRecords(boolean refresh, CallsRecordResponse result);
}

/*
 * Declares the presenter operations for the call-wait screen: loading a user and a user list,
 * sending a call request, starting and stopping the wait for a reply, and reporting accepted,
 * rejected and failed calls.
 */
package app.call.wait.listener;

import io.reactivex.disposables.Disposable;

public interface CallPresenter {

    void fetchUserInfo(String userId);

    void fetchUserList(String chatId);

    void unregisterWaitForResponse();

    void cancelCallWait();

    void requestCall(String userId, int msgType, int callType);

    void onCallAccepted(String name, String id);

    void registerWaitForResponse();

    void bindSubscription(Disposable subscription);

    void onCallRejected(String userfd, String userId);

    void onCallFailed(String userfd, String userId);

    void onDestroy();
}

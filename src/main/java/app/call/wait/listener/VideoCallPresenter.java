/*
 * Presenter for the call-wait screen: it sends requests through a user repository and a chat API,
 * passes results to the CallView, and adds every subscription to the BasePresenter's disposables.
 * The subscription field holds the countdown started by registerWaitForResponse.
 * unregisterWaitForResponse removes it and sets the field back to null, so the next register
 * builds a new countdown. Errors go to WaitErrorHandler, MatchHostErrorHandler or
 * ChatRequestCallback, and each is built with this presenter.
 */
package app.call.wait.listener;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.analytics.Analytics;
import app.mvp.base.BasePresenter;
import app.net.api.UserInfoApi;
import app.net.api.UserApi;
import app.data.remote.impl.UserRepositoryImpl;
import app.data.remote.impl.ChatApiImpl;
import app.util.CountdownObservable;
import com.tools.log.Logger;

public class VideoCallPresenter extends BasePresenter<CallView> implements CallPresenter {

    public UserInfoApi userInfoApi = new UserRepositoryImpl();
    public UserApi callApi = new ChatApiImpl();
    /**
     * The reply countdown; null while no wait is registered.
     */
    public Disposable subscription;

    public VideoCallPresenter(@NonNull CallView view) {
        super(view);
        // The view gets this presenter as soon as it is built, before any request is made.
        getView().setPresenter(this);
    }

    @Override
    public void fetchUserInfo(String userId) {
        addDisposable(userInfoApi.fetchUserInfo(userId)
                .subscribe(response ->
                        getView().showUserInfo(response),
                        new WaitErrorHandler(this))
        );
    }

    @Override
    public void fetchUserList(String userId) {
        addDisposable(callApi.getUserList(userId)
                .subscribe(response -> getView().showUserList(response),
                        new MatchHostErrorHandler(this))
        );
    }

    @Override
    public void unregisterWaitForResponse() {
        Logger.d("VideoCall", "unregisterWaitForResponseDisposable");
        // With nothing registered, this call only logs.
        if (subscription != null) {
            removeDisposable(subscription);
            subscription = null;
        }
    }

    @Override
    public void cancelCallWait() {
        // The single consumer given here receives the result, and it is built with this presenter.
        addDisposable(callApi.resetCallCount()
                .subscribe(new IgnoreResultConsumer(this)));
    }

    @Override
    public void requestCall(String userId, int msgType, int callType) {
        Analytics.getInstance().onEvent("chat_request_chat_start");
        // Sends the call message with an empty third argument; msgType is also given to
        // ChatRequestCallback, so an error is reported for the same type.
        addDisposable(callApi.sendVChatMsg(userId, msgType, "", callType)
                .subscribe(vChatMsg -> getView().showCallMessage(vChatMsg),
                        new ChatRequestCallback(this, msgType))
        );
    }

    @Override
    public void onCallAccepted(String name, String id) {
        // Status 1 marks an accepted call; onCallRejected passes 2 and onCallFailed passes 3, each
        // with the same first argument of 2.
        getView().showCallStatus(2, id, name, 1);
        getView().hideProgress();
    }

    @Override
    public void registerWaitForResponse() {
        Logger.d("VideoCall", "registerWaitForResponseDisposable");
        // While the field holds a countdown, calling this again reuses it instead of starting a
        // second one.
        if (subscription == null) {
            subscription = CountdownObservable.countdown(1L, 30L, TimeUnit.SECONDS)
                    .subscribe((Consumer<Long>) aLong -> {
                        // Only the emission equal to 0 triggers the timeout; other emitted values
                        // are ignored.
                        if (aLong == 0L) {
                            Logger.d("VideoCall", "waiting for response countdown time out");
                            getView().onWaitTimeout();
                        }
                    });
        }
        // Runs on every call, including when the existing countdown is reused.
        addDisposable(subscription);
    }

    @Override
    public void bindSubscription(Disposable subscription) {
        addDisposable(subscription);
    }

    @Override
    public void onCallRejected(String userName, String userId) {
        getView().showCallStatus(2, userId, userName, 2);
        getView().hideProgress();
    }

    @Override
    public void onCallFailed(String userId, String userName) {
        getView().dismissDialog();
        // Closes the dialog before showing the failed status; unlike the accepted and rejected
        // paths, it does not hide progress.
        getView().showCallStatus(2, userName, userId, 3);
    }
}

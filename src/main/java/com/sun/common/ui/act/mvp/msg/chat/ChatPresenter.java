/*
 * Drives a chat screen: it loads history, user info and read state, sends text and video messages,
 * deletes messages and translates text or audio. Each Rx request is registered through
 * addDisposable. Its results and failures go to callback objects built with this presenter, and
 * for sends and translations also with the request bean. Video messages are uploaded through S3
 * TransferObservers, which are kept in mObservers so onDestroy can cancel any upload still
 * running. The constructor ends by registering itself with the view.
 */
package com.sun.common.ui.act.mvp.msg.chat;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.sun.common.model.SendTextBean;
import com.sun.common.model.TranslateAudioBean;
import com.sun.common.model.TranslateTextBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.annotation.MethodFlag;
import app.data.remote.impl.ApiRepositoryImpl;
import app.data.remote.impl.UserRepositoryImpl;
import app.data.remote.impl.ChatApiImpl;
import app.net.api.UserInfoApi;
import app.net.api.ChatApi;
import app.net.api.UserApi;
import app.mvp.base.BasePresenter;
import app.chat.listeners.ChatView;
import app.chat.listeners.UserInfoConsumer;
import app.chat.listeners.PresenterViewRefresher;
import app.chat.listeners.SendTextErrorCallback;
import app.chat.listeners.TranslateErrorCallback;
import app.chat.listeners.ChatHistoryErrorCallback;
import app.chat.listeners.ChatErrorCallback;
import app.chat.listeners.VideoUploadListener;
import app.chat.listeners.SendMsgConsumer;
import app.chat.listeners.ChatPresenterContract;
import app.chat.listeners.AudioErrorCallback;
import app.chat.listeners.HistoryResponseConsumer;
import app.chat.listeners.PresenterErrorForwarder;
import app.util.S3TransferHelper;
import app.util.gson.GsonUtils;
import com.tools.log.Logger;

public class ChatPresenter extends BasePresenter<ChatView> implements ChatPresenterContract {

    /**
     * Holds the observer of each video upload started by sendVideoMessage, so each one can be
     * cancelled in onDestroy.
     */
    public List<TransferObserver> mObservers = new ArrayList<>();
    public ChatApi mApi;
    public UserInfoApi userApi;
    public UserApi transferHelper;

    public ChatPresenter(ChatView view) {
        super(view);
        mApi = new ApiRepositoryImpl();
        userApi = new UserRepositoryImpl();
        transferHelper = new ChatApiImpl();
        // The API fields are assigned before this call, so the view can use the presenter from
        // inside setPresenter.
        getView().setPresenter(this);
    }

    // Runs only for a logged-in user; otherwise the login flow is started.
    @MethodFlag
    @Override
    public void getChatHistoryList(int page, String aid, boolean isRefresh) {
        // isRefresh goes only to the consumer, while page and aid go only to the request.
        addDisposable(mApi.getChatHistory(page, aid)
                .subscribe(new HistoryResponseConsumer(this, isRefresh), new PresenterErrorForwarder(this)));
    }

    @MethodFlag
    @Override
    public void fetchUserInfo(String aid) {
        addDisposable(userApi.fetchUserInfo(aid)
                .subscribe(new UserInfoConsumer(this), new ChatHistoryErrorCallback(this)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each upload is cancelled by its transfer id, and then its listener is removed, so
        // VideoUploadListener gets no further events after the presenter is destroyed.
        for (TransferObserver observer : mObservers) {
            S3TransferHelper.cancel(observer.getId());
            observer.cleanTransferListener();
        }
    }

    @Override
    public void markRead(String aid) {
        addDisposable(mApi.markRead(aid)
                .subscribe(new PresenterViewRefresher(this), new ChatErrorCallback(this)));
    }

    @Override
    public void deleteMessage(String mid) {
        addDisposable(mApi.deleteMessageRecord(mid)
                .subscribe(new PresenterViewRefresher(this), new ChatErrorCallback(this)));
    }

    @Override
    public void sendText(SendTextBean bean) {
        // Logs the outgoing bean as JSON before the request is sent.
        Logger.debug("SendMsg-POST", GsonUtils.toJson(bean));
        addDisposable(mApi.sendText(bean)
                .subscribe(new SendMsgConsumer(this, bean), new SendTextErrorCallback(this, bean)));
    }

    @Override
    public void sendVideoMessage(String filePath, long timeStamp) {
        // uploadVideo can return null. In that case nothing is tracked and no listener is
        // attached, so no upload callback follows for that message.
        TransferObserver observer = S3TransferHelper.uploadVideo(new File(filePath));
        if (observer != null) {
            mObservers.add(observer);
            // The observer and the send timestamp are handed to the listener.
            observer.setTransferListener(new VideoUploadListener(this, observer, timeStamp));
        }
    }

    @Override
    public void translateText(TranslateTextBean bean) {
        // A successful translation goes straight to the view. A failure goes to
        // TranslateErrorCallback together with the original bean.
        addDisposable(userApi.translateText(bean).subscribe(httpRsp -> getView().showTranslation(httpRsp),
                new TranslateErrorCallback(this, bean)));
    }

    @Override
    public void translateAudio(TranslateAudioBean bean) {
        // Works like translateText, but failures go to AudioErrorCallback with the audio bean.
        addDisposable(userApi.translateAudio(bean).subscribe(httpRsp -> getView().showTranslation(httpRsp),
                new AudioErrorCallback(this, bean)));
    }
}

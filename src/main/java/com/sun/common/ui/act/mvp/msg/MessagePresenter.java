package com.sun.common.ui.act.mvp.msg;

import androidx.annotation.NonNull;

import app.chat.forwarders.CustomIdApi;
import app.chat.forwarders.CustomIdView;
import app.chat.forwarders.MessageErrorCallback;
import app.chat.forwarders.MessageErrorResetCallback;
import app.chat.forwarders.MessageLoadAcceptor;
import app.chat.forwarders.MessageLoadErrorCallback;
import app.chat.forwarders.MessagePresenterErrorCallback;
import app.data.remote.impl.ApiRepositoryImpl;
import app.mvp.base.BasePresenter;
import app.net.api.ChatApi;
import app.util.PrefsUtils;

/**
 * Presenter of the conversation list: pages of conversations, removal of one conversation and the
 * customer-service account shown beside the list.
 */
public class MessagePresenter extends BasePresenter<CustomIdView> implements CustomIdApi {

    public ChatApi chatApi;

    public MessagePresenter(@NonNull CustomIdView view) {
        super(view);
        chatApi = new ApiRepositoryImpl();
        getView().setPresenter(this);
    }

    @Override
    public void getCustomId() {
        addDisposable(chatApi.getCustomId()
                .subscribe(response -> getView().showCustomId(response), new MessageErrorCallback(this)));
    }

    /**
     * Deletes the conversation with this user; the view drops the row itself.
     */
    @Override
    public void remove(String id) {
        addDisposable(chatApi.deleteChat(id)
                .subscribe(new MessageLoadAcceptor(this), new MessageErrorResetCallback(this)));
    }

    @Override
    public void saveCustomId(String customId) {
        PrefsUtils.putString2("CUSTOMER_ID", customId);
    }

    @Override
    public void refresh() {
        loadPage(1);
    }

    /**
     * Page 1 replaces the list; an empty first page shows the empty state.
     */
    @Override
    public void loadPage(int page) {
        boolean isRefresh = page <= 1;
        addDisposable(chatApi.getMessages(page)
                .subscribe(response -> {
                    getView().onComplete();
                    if (isRefresh && (response.list == null || response.list.isEmpty())) {
                        getView().showEmpty();
                    }
                    getView().showMessages(isRefresh, response);
                }, isRefresh ? new MessageLoadErrorCallback(this) : new MessagePresenterErrorCallback(this)));
    }
}

/*
 * Implements the chat endpoints of ChatApi as thin RxJava wrappers over the service returned by
 * ApiClientProvider.getApiService(). Every method takes the raw service observable, composes
 * ApiResultTransformers.unwrapApiResult() and then RxSchedulers.schedulers(), and returns the
 * result for the caller to subscribe to. The class has no fields, and it looks up the service
 * again on every method call.
 */
package app.data.remote.impl;

import com.sun.common.model.ChatHistoryResponse;
import com.sun.common.model.CustomIdResponse;
import com.sun.common.model.MessageResponse;
import com.sun.common.model.OfficialResponse;
import com.sun.common.model.SendMsgResponse;
import com.sun.common.model.SendTextBean;
import com.sun.common.model.UnReadResponse;

import app.api.ApiClientProvider;
import app.api.CustomIdConsumer;
import app.gift.bean.BaseBean;
import app.net.api.ChatApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import io.reactivex.Observable;

public class ApiRepositoryImpl implements ChatApi {

    @Override
    public Observable<CustomIdResponse> getCustomId() {
        // CustomIdConsumer is attached with doOnNext after both transformers, so it sees each item
        // exactly as subscribers receive it, just before they do, and it runs only when something
        // subscribes.
        return ApiClientProvider.getApiService().getCustomId()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers())
                .doOnNext(new CustomIdConsumer());
    }

    @Override
    public Observable<UnReadResponse> getUnread() {
        return ApiClientProvider.getApiService().getUnread()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<BaseBean> deleteChat(String id) {
        // Sends the id to the service's deleteMessages call.
        return ApiClientProvider.getApiService().deleteMessages(id)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<MessageResponse> getMessages(int page) {
        return ApiClientProvider.getApiService().getMessageList(page)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<BaseBean> markRead(String id) {
        // Clearing the unread state goes through the service's clearUnread call with the given id.
        return ApiClientProvider.getApiService().clearUnread(id)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<ChatHistoryResponse> getChatHistory(int page, String id) {
        // Page comes first and id second, the same order that getMessageRecord takes.
        return ApiClientProvider.getApiService().getMessageRecord(page, id)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<BaseBean> deleteMessageRecord(String mid) {
        return ApiClientProvider.getApiService().deleteMessageRecord(mid)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<SendMsgResponse> sendText(SendTextBean sendTextBean) {
        // The bean is handed to sendMessage as is, and no fields are checked here.
        return ApiClientProvider.getApiService().sendMessage(sendTextBean)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<OfficialResponse> getOfficialMessages(int page) {
        return ApiClientProvider.getApiService().getOfficialList(page)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }
}

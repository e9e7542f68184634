/*
 * Implements UserApi by forwarding each call to the shared API service from
 * ApiClientProvider.getApiService(), which is looked up anew on every call. Each resulting
 * Observable is passed first through ApiResultTransformers.unwrapApiResult() and then
 * RxSchedulers.schedulers(), so callers receive the unwrapped payload type. The class keeps no
 * state of its own.
 */
package app.data.remote.impl;

import com.sun.common.model.CallsRecordResponse;
import com.sun.common.model.UserListResponse;
import com.sun.common.model.VChatMsg;

import app.api.ApiClientProvider;
import app.gift.bean.BaseBean;
import app.net.api.UserApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import io.reactivex.Observable;

public class ChatApiImpl implements UserApi {

    @Override
    public Observable<UserListResponse> getUserList(String keyword) {
        // The search keyword is passed unchanged to the getRecommendHosts endpoint.
        return ApiClientProvider.getApiService().getRecommendHosts(keyword)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<CallsRecordResponse> getCallsRecord(int type) {
        return ApiClientProvider.getApiService().getChatRecord(type)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<BaseBean> resetCallCount() {
        // Backed by the invalidateRequest endpoint and takes no arguments.
        return ApiClientProvider.getApiService().invalidateRequest()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<VChatMsg> sendVChatMsg(String msgUUID, int type, String msgBody, int toUserId) {
        // All four arguments go to startChat in the same order, and the reply is unwrapped to a
        // VChatMsg.
        return ApiClientProvider.getApiService().startChat(msgUUID, type, msgBody, toUserId)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }
}

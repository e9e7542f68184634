package app.data.remote.impl;

import com.sun.common.model.CallsRecordResponse;
import com.sun.common.model.UserListResponse;
import com.sun.common.model.VChatMsg;

import app.api.ApiClientProvider;
import app.gift.bean.BaseBean;
import app.net.api.UserApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import u31f1.u3bd2.u1889_2;

/**
 * Implements UserApi by forwarding each call to ApiClientProvider.getApiService() and passing the
 * result through unwrapApiResult() and then schedulers(). No argument is checked or changed here.
 */
public class ChatApiImpl implements UserApi {

    @Override
    public u1889_2<UserListResponse> getUserList(String keyword) {
        return ApiClientProvider.getApiService().getUserList(keyword)
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<CallsRecordResponse> getCallsRecord(int type) {
        return ApiClientProvider.getApiService().getCallsRecord(type)
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<BaseBean> resetCallCount() {
        return ApiClientProvider.getApiService().resetCallCount()
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<VChatMsg> sendVChatMsg(String msgUUID, int type, String msgBody, int toUserId) {
        // The message UUID, type, body and target user id are passed to the service in the order
        // they arrive.
        return ApiClientProvider.getApiService().sendVChatMsg(msgUUID, type, msgBody, toUserId)
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }
}

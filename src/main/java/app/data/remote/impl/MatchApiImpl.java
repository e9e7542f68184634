package app.data.remote.impl;

import com.sun.common.model.UserListResponse;

import app.api.ApiClientProvider;
import app.gift.bean.BaseBean;
import app.net.api.MatchApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import u31f1.u3bd2.u1889_2;

/**
 * Start, cancel and list calls are forwarded to the service with no local state. Repeated start or
 * cancel calls each reach the service.
 */
public class MatchApiImpl implements MatchApi {

    @Override
    public u1889_2<BaseBean> startMatch() {
        return ApiClientProvider.getApiService().startMatch()
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<BaseBean> cancelMatch() {
        return ApiClientProvider.getApiService().cancelMatch()
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<UserListResponse> getMatchList() {
        return ApiClientProvider.getApiService().getMatchList()
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }
}

/*
 * Implements MatchApi with three argument-free calls to the API service: starting a match,
 * cancelling it and fetching a user list. Each one composes the unwrap transformer and then the
 * scheduler transformer, and the class holds no state.
 */
package app.data.remote.impl;

import com.sun.common.model.UserListResponse;

import app.api.ApiClientProvider;
import app.gift.bean.BaseBean;
import app.net.api.MatchApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import io.reactivex.Observable;

public class MatchApiImpl implements MatchApi {

    @Override
    public Observable<BaseBean> startMatch() {
        return ApiClientProvider.getApiService().startMatch()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<BaseBean> cancelMatch() {
        // Cancelling is backed by the endRandomCall endpoint.
        return ApiClientProvider.getApiService().endRandomCall()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<UserListResponse> getMatchList() {
        // The match list comes from getRandomCallList and is unwrapped to a UserListResponse.
        return ApiClientProvider.getApiService().getRandomCallList()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }
}

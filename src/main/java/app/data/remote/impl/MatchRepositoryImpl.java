/*
 * Wraps the match endpoints of MatchHostApi: each method calls the service from ApiClientProvider,
 * composes unwrapApiResult and then the schedulers transformer, and returns the observable
 * unsubscribed, keeping no state.
 */
package app.data.remote.impl;

import com.sun.common.model.MatchHostResponse;

import app.api.ApiClientProvider;
import app.gift.bean.BaseBean;
import app.net.api.MatchHostApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import io.reactivex.Observable;

public class MatchRepositoryImpl implements MatchHostApi {

    @Override
    public Observable<BaseBean> cancelMatchRequest(String raceRequestId) {
        // The request id goes straight to the service's cancelMatch call.
        return ApiClientProvider.getApiService().cancelMatch(raceRequestId)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<MatchHostResponse> getMatchHost() {
        return ApiClientProvider.getApiService().getMatch()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }
}

/*
 * Requests one page of the user ranking for a rank type and a next cursor, with result unwrapping
 * followed by the shared schedulers.
 */
package app.data.remote.impl;

import com.sun.common.model.RankResponse;

import app.api.ApiClientProvider;
import app.net.api.RankApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import io.reactivex.Observable;

public class RankApiImpl implements RankApi {

  @Override
  public Observable<RankResponse> getRank(int type, String next) {
    return ApiClientProvider.getApiService()
        .getUserRank(type, next)
        .compose(ApiResultTransformers.unwrapApiResult())
        .compose(RxSchedulers.schedulers());
  }

}

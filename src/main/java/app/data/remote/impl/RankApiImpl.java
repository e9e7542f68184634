package app.data.remote.impl;

import com.sun.common.model.RankResponse;

import app.api.ApiClientProvider;
import app.net.api.RankApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import u31f1.u3bd2.u1889_2;

/**
 * Rank requests. type and next go to the service unchanged and are unwrapped like the gift calls.
 */
public class RankApiImpl implements RankApi {

  @Override
  public u1889_2<RankResponse> getRank(int type, String next) {
    return ApiClientProvider.getApiService()
        .getRank(type, next)
        .ᾧ(ApiResultTransformers.unwrapApiResult())
        .ᾧ(RxSchedulers.schedulers());
  }

}

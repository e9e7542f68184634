/*
 * Exposes the premium endpoints of PremiumApi with the shared pattern: a service call from
 * ApiClientProvider, then unwrapApiResult, then the schedulers transformer, with nothing held
 * between calls.
 */
package app.data.remote.impl;

import com.sun.common.model.PremiumItemResponse;

import app.api.ApiClientProvider;
import app.gift.bean.BaseBean;
import app.net.api.PremiumApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import io.reactivex.Observable;

public class PremiumRepositoryImpl implements PremiumApi {

    @Override
    public Observable<PremiumItemResponse> getPremiumItems() {
        return ApiClientProvider.getApiService().getPremiumProducts()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<BaseBean> getPremiumDetail(String id) {
        // The id is sent to the service's buyPremium call, and that call's BaseBean is what this
        // method emits.
        return ApiClientProvider.getApiService().buyPremium(id)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }
}

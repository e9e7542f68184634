package app.data.remote.impl;

import com.sun.common.model.HostIncomeResponse;

import app.api.ApiClientProvider;
import app.net.api.HostIncomeApi;
import app.net.rx.ApiResultTransformers;
import u31f1.u3bd2.u1889_2;

public class HostIncomeApiImpl implements HostIncomeApi {

    @Override
    public u1889_2<HostIncomeResponse> getHostIncome(String incomeData) {
        // Both getters apply only unwrapApiResult(). Unlike the other classes in this package,
        // RxSchedulers.schedulers() is not applied.
        return loadHostIncome(incomeData);
    }

    @Override
    public u1889_2<HostIncomeResponse> getHostIncomeDetail(String incomeData) {
        return requestHostIncome(incomeData);
    }

    /**
     * Saving does nothing: the arguments are dropped and nothing is cached.
     */
    @Override
    public void saveHostIncome(String incomeData, String incomeStatistics, HostIncomeResponse response) {
        // no-op
    }

    public final u1889_2<HostIncomeResponse> loadHostIncome(String incomeData) {
        return ApiClientProvider.getApiService().getHostIncome(incomeData)
                .ᾧ(ApiResultTransformers.unwrapApiResult());
    }

    public u1889_2<HostIncomeResponse> requestHostIncome(String incomeData) {
        return ApiClientProvider.getApiService().requestHostIncome(incomeData)
                .ᾧ(ApiResultTransformers.unwrapApiResult());
    }
}

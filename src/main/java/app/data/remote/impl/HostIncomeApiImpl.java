/*
 * Implements HostIncomeApi with two read calls that return HostIncomeResponse from two endpoints.
 * Unlike the other API classes here, only the unwrap transformer is composed and no scheduler
 * transformer, so the threads for subscription and delivery are left to the caller.
 */
package app.data.remote.impl;

import com.sun.common.model.HostIncomeResponse;

import app.api.ApiClientProvider;
import app.net.api.HostIncomeApi;
import app.net.rx.ApiResultTransformers;
import io.reactivex.Observable;

public class HostIncomeApiImpl implements HostIncomeApi {

    @Override
    public Observable<HostIncomeResponse> getHostIncome(String incomeData) {
        // Delegates to loadHostIncome, which queries the getHostBill endpoint.
        return loadHostIncome(incomeData);
    }

    @Override
    public Observable<HostIncomeResponse> getHostIncomeDetail(String incomeData) {
        // Delegates to requestHostIncome, which queries getChatCount, not the bill endpoint.
        return requestHostIncome(incomeData);
    }

    @Override
    public void saveHostIncome(String incomeData, String incomeStatistics, HostIncomeResponse response) {
        // no-op
    }

    /**
     * Declared final, so subclasses cannot change the endpoint getHostIncome relies on.
     */
    public final Observable<HostIncomeResponse> loadHostIncome(String incomeData) {
        return ApiClientProvider.getApiService().getHostBill(incomeData)
                .compose(ApiResultTransformers.unwrapApiResult());
    }

    public Observable<HostIncomeResponse> requestHostIncome(String incomeData) {
        return ApiClientProvider.getApiService().getChatCount(incomeData)
                .compose(ApiResultTransformers.unwrapApiResult());
    }
}

package app.net.api;

import com.sun.common.model.HostIncomeResponse;

import async.core.AsyncResult;

/**
 * Host income calls are keyed by navigationSn.
 */
public interface HostIncomeApi {
    AsyncResult<HostIncomeResponse> getHostIncome(String navigationSn);

    AsyncResult<HostIncomeResponse> getHostIncomeDetail(String navigationSn);

    /**
     * This is the only method here with no AsyncResult, so callers get nothing to wait on.
     */
    void saveHostIncome(String navigationSn, String language, HostIncomeResponse hostIncomeResponse);
}

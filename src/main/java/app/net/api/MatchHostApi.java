package app.net.api;

import com.sun.common.model.MatchHostResponse;

import app.gift.bean.BaseBean;
import async.core.AsyncResult;

/**
 * Host match calls.
 */
public interface MatchHostApi {
    /**
     * A request is cancelled by navigationSn.
     */
    AsyncResult<BaseBean> cancelMatchRequest(String navigationSn);

    AsyncResult<MatchHostResponse> getMatchHost();
}

/*
 * Declares two host-matching calls as Observables: cancelling by key emits a BaseBean, and
 * fetching emits a MatchHostResponse.
 */
package app.net.api;

import com.sun.common.model.MatchHostResponse;

import app.gift.bean.BaseBean;
import io.reactivex.Observable;

public interface MatchHostApi {
    Observable<BaseBean> cancelMatchRequest(String navigationSn);

    Observable<MatchHostResponse> getMatchHost();
}

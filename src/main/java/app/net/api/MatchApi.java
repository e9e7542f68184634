/*
 * Declares matching operations: starting and cancelling emit a BaseBean, and getMatchList emits a
 * UserListResponse.
 */
package app.net.api;

import com.sun.common.model.UserListResponse;

import app.gift.bean.BaseBean;
import io.reactivex.Observable;

public interface MatchApi {
    Observable<BaseBean> startMatch();

    Observable<BaseBean> cancelMatch();

    Observable<UserListResponse> getMatchList();
}

package app.net.api;

import com.sun.common.model.UserListResponse;

import app.gift.bean.BaseBean;
import async.core.AsyncResult;

/**
 * Matching calls take no arguments, so the server must track the match state.
 */
public interface MatchApi {
    AsyncResult<BaseBean> startMatch();

    AsyncResult<BaseBean> cancelMatch();

    AsyncResult<UserListResponse> getMatchList();
}

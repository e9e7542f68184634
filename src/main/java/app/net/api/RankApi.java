package app.net.api;

import com.sun.common.model.RankResponse;

import async.core.AsyncResult;

/**
 * Rank results are paged and scoped to one userId.
 */
public interface RankApi {
    AsyncResult<RankResponse> getRank(int page, String userId);
}

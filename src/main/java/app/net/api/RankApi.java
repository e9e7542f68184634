/*
 * Declares one ranking read, paged and keyed by a user id, that emits a RankResponse.
 */
package app.net.api;

import com.sun.common.model.RankResponse;

import io.reactivex.Observable;

public interface RankApi {
    Observable<RankResponse> getRank(int page, String userId);
}

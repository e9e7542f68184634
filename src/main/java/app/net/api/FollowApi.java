/*
 * Declares follow-related operations as RxJava Observables. Changes emit a BaseBean, paged reads
 * emit a UserListResponse, and getBlockList emits a BlockListResponse with no page argument.
 */
package app.net.api;

import com.sun.common.model.BlockListResponse;
import com.sun.common.model.UserListResponse;

import app.gift.bean.BaseBean;
import io.reactivex.Observable;

public interface FollowApi {
    Observable<BaseBean> follow(String navigationSn);

    Observable<BaseBean> unFollow(String navigationSn);

    Observable<UserListResponse> getFollowers(int page);

    Observable<UserListResponse> getFollowing(int page);

    /**
     * All three arguments are strings, so swapping remark and language still compiles.
     */
    Observable<BaseBean> setRemark(String navigationSn, String remark, String language);

    Observable<BlockListResponse> getBlockList();

    Observable<BaseBean> updateFollowStatus(String followStatusSn, int followStatus);
}

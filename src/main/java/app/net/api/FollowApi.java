package app.net.api;

import com.sun.common.model.BlockListResponse;
import com.sun.common.model.UserListResponse;

import app.gift.bean.BaseBean;
import async.core.AsyncResult;

/**
 * Follow, remark and block-list calls.
 */
public interface FollowApi {
    AsyncResult<BaseBean> follow(String navigationSn);

    AsyncResult<BaseBean> unFollow(String navigationSn);

    AsyncResult<UserListResponse> getFollowers(int page);

    AsyncResult<UserListResponse> getFollowing(int page);

    /**
     * A remark is stored together with a language string.
     */
    AsyncResult<BaseBean> setRemark(String navigationSn, String remark, String language);

    AsyncResult<BlockListResponse> getBlockList();

    /**
     * Status is sent as an int under followStatusSn.
     */
    AsyncResult<BaseBean> updateFollowStatus(String followStatusSn, int followStatus);
}

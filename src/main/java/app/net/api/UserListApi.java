package app.net.api;

import com.sun.common.model.UserListResponse;

import async.core.AsyncResult;

/**
 * User lists paged by page.
 */
public interface UserListApi {
    AsyncResult<UserListResponse> getFansList(int page);

    AsyncResult<UserListResponse> getFriendsList(int page);

    /**
     * Only these two calls also take a pageSize.
     */
    AsyncResult<UserListResponse> getFriendsListPage(int page, int pageSize);

    AsyncResult<UserListResponse> getRecommendList(int page, int pageSize);
}

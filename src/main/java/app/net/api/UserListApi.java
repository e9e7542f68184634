/*
 * Declares paged user-list reads that all emit a UserListResponse; two take only a page, and two
 * also take a page size.
 */
package app.net.api;

import com.sun.common.model.UserListResponse;

import io.reactivex.Observable;

public interface UserListApi {
    Observable<UserListResponse> getFansList(int page);

    Observable<UserListResponse> getFriendsList(int page);

    Observable<UserListResponse> getFriendsListPage(int page, int pageSize);

    Observable<UserListResponse> getRecommendList(int page, int pageSize);
}

/*
 * Implements UserListApi with four paged or typed user-list queries, each forwarded to a different
 * API service endpoint. Every call composes the unwrap transformer and then the scheduler
 * transformer and returns a UserListResponse. No paging state is kept, so callers track the page
 * numbers.
 */
package app.data.remote.impl;

import com.sun.common.model.UserListResponse;

import app.api.ApiClientProvider;
import app.net.api.UserListApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import io.reactivex.Observable;

public class UserListApiImpl implements UserListApi {

    @Override
    public Observable<UserListResponse> getFansList(int page) {
        // Uses the same getFansList endpoint as FollowApiImpl.getFollowers.
        return ApiClientProvider.getApiService().getFansList(page)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<UserListResponse> getFriendsList(int type) {
        // The type picks the list on the getExploreList endpoint, and this call takes no page
        // argument.
        return ApiClientProvider.getApiService().getExploreList(type)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<UserListResponse> getFriendsListPage(int type, int page) {
        // The paged variant queries getHotList, not the explore endpoint that getFriendsList uses.
        return ApiClientProvider.getApiService().getHotList(type,page)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<UserListResponse> getRecommendList(int page,int size) {
        // Page and size are forwarded to getManUsers without bounds checks.
        return ApiClientProvider.getApiService().getManUsers(page,size)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }
}

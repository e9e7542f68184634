/*
 * Implements FollowApi as a set of stateless one-call wrappers around the API service: following,
 * unfollowing, paged follower and following lists, a remark setter and block-list handling. Every
 * method fetches the service from ApiClientProvider, then composes the unwrap transformer before
 * the scheduler transformer. Paging and block flags are passed through without checks, so any
 * range rules are left to the server.
 */
package app.data.remote.impl;

import com.sun.common.model.BlockListResponse;
import com.sun.common.model.UserListResponse;

import app.api.ApiClientProvider;
import app.gift.bean.BaseBean;
import app.net.api.FollowApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import io.reactivex.Observable;

public class FollowApiImpl implements FollowApi {

    @Override
    public Observable<BaseBean> follow(String userId) {
        // Follow and unfollow both return a BaseBean and hit separate endpoints, follow and
        // unfollow.
        return ApiClientProvider.getApiService().follow(userId)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<BaseBean> unFollow(String userId) {
        return ApiClientProvider.getApiService().unfollow(userId)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<UserListResponse> getFollowers(int page) {
        // Followers are read from the getFansList endpoint, the same one
        // UserListApiImpl.getFansList uses, with the page number passed unchanged.
        return ApiClientProvider.getApiService().getFansList(page)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<UserListResponse> getFollowing(int page) {
        return  ApiClientProvider.getApiService().getFollowingList(page)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<BaseBean> setRemark(String date, String sex,String toUserId) {
        // The three string arguments are forwarded to the reportUser endpoint in order (date, sex,
        // toUserId). No field is validated, and null or empty strings go to the service as given.
        return ApiClientProvider.getApiService().reportUser(date, sex,toUserId)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<BlockListResponse> getBlockList() {
        return ApiClientProvider.getApiService().getBlockList()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<BaseBean> updateFollowStatus(String block_uid,int block) {
        // Both arguments go to the handleBlocker endpoint unchanged. The int is not range-checked
        // here.
        return ApiClientProvider.getApiService().handleBlocker(block_uid,block)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }
}

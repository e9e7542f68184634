package app.data.remote.impl;

import com.sun.common.model.UserListResponse;

import app.api.ApiClientProvider;
import app.net.api.UserListApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import u31f1.u3bd2.u1889_2;

/**
 * Each list call goes through unwrapApiResult() and then schedulers(). Type, page and size are
 * forwarded without checks.
 */
public class UserListApiImpl implements UserListApi {

    @Override
    public u1889_2<UserListResponse> getFansList(int page) {
        return ApiClientProvider.getApiService().getFansList(page)
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<UserListResponse> getFriendsList(int type) {
        return ApiClientProvider.getApiService().getFriendsList(type)
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<UserListResponse> getFriendsListPage(int type, int page) {
        return ApiClientProvider.getApiService().getFriendsListPage(type,page)
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<UserListResponse> getRecommendList(int page,int size) {
        return ApiClientProvider.getApiService().getRecommendList(page,size)
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }
}

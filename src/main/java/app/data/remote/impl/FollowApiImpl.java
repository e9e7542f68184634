package app.data.remote.impl;

import com.sun.common.model.BlockListResponse;
import com.sun.common.model.UserListResponse;

import app.api.ApiClientProvider;
import app.gift.bean.BaseBean;
import app.net.api.FollowApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import u31f1.u3bd2.u1889_2;

/**
 * Follow and block calls forwarded to the service. Each result goes through unwrapApiResult() and
 * then schedulers(), and no state is kept between calls.
 */
public class FollowApiImpl implements FollowApi {

    @Override
    public u1889_2<BaseBean> follow(String userId) {
        return ApiClientProvider.getApiService().follow(userId)
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<BaseBean> unFollow(String userId) {
        return ApiClientProvider.getApiService().unFollow(userId)
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<UserListResponse> getFollowers(int page) {
        return ApiClientProvider.getApiService().getFollowers(page)
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<UserListResponse> getFollowing(int page) {
        return  ApiClientProvider.getApiService().getFollowing(page)
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<BaseBean> setRemark(String date, String sex,String toUserId) {
        return ApiClientProvider.getApiService().setRemark(date, sex,toUserId)
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<BlockListResponse> getBlockList() {
        return ApiClientProvider.getApiService().getBlockList()
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }

    @Override
    public u1889_2<BaseBean> updateFollowStatus(String block_uid,int block) {
        return ApiClientProvider.getApiService().updateFollowStatus(block_uid,block)
                .ᾧ(ApiResultTransformers.unwrapApiResult())
                .ᾧ(RxSchedulers.schedulers());
    }
}

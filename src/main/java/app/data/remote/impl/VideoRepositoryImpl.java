/*
 * Wraps the video endpoints of VideoApi: each method calls the service from ApiClientProvider,
 * composes unwrapApiResult and then the schedulers transformer, and returns the observable without
 * subscribing. No state is kept between calls.
 */
package app.data.remote.impl;

import com.sun.common.model.UnlockVideoModel;
import com.sun.common.model.VideoInfo;

import app.api.ApiClientProvider;
import app.gift.bean.BaseBean;
import app.net.api.VideoApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import io.reactivex.Observable;

public class VideoRepositoryImpl implements VideoApi {

    @Override
    public Observable<BaseBean> uploadVideo(String absoluteFilePath, String videoName, int gender) {
        // Path, name and gender are passed in this order to the service's likeVideo call.
        return ApiClientProvider.getApiService().likeVideo(absoluteFilePath, videoName, gender)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<BaseBean> deleteVideo(String videoId) {
        return ApiClientProvider.getApiService().deleteVideo(videoId)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<BaseBean> updateVideo(String videoId, String videoName) {
        // The id and name are wrapped in an UnlockVideoModel for the service's payUnlockVideo
        // call.
        return ApiClientProvider.getApiService().payUnlockVideo(new UnlockVideoModel(videoId, videoName))
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<BaseBean> likeVideo(String videoId) {
        // The id goes to the service's addVideo call.
        return ApiClientProvider.getApiService().addVideo(videoId)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<VideoInfo> getVideoInfo(String videoId) {
        // Emits the VideoInfo returned by the service's getVideoInfo call.
        return ApiClientProvider.getApiService().getVideoInfo(videoId)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }
}

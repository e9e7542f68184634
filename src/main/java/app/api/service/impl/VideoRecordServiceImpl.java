/*
 * Reports a host's daily video url to the server through the shared API service and returns the
 * call as an Observable.
 */
package app.api.service.impl;

import app.api.ApiClientProvider;
import app.api.service.VideoRecordService;
import app.gift.bean.BaseBean;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import io.reactivex.Observable;

public class VideoRecordServiceImpl implements VideoRecordService {

    @Override
    public Observable<BaseBean> reportUser(String videoUrl) {
        // The API result is unwrapped before the common schedulers are applied, so subscribers
        // receive the BaseBean itself.
        return ApiClientProvider.getApiService().uploadDailyVideo(videoUrl)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }
}

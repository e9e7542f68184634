/*
 * Implements the user endpoints of UserInfoApi, mostly as service calls from ApiClientProvider
 * followed by unwrapApiResult and then the schedulers transformer. Two methods do more. getUserTag
 * returns an observable driven by a HeadUploadTask, which shares this instance's observer field
 * with UploadTransferListener through the static setObserver and getObserver. getInfoEditHeaders
 * builds its list locally from a PersonalInfoResponse and makes no request. The observer field is
 * the only state kept between calls.
 */
package app.data.remote.impl;

import android.text.TextUtils;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.sun.common.model.AutoReplyBean;
import com.sun.common.model.CommentsData;
import com.sun.common.model.CustomeConfigResponse;
import com.sun.common.model.EvaluateConfigResponse;
import com.sun.common.model.GiftSystemResponse;
import com.sun.common.model.HomePageGiftResponse;
import com.sun.common.model.InfoEditHeaderBean;
import com.sun.common.model.LanguageListResponse;
import com.sun.common.model.LuckyGiftResponse;
import com.sun.common.model.PersonalInfoResponse;
import com.sun.common.model.TranslateAudioBean;
import com.sun.common.model.TranslateTextBean;
import com.sun.common.model.TranslateTextResponse;
import com.sun.common.model.UpdateInfo;
import com.sun.common.model.UploadInfo;
import com.sun.common.model.UserInfoResponse;
import com.sun.common.model.UserListResponse;
import com.sun.common.model.UserVideoListResponse;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClientProvider;
import app.api.RetryWithDelay;
import app.api.UserInfoConsumer;
import app.gift.bean.BaseBean;
import app.net.api.UserInfoApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import io.reactivex.Observable;

public class UserRepositoryImpl implements UserInfoApi {
    /**
     * Holds the transfer observer for the head upload; UploadTransferListener reads and replaces
     * it, and one instance holds only one at a time.
     */
    public TransferObserver observer;

    @Override
    public Observable<UpdateInfo> checkUpdate() {
        return ApiClientProvider.getApiService().checkUpdate()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<PersonalInfoResponse> fetchMyInfo() {
        // UserInfoConsumer runs on each item after both transformers, just before subscribers
        // receive it.
        return ApiClientProvider.getApiService().getMyInfo()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers())
                .doOnNext(new UserInfoConsumer());
    }

    @Override
    public Observable<UserInfoResponse> fetchUserInfo(String id) {
        // retryWhen sits before unwrapApiResult, so only errors from the raw service call reach
        // the RetryWithDelay handler, and errors raised by the unwrap step are not retried.
        return ApiClientProvider.getApiService().getUserProfile(id)
                .retryWhen(new RetryWithDelay(4))
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<CustomeConfigResponse> getConfig() {
        return ApiClientProvider.getApiService().getConfig()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<PersonalInfoResponse> getUserData(String id) {
        // Uses the same pipeline as fetchMyInfo: getMyInfo, unwrap, schedulers, then
        // UserInfoConsumer.
        return ApiClientProvider.getApiService().getMyInfo()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers())
                .doOnNext(new UserInfoConsumer());
    }

    @Override
    public Observable<BaseBean> uploadPushToken(String platform, String token) {
        return ApiClientProvider.getApiService().uploadPushToken(platform, token)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    public Observable<LanguageListResponse> getLanguageList() {
        return ApiClientProvider.getApiService().getLanguageList()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<GiftSystemResponse> getGiftSystem() {
        return ApiClientProvider.getApiService().getGiftBackpack()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<UserVideoListResponse> getUserVideos(int page, String userId) {
        // The service takes userId first and page second, the reverse of this method's parameters.
        return ApiClientProvider.getApiService().getVideoProfile(userId, page)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    public Observable<LuckyGiftResponse> getLuckyGift() {
        return ApiClientProvider.getApiService().getLuckyGift()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    public Observable<BaseBean> sendAutoReply(AutoReplyBean autoReplyBean) {
        return ApiClientProvider.getApiService().updateAutoReply(autoReplyBean)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<HomePageGiftResponse> getHomeGifts(String hostId) {
        return ApiClientProvider.getApiService().getGiftProfile(hostId)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<String> getUserTag(String absoluteFilePath) {
        // Observable.create runs the task's subscribe logic for each subscriber, using the one
        // HeadUploadTask made here. No schedulers transformer is composed, and on success the
        // emitted String is the bucket/file-name value built by UploadTransferListener.
        return Observable.create(new HeadUploadTask(UserRepositoryImpl.this, absoluteFilePath));
    }

    @Override
    public Observable<UserListResponse> getUsersByPage(String language, int page) {
        return ApiClientProvider.getApiService().searchUsers(language, page)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<EvaluateConfigResponse> getEvaluateConfig(String hostId) {
        return ApiClientProvider.getApiService().getEvaluateConfig(hostId)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    public Observable<AutoReplyBean> getAutoReply() {
        return ApiClientProvider.getApiService().getReplyData()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<BaseBean> reportUser(String hostId) {
        // The host id is sent to the service's uploadDailyVideo call.
        return ApiClientProvider.getApiService().uploadDailyVideo(hostId)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<BaseBean> setTranslateLanguage(String language) {
        return ApiClientProvider.getApiService().setTranslateLanguage(language)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    /**
     * Static so that the listener can reach a repository's field; it returns the same observer it
     * stores.
     */
    public static TransferObserver setObserver(UserRepositoryImpl userRepository, TransferObserver observer) {
        userRepository.observer = observer;
        return observer;
    }

    /**
     * Returns null until an observer has been stored.
     */
    public static TransferObserver getObserver(UserRepositoryImpl userRepository) {
        return userRepository.observer;
    }

    @Override
    public Observable<BaseBean> uploadFile(UploadInfo uploadInfo) {
        return ApiClientProvider.getApiService().updateUser(uploadInfo)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<List<InfoEditHeaderBean>> getInfoEditHeaders(PersonalInfoResponse user) {
        // Up to 8 non-empty banner images, plus an "add" entry while there is room left
        List<InfoEditHeaderBean> list = new ArrayList<>();
        // A null user throws NullPointerException here, when the method is called and not on
        // subscribe, while a null or empty banner array gives a list holding only the add entry.
        if (user.banner != null && user.banner.length > 0) {
            for (int i = 0; i < user.banner.length; i++) {
                // Only indexes 0 to 7 are considered, so with ten banners the last two are
                // dropped, even if some of the first eight were skipped as empty.
                if (i >= 8) {
                    break;
                }
                InfoEditHeaderBean headerBean = new InfoEditHeaderBean();
                headerBean.headUrl = user.banner[i];
                // Null or empty URLs are skipped, so equals is never called on a null banner.
                if (!TextUtils.isEmpty(headerBean.headUrl)) {
                    // A null head makes this false, and more than one entry can be marked when
                    // banners repeat the head URL.
                    headerBean.isHead = user.banner[i].equals(user.head);
                    list.add(headerBean);
                }
            }
        }

        // With banners a, an empty string and b, and head b, the list holds a, then b marked as
        // head, then one add entry: three items. Eight non-empty banners leave no room for an add
        // entry.
        if (list.size() < 8) {
            boolean hasAddBtn = false;
            for (InfoEditHeaderBean headerBean : list) {
                if (headerBean.isAdd) {
                    hasAddBtn = true;
                    break;
                }
            }

            if (!hasAddBtn) {
                InfoEditHeaderBean addBean = new InfoEditHeaderBean();
                addBean.isAdd = true;
                list.add(addBean);
            }
        }
        // The list is complete before subscription, so every subscriber gets this same list
        // instance.
        return Observable.just(list);
    }

    @Override
    public Observable<BaseBean> postComment(CommentsData commentsData) {
        return ApiClientProvider.getApiService().uploadEvaluate(commentsData)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<TranslateTextResponse> translateText(TranslateTextBean textBean) {
        return ApiClientProvider.getApiService().translateText(textBean)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<TranslateTextResponse> translateAudio(TranslateAudioBean audioBean) {
        return ApiClientProvider.getApiService().translateAudio(audioBean)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }
}

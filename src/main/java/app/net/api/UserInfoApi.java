/*
 * Declares the widest set of user-profile calls, each returning an RxJava Observable. They cover
 * profile and config reads, uploads, comments, translation, tags, paging and reporting. Calls that
 * only change state emit a BaseBean, and most of the others emit a dedicated response model.
 * getInfoEditHeaders takes a PersonalInfoResponse as input, so the caller must already hold one
 * from getUserData or fetchMyInfo.
 */
package app.net.api;

import com.sun.common.model.CommentsData;
import com.sun.common.model.CustomeConfigResponse;
import com.sun.common.model.EvaluateConfigResponse;
import com.sun.common.model.GiftSystemResponse;
import com.sun.common.model.HomePageGiftResponse;
import com.sun.common.model.InfoEditHeaderBean;
import com.sun.common.model.PersonalInfoResponse;
import com.sun.common.model.TranslateAudioBean;
import com.sun.common.model.TranslateTextBean;
import com.sun.common.model.TranslateTextResponse;
import com.sun.common.model.UpdateInfo;
import com.sun.common.model.UploadInfo;
import com.sun.common.model.UserInfoResponse;
import com.sun.common.model.UserListResponse;
import com.sun.common.model.UserVideoListResponse;

import java.util.List;

import app.gift.bean.BaseBean;
import io.reactivex.Observable;

public interface UserInfoApi {
    Observable<UserInfoResponse> fetchUserInfo(String userId);

    /**
     * Emits the same PersonalInfoResponse type as fetchMyInfo, but is keyed by a user id instead
     * of taking no argument.
     */
    Observable<PersonalInfoResponse> getUserData(String userId);

    Observable<PersonalInfoResponse> fetchMyInfo();

    Observable<UpdateInfo> checkUpdate();

    Observable<BaseBean> uploadPushToken(String token, String applicationIdString);

    Observable<CustomeConfigResponse> getConfig();

    Observable<GiftSystemResponse> getGiftSystem();

    Observable<UserVideoListResponse> getUserVideos(int page, String navigationSn);

    Observable<BaseBean> postComment(CommentsData data);

    /**
     * Both translation calls emit a TranslateTextResponse; only the request bean type differs,
     * audio versus text.
     */
    Observable<TranslateTextResponse> translateAudio(TranslateAudioBean translateAudioBean);

    Observable<TranslateTextResponse> translateText(TranslateTextBean translateTextBean);

    Observable<BaseBean> uploadFile(UploadInfo info);

    Observable<HomePageGiftResponse> getHomeGifts(String userId);

    /**
     * Emits a bare String rather than a response model, keyed by an avatar id.
     */
    Observable<String> getUserTag(String avatarId);

    /**
     * Takes a PersonalInfoResponse that the caller already holds and emits a list of
     * InfoEditHeaderBean.
     */
    Observable<List<InfoEditHeaderBean>> getInfoEditHeaders(PersonalInfoResponse personalInfoResponse);

    /**
     * Takes a string key plus an int page; getEvaluateConfig takes the same kind of string key.
     */
    Observable<UserListResponse> getUsersByPage(String skipSn, int page);

    Observable<EvaluateConfigResponse> getEvaluateConfig(String skipSn);

    Observable<BaseBean> reportUser(String evaluateSn);

    Observable<BaseBean> setTranslateLanguage(String language);
}

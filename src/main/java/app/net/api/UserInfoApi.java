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
import async.core.AsyncResult;

/**
 * Profile, config, translation, upload and user-page calls. Each returns an AsyncResult typed to
 * its own response model.
 */
public interface UserInfoApi {
    AsyncResult<UserInfoResponse> fetchUserInfo(String userId);

    AsyncResult<PersonalInfoResponse> getUserData(String userId);

    AsyncResult<PersonalInfoResponse> fetchMyInfo();

    AsyncResult<UpdateInfo> checkUpdate();

    AsyncResult<BaseBean> uploadPushToken(String token, String applicationIdString);

    AsyncResult<CustomeConfigResponse> getConfig();

    AsyncResult<GiftSystemResponse> getGiftSystem();

    AsyncResult<UserVideoListResponse> getUserVideos(int page, String navigationSn);

    AsyncResult<BaseBean> postComment(CommentsData data);

    AsyncResult<TranslateTextResponse> translateAudio(TranslateAudioBean translateAudioBean);

    AsyncResult<TranslateTextResponse> translateText(TranslateTextBean translateTextBean);

    AsyncResult<BaseBean> uploadFile(UploadInfo info);

    AsyncResult<HomePageGiftResponse> getHomeGifts(String userId);

    /**
     * This is the only call here whose result is a bare String.
     */
    AsyncResult<String> getUserTag(String avatarId);

    /**
     * This takes a PersonalInfoResponse, the same type that getUserData and fetchMyInfo return, so
     * one of those must finish first.
     */
    AsyncResult<List<InfoEditHeaderBean>> getInfoEditHeaders(PersonalInfoResponse personalInfoResponse);

    /**
     * Paging is by an int page plus the skipSn string.
     */
    AsyncResult<UserListResponse> getUsersByPage(String skipSn, int page);

    AsyncResult<EvaluateConfigResponse> getEvaluateConfig(String skipSn);

    AsyncResult<BaseBean> reportUser(String evaluateSn);

    AsyncResult<BaseBean> removeFriend(String evaluateSn);
}

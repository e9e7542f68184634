package app.net.api;

import com.sun.common.model.VideoInfo;

import app.gift.bean.BaseBean;
import async.core.AsyncResult;

/**
 * Video upload, edit and lookup calls.
 */
public interface VideoApi {
    /**
     * Privacy is given as an int downloadPrivacyStatus.
     */
    AsyncResult<BaseBean> uploadVideo(String information, String openVideoName, int downloadPrivacyStatus);

    AsyncResult<BaseBean> deleteVideo(String navigationSn);

    AsyncResult<BaseBean> updateVideo(String videoSn,String description);

    AsyncResult<BaseBean> likeVideo(String videoSn);

    AsyncResult<VideoInfo> getVideoInfo(String videoSn);
}

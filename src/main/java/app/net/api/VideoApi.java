/*
 * Declares video operations as RxJava Observables; every change emits a BaseBean, and only
 * getVideoInfo emits a VideoInfo.
 */
package app.net.api;

import com.sun.common.model.VideoInfo;

import app.gift.bean.BaseBean;
import io.reactivex.Observable;

public interface VideoApi {
    /**
     * Takes two strings and an int status; swapping the two strings still compiles, so keep their
     * order at call sites.
     */
    Observable<BaseBean> uploadVideo(String information, String openVideoName, int downloadPrivacyStatus);

    Observable<BaseBean> deleteVideo(String navigationSn);

    Observable<BaseBean> updateVideo(String videoSn,String description);

    Observable<BaseBean> likeVideo(String videoSn);

    Observable<VideoInfo> getVideoInfo(String videoSn);
}

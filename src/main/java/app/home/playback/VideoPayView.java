/*
 * View contract for the video-pay screen covering loading, pay completion, refresh, status changes
 * and errors; hideLoading defaults to dismissLoading, so implementers only supply the latter.
 */
package app.home.playback;

import com.sun.common.model.VideoInfo;

import app.mvp.base.RequestCallback;

public interface VideoPayView extends RequestCallback<FollowView> {
    void onVideoInfoLoaded(VideoInfo videoInfo);

    void onPayFinished();

    void onRefresh();

    @Override
    void onError(int errorCode, String errorMsg);

    void onLoadStart();

    void onLoadComplete();

    void onStatusChanged(int type);

    void dismissLoading();

    default void hideLoading() {
        dismissLoading();
    }
}

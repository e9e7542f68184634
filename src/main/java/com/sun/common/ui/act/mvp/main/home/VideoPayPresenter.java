/*
 * Presenter for the video screen. Each method starts one repository request, keeps the
 * subscription through addDisposable, and reports success to a view callback and failure to an
 * error callback object that holds this presenter. Creating it registers it with the view at once
 * through setPresenter, which starts the video info load.
 */
package com.sun.common.ui.act.mvp.main.home;

import app.net.api.FollowApi;
import app.net.api.UserInfoApi;
import app.net.api.VideoApi;
import app.data.remote.impl.FollowApiImpl;
import app.data.remote.impl.UserRepositoryImpl;
import app.data.remote.impl.VideoRepositoryImpl;
import app.annotation.MethodFlag;
import app.home.playback.FollowView;
import app.home.playback.VideoPayErrorCallback;
import app.home.playback.VideoPayErrorCallback2;
import app.home.playback.VideoPayErrorCallback3;
import app.home.playback.VideoPayErrorWithCodeCallback;
import app.home.playback.VideoPayView;
import app.mvp.base.BasePresenter;

public class VideoPayPresenter extends BasePresenter<VideoPayView> implements FollowView {
    public UserInfoApi api = new UserRepositoryImpl();
    public VideoApi videoRepository = new VideoRepositoryImpl();
    public FollowApi followService = new FollowApiImpl();

    /**
     * Field initializers have already run after super, so videoRepository is ready when
     * setPresenter calls unfollow back on this object.
     */
    public VideoPayPresenter(VideoPayView baseView) {
        super(baseView);
        getView().setPresenter(this);
    }

    @MethodFlag(userDefine = 1)
    @Override
    public void follow(String aid) {
        // Raises the view's dialog count and shows the default loading dialog; on success
        // dismissLoading runs before onLoadStart.
        getView().onStatusChanged(2);
        addDisposable(followService.follow(aid)
                .subscribe(result -> {
                    getView().dismissLoading();
                    getView().onLoadStart();
                }, new VideoPayErrorWithCodeCallback(this)));

    }

    @Override
    public void unfollow(String aid) {

        // Loads the video info for aid and hands it to onVideoInfoLoaded.
        addDisposable(videoRepository.getVideoInfo(aid)
                .subscribe(result -> {
                    getView().onVideoInfoLoaded(result);
                }, new VideoPayErrorCallback(this)));
    }

    @Override
    public void onVideoPayAction(String uid, String videoId, int action) {
        // action is passed through unchanged; praise in the view sends 1 or 0, and on success the
        // view only flips its local like state.
        addDisposable(videoRepository.uploadVideo(uid, videoId, action)
                .subscribe(result -> {
                    getView().onLoadComplete();
                }, new VideoPayErrorCallback2(this)));
    }


    @Override
    public void onFollowResult(String aid, String follow) {
        // On success the view restarts playback through onRefresh.
        addDisposable(videoRepository.updateVideo(aid, follow)
                .subscribe(result -> {
                    getView().onRefresh();
                }, new VideoPayErrorCallback3(this)));
    }
}

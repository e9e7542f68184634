/*
 * Drives a user profile screen. Each action sends one request through one of four repositories,
 * registers the subscription with addDisposable, and routes results to view methods and failures
 * to callback objects that receive this presenter. The constructor links the view back to the
 * presenter. openChat copies a chosen video into the app's external "video" folder and starts an
 * S3 upload. Every started upload's TransferObserver is kept in mObservers so that onDestroy can
 * cancel it before the base teardown runs.
 */
package com.sun.common.ui.act.mvp.main.home;

import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;

import in.videocall.hara.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.annotation.MethodFlag;
import com.sun.common.login.LoginManager;
import app.net.api.FollowApi;
import app.net.api.UserApi;
import app.net.api.UserInfoApi;
import app.net.api.VideoApi;
import app.data.remote.impl.ChatApiImpl;
import app.data.remote.impl.FollowApiImpl;
import app.data.remote.impl.UserRepositoryImpl;
import app.data.remote.impl.VideoRepositoryImpl;
import app.mvp.base.BasePresenter;
import app.common.lib.ui.mvp.main.home.profile.HomePageBlockErrorCallback;
import app.home.playback.HomePageErrorCallback;
import app.home.playback.HomePageErrorCallback2;
import app.home.playback.HomePageErrorForwarder;
import app.home.playback.HomePageErrorHandler;
import app.home.playback.HomePageErrorWithCodeCallback;
import app.home.playback.HomePageNoOpErrorCallback;
import app.home.playback.HomePageResultConsumer;
import app.home.playback.HomePageSilentErrorCallback;
import app.home.playback.HomePageUploadListener;
import app.home.playback.HomePayErrorCallback;
import app.home.playback.ReportSuccessConsumer;
import app.home.playback.UserProfilePresenter;
import app.home.playback.UserProfileView;
import app.util.FileUtils;
import app.util.S3TransferHelper;
import app.util.ToastUtils;

public class HomePagePresenter extends BasePresenter<UserProfileView> implements UserProfilePresenter {
    /**
     * Serves user info, a user's video pages and the gift list. Like the other repository fields,
     * it is public and set only in the constructor.
     */
    public UserInfoApi api;
    public VideoApi videoRepository;
    public FollowApi followRepository;
    public UserApi giftService;
    /**
     * Gets an entry for each upload openChat starts and is read only in onDestroy. Entries are
     * never removed, so finished uploads stay listed.
     */
    public List<TransferObserver> mObservers;

    public HomePagePresenter(UserProfileView view) {
        super(view);
        api = new UserRepositoryImpl();
        videoRepository = new VideoRepositoryImpl();
        followRepository = new FollowApiImpl();
        giftService = new ChatApiImpl();
        mObservers = new ArrayList<>();
        // Runs last, after all repositories and the list exist, so the view can call back into the
        // presenter at once.
        getView().setPresenter(this);
    }

    @Override
    public void loadUserInfo(String id) {
        getView().showLoading(1);
        // hideLoading runs here only on success. Failures go to HomePageErrorCallback, which is
        // given this presenter.
        addDisposable(api.fetchUserInfo(id)
                .subscribe(userInfo -> {
                    getView().hideLoading();
                    getView().showUserInfo(userInfo);
                }, new HomePageErrorCallback(this)));
    }

    @Override
    public void likeVideo(String id, int sex) {
        getView().showProgress();
        // The same sex value goes into the request and into the success consumer.
        addDisposable(followRepository.updateFollowStatus(id, sex)
                .subscribe(new HomePageResultConsumer(this, sex), new HomePageErrorWithCodeCallback(this)));
    }

    /**
     * 黑名单
     * @param id 用户 id
     */
    @Override
    public void blockUser(String id) {
        getView().showLoading(1);
        // Sends the same request as likeVideo(id, 1), but its success path calls hideLoading and
        // onUserBlocked instead.
        addDisposable(followRepository.updateFollowStatus(id, 1)
                .subscribe(result -> {
                    getView().hideLoading();
                    getView().onUserBlocked();
                }, new HomePageBlockErrorCallback(this)));
    }


    // 需要检查是否已经登录
    @MethodFlag(userDefine = 1)
    @Override
    public void follow(String followId) {
        // The login check woven in for @MethodFlag: a visitor is asked to log in
        if (!LoginManager.getInstance().isLoggedIn()) {
            // Returns after the login prompt, so a visitor triggers no network call.
            LoginManager.getInstance().handleLoginType(1);
            return;
        }
        addDisposable(followRepository.follow(followId)
                .subscribe(result -> getView().hideVideoList(), new HomePageErrorHandler(this)));
    }

    @MethodFlag(userDefine = 1)
    @Override
    public void unFollow(String followId) {
        // Uses loading code 2, while loadUserInfo and blockUser use 1.
        getView().showLoading(2);
        addDisposable(followRepository.unFollow(followId)
                .subscribe(result -> {
                    getView().hideLoading();
                    getView().showEmptyVideos();
                }, new HomePageErrorCallback2(this)));
    }

    @Override
    public void updateFollowState(boolean follow, int page, String id) {
        // follow is not sent with the request. It is only passed to showVideoList together with
        // the fetched page.
        addDisposable(api.getUserVideos(page, id)
                .subscribe(userVideoList -> getView().showVideoList(follow, userVideoList),
                        new HomePageNoOpErrorCallback(this)));
    }

    @Override
    public void shareVideo(Context context, String targetId, String groupId, String filePath) {
        getView().showProgress();
        // The three strings go to setRemark in the same order. context is handed to both the
        // success and the error callback.
        addDisposable(followRepository.setRemark(targetId, groupId, filePath)
                .subscribe(new ReportSuccessConsumer(this, context), new HomePayErrorCallback(this, context)));
    }

    /**
     * 获取账户礼物列表
     * @param id user id
     */
    @Override
    public void loadVideoList(String id) {
        addDisposable(api.getHomeGifts(id)
                .subscribe(response -> getView().showGifts(response), new HomePageSilentErrorCallback(this)));
    }

    @Override
    public void openChat(Context context, String path) {
        // The limit is 1024 * 1024 * 20 = 20,971,520 bytes. A 21,000,000-byte file is rejected
        // before any copy, but a file of exactly the limit is accepted.
        if (FileUtils.getFileLength(path) > 1024 * 1024 * 20) {
            ToastUtils.showToast(context.getString(R.string.video_size_too_large));
            return;
        }
        // On Android this returns null when external storage is unavailable, which the next check
        // handles.
        File parent = context.getExternalFilesDir("video");
        //定义存储路径
        if (parent == null || !parent.exists()) {
            getView().showMessage("Invalid file");
            return;
        }
        // For example, with a built name N the copy goes to <external files>/video/N.
        String dest = parent.getAbsolutePath() + File.separatorChar + FileUtils.buildVideoName(path);
        FileUtils.copyFile(path, dest);
        File photo = new File(dest);

        // The result of copyFile is not checked, so this test on the destination decides whether
        // the copy can be uploaded.
        if (!photo.isDirectory() && photo.exists()) {
            TransferObserver observer = S3TransferHelper.uploadVideo(new File(dest));
            // With a null observer nothing is tracked and no listener is attached.
            if (observer != null) {
                mObservers.add(observer);
                observer.setTransferListener(new HomePageUploadListener(this, observer, context));
            }
        } else {
            getView().showMessage("Invalid file");
        }
    }

    /**
     * Final, so subclasses cannot override it. Only targetId goes into the request.
     */
    public final void loadPage(int page, String targetId) {
        // The uploaded file (bucket/name) is added as a video; after that succeeds, page is passed unchanged to setVideoCount.
        addDisposable(videoRepository.likeVideo(targetId)
                .subscribe(result -> getView().setVideoCount(page), new HomePageErrorForwarder(this)));
    }

    @Override
    public void onDestroy() {
        // Each observer's upload is cancelled by id, and its listener, which holds this presenter
        // and a Context, is detached.
        if (!mObservers.isEmpty())
            for (TransferObserver observer : mObservers) {
                S3TransferHelper.cancel(observer.getId());
                observer.cleanTransferListener();
            }
        // Runs after the uploads are cancelled, so the base cleanup comes last.
        super.onDestroy();
    }
}

/*
 * View contract the user profile presenter drives. It covers loading indicators, the profile and
 * its gifts, counts and follow status, a paged video list with empty and hidden states, and error,
 * login and message output. Through RequestCallback it is typed to UserProfilePresenter, so view
 * and presenter refer to each other.
 */
package app.home.playback;

import com.sun.common.model.HomePageGiftResponse;
import com.sun.common.model.UserInfoResponse;
import com.sun.common.model.UserVideoListResponse;

import app.mvp.base.RequestCallback;

/**
 * desc: 用户资料
 */
public interface UserProfileView extends RequestCallback<UserProfilePresenter> {

    // 显示加载中
    void showLoading();

    void showLoading(int type);

    void hideLoading();

    void showProgress();

    void onUserBlocked();

    void onLoadError(int code, String message);

    void showUserInfo(UserInfoResponse response);

    void showGifts(HomePageGiftResponse response);

    void setGiftCount(int count);

    void setVideoCount(int count);

    void setFollowStatus(int status);

    void showVideoList(boolean pull2refresh, UserVideoListResponse response);

    void showEmptyVideos();

    void setTotalCount(int count);

    void setPageRange(int page, long start, long end);

    void hideVideoList();

    void showResultMessage(int code, String message);

    void showLoginRequired();

    void showMessage(String message);
}

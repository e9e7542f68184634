package app.home.playback;

import android.content.Context;

/**
 * Contract for the user profile presenter: loading the profile and video list, following,
 * unfollowing and blocking by partner id, liking a video at a list position, opening chat or
 * sharing with a Context, and a destroy hook for teardown.
 */
public interface UserProfilePresenter {

    // 加载用户资料
    void loadUserInfo(String partnerId);

    // 加载视频列表
    void loadVideoList(String partnerId);

    // 关注用户
    void follow(String partnerId);

    // 取消关注
    void unFollow(String partnerId);

    void updateFollowState(boolean active, int status, String message);

    // 打开聊天页
    void openChat(Context context, String partnerId);

    // 分享视频
    void shareVideo(Context context, String title, String pVideo, String thumbnail);

    // 禁止
    void blockUser(String partnerId);

    // 点赞
    void likeVideo(String videoId, int position);

    // 销毁
    void onDestroy();
}

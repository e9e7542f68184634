/*
 * Contract between call views and the object that runs the video chat: it covers joining the room,
 * camera, speaker and zoom control, follow and report actions, gold and gifts, text translation
 * and the in-room message list. Views in this package hold it and drive it: VideoFloatView binds
 * its play view, ends calls through onUserHangup or stopVideoChat, and appends chat items to
 * getRoomMsgs.
 */
package app.video.proxy;

import android.content.Context;

import com.sun.common.model.GroupMsgModel;
import com.sun.common.model.ReceiveGiftPushModel;
import com.sun.common.model.RoomMsgItem;
import com.sun.common.model.TranslateTextBean;
import com.sun.common.widgets.other.VideoLiveView;

import java.util.List;

import io.reactivex.disposables.Disposable;

public interface VideoChatPresenter {
    void setSpeakerOn(boolean on);

    boolean isBuiltInSpeakerOn();

    void notifyState(int i);

    void loginRoom();

    void addDisposable(Disposable disposable);

    void attachView(VideoChatView view);

    int getElapsedSeconds();

    void bindPublishView(VideoLiveView videoLiveView);

    void toggleCamera();

    void toggleSpeaker();

    boolean isSpeakerOn();


    boolean isChatStarted();

    String getCid();

    void setStreamIds(String cid, String toString);

    String getOtherUserId();

    boolean isCameraOn();

    boolean isVideoOn();

    void bindPlayView(VideoLiveView videoLiveView);

    void zoomIn(Context activity, boolean b);

    void zoomOut();

    void resetZoom();

    void switchCamera();

    boolean isFrontCamera();

    void reportUser(Context context, String uid, String otherUid, String reason);

    void onDestroy();

    void refreshView();

    void followUser();

    void unfollowUser();

    /**
     * Callers here pass self=true, fromMsg=false, an error code and a short reason string such as
     * disconnect.
     */
    void onUserHangup(boolean self, boolean fromMsg, int errorCode, String reason);

    String getHeadUrl();

    void setGold(int gold);

    void fetchUserInfo();

    void addGold(int giftCount);

    void stopVideoChat(int error);

    void sendGroupMsg(GroupMsgModel sendMessageModel);

    int getChannel();

    void fillGiftPush(ReceiveGiftPushModel giftPushModel);

    void translateText(TranslateTextBean translateText);

    /**
     * Callers add items to the returned list directly, so it must be a live, mutable list shared
     * with the view.
     */
    List<RoomMsgItem> getRoomMsgs();
}

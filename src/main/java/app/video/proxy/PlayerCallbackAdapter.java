/*
 * Player callback for the ZegoLiveRoom built by VideoChatManager. Only play-state changes are
 * acted on, and they go to the manager's listener. Quality, join-live and video size events are
 * ignored.
 */
package app.video.proxy;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

public class PlayerCallbackAdapter implements IZegoLivePlayerCallback {

    public final VideoChatManager manager;

    public PlayerCallbackAdapter(VideoChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPlayStateUpdate(int stateCode, String streamID) {
        if (VideoChatManager.getListener(manager) != null) {
            VideoChatManager.getListener(manager).onPublishStateUpdate(stateCode, streamID, -1);
        }
    }

    @Override
    public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
    }

    @Override
    public void onInviteJoinLiveRequest(
            int seq,
            String fromUserId,
            String fromUserName,
            String roomId) {

    }

    @Override
    public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId) {

    }

    @Override
    public void onVideoSizeChangedTo(String streamID, int width, int height) {

    }
}

/*
 * Receives video SDK events for VideoChatPresenter2. Each callback logs, sends an analytics event
 * keyed by its code, then updates the presenter's view or its start flags. Publish success and
 * play success each set their own flag and then call checkStartChat. The hangup flag stops a
 * publish from counting as success and stops permission results from changing anything. Stream
 * lists from a login or a stream addition also record their first stream as the presenter's stream
 * info.
 */
package app.video.proxy;

import android.text.TextUtils;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import com.tools.log.Logger;
import app.analytics.Analytics;

public class RoomEventListener implements VideoChatPresenter2.ZegoCallback {

    public final VideoChatPresenter2 presenter;

    public RoomEventListener(VideoChatPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDisconnect(int errorCode, String sourceName) {
        // Only code 5 gets this extra analytics event, whose name embeds sourceName;
        // SelfDisconnectNotifier's 5 with "self disconnect" gives "video_chat_onDisconnect_self
        // disconnect". showError runs for every code.
        if (errorCode == 5) {
            Analytics.getInstance().onEvent("video_chat_onDisconnect_" + sourceName);
        }
        Logger.i("VideoChat", "video sdk onDisconnect=" + errorCode + ",reason=" + sourceName);
        presenter.getView().showError(errorCode, sourceName);
    }

    @Override
    public void onError(int err) {
        // Errors are only tracked and logged; the view is not told.
        Analytics.getInstance().onEvent("video_chat_onError_" + err);
        Logger.e("VideoChat", "video sdk error=" + err);
    }

    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String extendedData) {
        Logger.i("VideoChat", "onStreamUpdated");
        Analytics.getInstance().onEvent("video_chat_onStreamUpdated_" + type);
        // Type 2001 is the addition case and shows the new streams. Every other type is handled as
        // a deletion and refreshes the view's stream list.
        switch (type) {
            case 2001: {
                Logger.i("VideoChat", "onStreamUpdated add");
                presenter.getView().showRemoteStreams(streamList);
                // Only the first stream is stored; an empty list leaves the stored info unchanged.
                if (streamList.length > 0) {
                    VideoChatPresenter2.setStreamInfo(presenter, streamList[0]);
                }
                break;
            }
            default: {
                Logger.i("VideoChat", "onStreamUpdated delete");
                presenter.getView().updateStreams(streamList);
                break;
            }
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        Analytics.getInstance().onEvent("video_chat_onUserOffline_" + reason);
        // For the tracked user (uid equals the user info's rid), the speaker follows reason == 1:
        // reason 1 turns it on and any other reason turns it off. For other uids only reason 1
        // acts, turning the speaker on; other reasons do nothing.
        if (VideoChatPresenter2.getUserInfo(presenter) != null && uid == VideoChatPresenter2.getUserInfo(presenter).rid) {
            Logger.i("VideoChat", "onUserOffline uid=" + uid);
            presenter.getView().setSpeakerOn(reason == 1);
        } else if (reason == 1) {
            Logger.i("VideoChat", "onUserOffline uid=" + uid);
            presenter.getView().setSpeakerOn(true);
        }
    }

    @Override
    public void onKickOut(int errCode, String extendedData) {
        // The code is stored before the check, so it is recorded even for a failed publish or
        // after a hangup.
        VideoChatPresenter2.setPublishErrorCode(presenter, errCode);
        Analytics.getInstance().onEvent("video_chat_onPublishStateUpdate_" + errCode);
        Logger.i("VideoChat", "onPublishStateUpdate reason=" + errCode);
        // Code 0 after a hangup still marks the publish as not ok and never reaches
        // checkStartChat.
        if (errCode == 0 && !VideoChatPresenter2.isHangup(presenter)) {
            VideoChatPresenter2.setPublishStreamOk(presenter, true);
            VideoChatPresenter2.checkStartChat(presenter);
        } else {
            VideoChatPresenter2.setPublishStreamOk(presenter, false);
        }
    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, int errorCode) {
        Logger.i("VideoChat", "onPlayStateUpdate stateCode=" + stateCode);
        Analytics.getInstance().onEvent("video_chat_onPlayStateUpdate_" + stateCode);
        // stateCode is stored as the play error code. A value of 0 marks play as ok and runs
        // checkStartChat; any other value clears the flag.
        VideoChatPresenter2.setPlayErrorCode(presenter, stateCode);
        if (stateCode == 0) {
            VideoChatPresenter2.setPlayStreamOk(presenter, true);
            VideoChatPresenter2.checkStartChat(presenter);
        } else {
            VideoChatPresenter2.setPlayStreamOk(presenter, false);
        }
    }

    @Override
    public void onVideoSizeChanged(int uid) {
        Analytics.getInstance().onEvent("video_chat_onUserJoined");
        Logger.i("VideoChat", "onUserJoined uid=" + uid);
        // The joining uid is handed to the view's countdown.
        presenter.getView().showCountdown(uid);
    }

    @Override
    public void onPlayStateUpdate(int errCode, ZegoStreamInfo[] array) {
        // This receives the reply to the login started in VideoChatManager.loginRoom2. Code 0
        // shows the room's streams; any other code shows the reconnecting state.
        Logger.i("VideoChat", "onLoginCallBack reason=" + errCode + " has stream=" + (array != null && array.length > 0));
        Analytics.getInstance().onEvent("video_chat_onLoginCallBack_" + errCode);
        if (errCode == 0) {
            presenter.getView().showStreams(array);
            // A null or empty array skips storing stream info, but showStreams still receives it.
            if (array != null && array.length > 0) {
                VideoChatPresenter2.setStreamInfo(presenter, array[0]);
            }
        } else {
            presenter.getView().showReconnecting();
        }
    }

    @Override
    public void onLoginResult(int stateCode, String permission) {
        // After a hangup, permission results are ignored.
        if (VideoChatPresenter2.isHangup(presenter)) return;
        // A camera or microphone permission result sets the hangup flag; stateCode is not read.
        if (TextUtils.equals(permission, "camera") || TextUtils.equals(permission, "microphone")) {
            VideoChatPresenter2.setHangupFlag(presenter, true);
        }
    }
}

package com.sun.common.ui.act.mvp.video.call.agora;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.sun.common.model.UserInfoResponse;
import com.sun.common.model.VChatMsg;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import in.videocall.hara.R;

import app.video.proxy.BaseVideoChatActivity;

import com.tools.log.Logger;

import app.client.core.account.manager.UserManager;

public class UIAgoraVideoChat extends BaseVideoChatActivity {

    /**
     * Passes the call message and zoom flag as "info" and "isZoomIn", then finishes the calling
     * activity so this screen replaces it.
     */
    public static void start(FragmentActivity activity,
                             VChatMsg msg,
                             boolean isZoomIn) {
        Intent intent = new Intent(activity, UIAgoraVideoChat.class);
        intent.putExtra("info", msg);
        intent.putExtra("isZoomIn", isZoomIn);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.c3dactivity_videochat;
    }

    /**
     * RoomEventListener calls this when the other user joins, with that user's uid: the big view
     * plays the uid's stream, and the small view publishes the local user's rid.
     */
    @Override
    public void showCountdown(int uid) {
        Logger.i("VideoChat", "setupRemoteVideoSource");
        bigVideoView.setPlayingStream(uid);
        smallVideoView.setPublishStream(UserManager.getManager().getRid());
    }

    public final void setupLocalVideoSource() {
        Logger.i("VideoChat", "setupLocalVideoSource");
        bigVideoView.setPublishStream(UserManager.getManager().getRid());
    }

    @Override
    public void setSpeakerOn(boolean on) {
        // Only RoomEventListener calls this, when the other user goes offline, so the call ends as
        // "offline"; the speaker button goes to the presenter's setSpeakerOn instead.
        videoChatPresenter.onUserHangup(on, false, 0, "offline");
    }

    @Override
    public void showUserInfo(UserInfoResponse userInfo) {
        super.showUserInfo(userInfo);
        Logger.i("VideoChat", "fetchUserInfoSuccess");
        // A new call shows local video on the big view; after zoom-in the small view keeps it and
        // the big view plays the other user again.
        if (!isZoomIn) {
            setupLocalVideoSource();
            videoChatPresenter.loginRoom();
        } else {
            videoChatPresenter.bindPlayView(bigVideoView);
        }
    }

    /**
     * These callbacks do nothing in this class.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showStreams(ZegoStreamInfo[] result) {

    }

    @Override
    public void showRemoteStreams(ZegoStreamInfo[] result) {

    }

    @Override
    public void updateStreams(ZegoStreamInfo[] result) {

    }

    @Override
    public void showEnded() {

    }
}

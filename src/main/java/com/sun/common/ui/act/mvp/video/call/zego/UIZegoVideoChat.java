/*
 * Runs a one-to-one Zego video call screen, using the video views, call message, zoom flag and
 * presenter from BaseVideoChatActivity. On a fresh call, showUserInfo previews on the big view and
 * logs into the room. After zoom-in, it rebinds the presenter to the views that already exist.
 * showStreams then publishes the local stream and plays the first remote one. Later stream
 * additions only play, and a stream update ends the call as offline.
 */
package com.sun.common.ui.act.mvp.video.call.zego;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.sun.common.model.UserInfoResponse;
import com.sun.common.model.VChatMsg;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import in.videocall.hara.R;

import app.video.proxy.BaseVideoChatActivity;

import com.tools.log.Logger;

import app.client.core.account.manager.UserManager;

public class UIZegoVideoChat extends BaseVideoChatActivity {

    /**
     * The id puts this user's role first: a caller with user id 7, aid 9 and cid 3 gets
     * "A_7_B_9_Cid_3", and a callee gets "B_7_A_9_Cid_3". The title is built the same way on both
     * sides.
     */
    public final void startPublish() {
        String streamId;
        String streamTitle;
        if (chatMsg.isSelfCaller) {
            StringBuilder streamIdBuilder = new StringBuilder();
            streamIdBuilder.append("A_");
            streamIdBuilder.append(UserManager.getManager().getUserId());
            streamIdBuilder.append("_B_");
            streamIdBuilder.append(chatMsg.aid);
            streamIdBuilder.append("_Cid_");
            streamIdBuilder.append(chatMsg.cid);
            streamId = streamIdBuilder.toString();

            StringBuilder streamTitleBuilder = new StringBuilder();
            streamTitleBuilder.append(UserManager.getManager().getUserName())
                    .append("_Video_Chat_")
                    .append(chatMsg.name);
            streamTitle = streamTitleBuilder.toString();
        } else {
            StringBuilder streamIdBuilder = new StringBuilder();
            streamIdBuilder.append("B_");
            streamIdBuilder.append(UserManager.getManager().getUserId());
            streamIdBuilder.append("_A_");
            streamIdBuilder.append(chatMsg.aid);
            streamIdBuilder.append("_Cid_");
            streamIdBuilder.append(chatMsg.cid);
            streamId = streamIdBuilder.toString();

            StringBuilder streamTitleBuilder = new StringBuilder();
            streamTitleBuilder.append(UserManager.getManager().getUserName())
                    .append("_Video_Chat_")
                    .append(chatMsg.name);
            streamTitle = streamTitleBuilder.toString();

        }
        // Publishes from the big view, then gives the same id and title to the presenter.
        bigVideoView.publishZegoStream(streamId, streamTitle);
        Logger.d("VideoChat", "startPublish streamId=" + streamId);
        videoChatPresenter.setStreamIds(streamId, streamTitle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.c3dactivity_videochat;
    }

    public static void start(FragmentActivity activity,
                             VChatMsg msg,
                             boolean isZoomIn) {
        Intent intent = new Intent(activity, UIZegoVideoChat.class);
        intent.putExtra("info", msg);
        intent.putExtra("isZoomIn", isZoomIn);
        // Finishes the launching activity, so the call screen replaces it.
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void updateStreams(ZegoStreamInfo[] result) {
        // Ignores the stream list: any update hangs up the call with reason "offline".
        videoChatPresenter.onUserHangup(true, false, 0, "offline");
    }

    @Override
    public void showRemoteStreams(ZegoStreamInfo[] result) {
        Logger.d("VideoChat", "onPlayStreamAdd");
        startPlayStream(result);
    }

    public void startPlayStream(ZegoStreamInfo[] result) {
        // A null or empty list does nothing. Otherwise only the first stream is played, on the
        // small view, and then the small and big views swap streams.
        if (result == null || result.length <= 0) {
            return;
        }
        Logger.d("VideoChat", "startPlayStream streamId=" + result[0].streamID);
        smallVideoView.playZegoStream(result[0]);
        smallVideoView.swapStreams(bigVideoView);
    }

    @Override
    public void showStreams(ZegoStreamInfo[] result) {
        // Publishing runs first, so the stream id reaches the presenter even when the remote list
        // is empty.
        startPublish();
        startPlayStream(result);
    }

    @Override
    public void showUserInfo(UserInfoResponse userInfo) {
        super.showUserInfo(userInfo);
        Logger.d("VideoChat", "startPreview");
        // A fresh call previews on the big view and logs in; the room's stream callbacks then
        // drive publish and play. After zoom-in, the small view previews and the presenter
        // publishes from it and plays into the big view.
        if (!isZoomIn) {
            bigVideoView.startPreview();
            videoChatPresenter.loginRoom();
        } else {
            smallVideoView.startPreview();
            videoChatPresenter.bindPublishView(smallVideoView);
            videoChatPresenter.bindPlayView(bigVideoView);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showCountdown(int countdown) {

    }

    @Override
    public void showEnded() {

    }

    @Override
    public void setSpeakerOn(boolean on) {

    }
}

/*
 * Small floating-window call view: the constructor inflates the float layout and wires its video
 * view, camera-off image and zoom-in button. A presenter must be handed in through setPresenter
 * before the other callbacks, since most of them call mPresenter directly; setPresenter also
 * caches the channel that showError branches on. Chat text, gift notices and pushed messages
 * become RoomMsgItems appended to the presenter's shared list rather than drawn here. Error,
 * quality and low-balance callbacks end the call through onUserHangup, and showViewerCount tears
 * the presenter down and drops it.
 */
package app.video.proxy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sun.common.core.App;
import com.sun.common.model.ReceiveGiftPushModel;
import com.sun.common.model.RoomMsgItem;
import com.sun.common.model.TranslateTextResponse;
import com.sun.common.model.UserInfoResponse;
import com.sun.common.widgets.other.VideoLiveView;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import in.videocall.hara.R;

import java.util.HashMap;

import im.message.ReceivedSingleChatMessage;
import app.util.ToastUtils;
import app.analytics.Analytics;
import app.client.core.account.manager.UserManager;

public class VideoFloatView implements VideoChatView {
    public final Context mContext;
    /**
     * Inflated with a null parent, so the layout is not attached to any container here;
     * getRootView hands it to whoever shows the window.
     */
    public final View rootView;
    public VideoLiveView liveView;
    public ImageView closeCameraImage;
    public VideoChatPresenter mPresenter;
    /**
     * Copied from the presenter in setPresenter; 1 selects the agora branch in showError, and any
     * other value selects the zego branch.
     */
    public int channel;

    public VideoFloatView(Context context) {
        mContext = context;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.cilayout_float_window, null);
        liveView = rootView.findViewById(R.id.viewlive);
        closeCameraImage = rootView.findViewById(R.id.close_camera_image);
        ImageView ivZoomIn = rootView.findViewById(R.id.iv_zoom_in);
        ivZoomIn.setOnClickListener(new ProxyVideoClickListener(this, mContext));
    }

    /**
     * Static accessor for the presenter; it returns null before setPresenter and after
     * showViewerCount.
     */
    public static VideoChatPresenter getController(VideoFloatView floatView) {
        return floatView.mPresenter;
    }

    @Override
    public View getRootView() {
        return rootView;
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void showVideoStarted() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setMicMuted(boolean muted) {

    }

    @Override
    public void setCameraEnabled(boolean enabled) {
        // Turning the camera on rebinds the play view to liveView and hides the camera-off image;
        // turning it off only shows a toast and the image and leaves the binding alone.
        if (enabled) {
            mPresenter.bindPlayView(liveView);
            closeCameraImage.setVisibility(View.GONE);
        } else {
            ToastUtils.showToast(App.getInstance().getString(R.string.close_camera));
            closeCameraImage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCallEnded() {

    }

    @Override
    public void showViewerCount(int code) {
        // Codes 0, 5, 4, 8 and 6 each show a toast, and 4, 6 and 8 share the playing-error text;
        // any other code shows none but still reaches the teardown below.
        if (code == 0) {
            ToastUtils.showToast(App.getInstance().getString(R.string.stop_video));
        } else if (code == 5) {
            ToastUtils.showToast(App.getInstance().getString(R.string.videochat_gold_is_empty_other));
        } else if (code == 8 || code == 4) {
            ToastUtils.showToast(App.getInstance().getString(R.string.playing_error));
        } else if (code == 6) {
            ToastUtils.showToast(App.getInstance().getString(R.string.playing_error));
        }
        // Order matters: stopVideoChat, resetZoom and onDestroy all need the presenter, so it is
        // cleared last. Afterwards this view has no presenter, and callbacks that use mPresenter
        // need setPresenter again.
        mPresenter.stopVideoChat(code);
        liveView = null;
        mPresenter.resetZoom();
        mPresenter.onDestroy();
        mPresenter = null;

    }

    @Override
    public void showDuration(int remainSeconds, int elapsedSeconds) {
        // Any negative remaining time hangs up from this side with code 5 and reason
        // self_not_enough; zero or more does nothing, and elapsedSeconds is not read.
        if (remainSeconds < 0) {
            mPresenter.onUserHangup(true, false, 5, "self_not_enough");
        }
    }

    @Override
    public void showError(int errorCode, String roomId) {
        // Both branches log a video_chat_connect_change event with the cid and the other user's id
        // under different keys. On channel 1 only errorCode 5 hangs up; on any other channel every
        // error hangs up with code 6 and reason disconnect.
        if (channel == 1) {
            HashMap<String, String> event = new HashMap<>();
            event.put("otherUid", mPresenter.getOtherUserId());
            event.put("cid", mPresenter.getCid());
            event.put("state", String.valueOf(errorCode));
            event.put("reason", roomId);
            event.put("channel", "agora");
            Analytics.getInstance().trackEvent("video_chat_connect_change", event);
            if (errorCode == 5) {
                mPresenter.onUserHangup(true, false, 6, "disconnect");
            }
        } else {
            HashMap<String, String> event = new HashMap<>();
            event.put("cid", mPresenter.getCid());
            event.put("channel", "zego");
            event.put("otherUid", mPresenter.getOtherUserId());
            event.put("errorCode", errorCode + "");
            event.put("roomId", roomId);
            Analytics.getInstance().trackEvent("video_chat_connect_change", event);
            mPresenter.onUserHangup(true, false, 6, "disconnect");
        }
    }

    @Override
    public void setPresenter(VideoChatPresenter presenter) {
        mPresenter = presenter;
        // The channel is read once here; a later change in the presenter is not seen by showError.
        channel = mPresenter.getChannel();
        // If video is already on, the play view is bound at once; otherwise the camera-off image
        // shows until setCameraEnabled(true).
        if (mPresenter.isVideoOn()) {
            mPresenter.bindPlayView(liveView);
            closeCameraImage.setVisibility(View.GONE);
        } else {
            closeCameraImage.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showNetworkQuality(int txQuality, int router, int outQuality) {
        // Every call ends the chat, and two of the values go into the reason: router 2 and
        // outQuality 4 give stream_push_2+pull_4.
        mPresenter.onUserHangup(true, false, 6, "stream_push_" + router + "+pull_" + outQuality);
    }

    @Override
    public void showGiftAnimation(boolean self, ReceiveGiftPushModel giftPushModel) {
        RoomMsgItem item = new RoomMsgItem();
        // Item type 1 marks this user's own entries and 2 the other side's; the head image comes
        // from UserManager or from the presenter to match.
        item.setItemType(self ? 1 : 2);
        item.setHead(self ? UserManager.getManager().getHeadUrl() : mPresenter.getHeadUrl());
        // The gift's display name is used unless it is empty, in which case gname is used; the
        // name and the number fill the send or receive format string.
        item.setContent(String.format(self ? App.getInstance().getString(R.string.room_send_gift) : App.getInstance().getString(R.string.room_recv_gift), TextUtils.isEmpty(giftPushModel.giftShowName) ?
                giftPushModel.gname : giftPushModel.giftShowName, giftPushModel.number));
        // Only the presenter's list changes; nothing here refreshes a view.
        mPresenter.getRoomMsgs().add(item);
    }

    @Override
    public void showMessage(boolean self, String msg) {
        RoomMsgItem item = new RoomMsgItem();
        item.setItemType(self ? 1 : 2);
        item.setHead(self ? UserManager.getManager().getHeadUrl() : mPresenter.getHeadUrl());
        item.setContent(msg);
        mPresenter.getRoomMsgs().add(item);
    }

    @Override
    public void addPushMessage(ReceivedSingleChatMessage message) {
        RoomMsgItem item = new RoomMsgItem();
        // Pushed messages always count as coming from the other side.
        item.setItemType(2);
        item.setHead(mPresenter.getHeadUrl());
        item.setContent(message.msg);
        mPresenter.getRoomMsgs().add(item);
    }

    @Override
    public void showStreamState(int txQuality, int rxQuality, int delay, boolean local) {

    }

    @Override
    public void showTranslation(TranslateTextResponse response) {

    }

    @Override
    public void showUserInfo(UserInfoResponse userInfo) {

    }

    @Override
    public void showStreams(ZegoStreamInfo[] zegoStreamInfos) {

    }

    @Override
    public void showCountdown(int count) {

    }

    @Override
    public void showConnecting() {

    }

    @Override
    public void showReconnecting() {

    }

    @Override
    public void showEnded() {

    }

    @Override
    public void setSpeakerOn(boolean on) {

    }

    @Override
    public void updateStreams(ZegoStreamInfo[] zegoStreamInfos) {

    }

    @Override
    public void removeMessage(String msgId) {

    }

    @Override
    public void showRemoteStreams(ZegoStreamInfo[] zegoStreamInfos) {

    }

    @Override
    public void showBusy() {

    }
}

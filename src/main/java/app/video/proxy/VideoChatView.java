/*
 * Screen contract that the video chat presenter drives. It covers connection and loading states,
 * chat messages with translation and push messages, and the peer's user info. It also covers gift
 * animations, camera, mic and speaker toggles, stream lists, network and stream statistics, viewer
 * count, call duration and the countdown.
 */
package app.video.proxy;

import android.view.View;

import com.sun.common.model.ReceiveGiftPushModel;
import com.sun.common.model.TranslateTextResponse;
import com.sun.common.model.UserInfoResponse;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import app.mvp.base.BaseView;
import im.message.ReceivedSingleChatMessage;

public interface VideoChatView extends BaseView<VideoChatPresenter> {
    void showBusy();

    void showReconnecting();

    void showConnecting();

    void showError(int code, String msg);

    void hideLoading();

    void showLoading();

    void showEnded();

    View getRootView();

    void showMessage(boolean isCustom, String msg);

    void showTranslation(TranslateTextResponse response);

    void addPushMessage(ReceivedSingleChatMessage msg);

    void showUserInfo(UserInfoResponse userInfo);

    void showGiftAnimation(boolean local, ReceiveGiftPushModel model);

    /**
     * Takes the same msgId carried by TranslateTextBean; TranslateErrorCallback calls it when a
     * translation fails.
     */
    void removeMessage(String msgId);

    void showVideoStarted();

    void onCallEnded();

    void setCameraEnabled(boolean enabled);

    void setMicMuted(boolean enabled);

    void setSpeakerOn(boolean enabled);

    void showStreams(ZegoStreamInfo[] streams);

    void updateStreams(ZegoStreamInfo[] streams);

    void showRemoteStreams(ZegoStreamInfo[] streams);

    /**
     * The parameter names give the units: throughput in kbps, round-trip time, and a packet loss
     * rate.
     */
    void showNetworkQuality(int kbps, int rtt, int pktLostRate);

    void showStreamState(int stateCode, int resourceId, int pktLostRate, boolean added);

    void showViewerCount(int count);

    void showDuration(int mins, int secs);

    void showCountdown(int secLeft);
}

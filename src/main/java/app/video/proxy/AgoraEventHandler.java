/*
 * Receives video engine events and logs them under the VideoChat tag. For the events the call
 * screen reacts to, it wraps the event's data in a small Runnable and hands it to MainLooperHelper
 * rather than acting inside the callback. Each posted runnable keeps this handler and, when it
 * runs, reaches the VideoRtcClient listener through the client field. Network type, RTMP streaming
 * and stream publish or unpublish events are only logged.
 */
package app.video.proxy;

import com.zego.ve.MainLooperHelper;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.Locale;

import com.tools.log.Logger;

public class AgoraEventHandler extends IRtcEngineEventHandler {

    /**
     * Shared with every posted runnable. FirstAudioDecodedRunnable, for example, reads the
     * listener from this client only when it runs, so it skips the call if no listener is set at
     * that moment.
     */
    public final VideoRtcClient client;

    public AgoraEventHandler(VideoRtcClient client) {
	this.client = client;
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        Logger.i("VideoChat", "onConnectionLost");
        MainLooperHelper.getInstance().postRunnable(new SelfDisconnectNotifier(this));
    }

    @Override
    public void onConnectionStateChanged(int i, int i2) {
        super.onConnectionStateChanged(i, i2);
        Logger.i("VideoChat", "onConnectionStateChanged state=" + i + ", reason=" + i2);
        // Every state change is posted, not just disconnects, and the state and reason codes are
        // passed through unchanged.
        MainLooperHelper.getInstance().postRunnable(new DisconnectNotifier(this, i, i2));
    }

    @Override
    public void onError(int i) {
        super.onError(i);
        MainLooperHelper.getInstance().postRunnable(new ErrorNotifier(this, i));
        Logger.e("VideoChat", "onError err="+i);
    }

    @Override
    public void onFirstLocalVideoFrame(int i, int i2, int i3) {
        super.onFirstLocalVideoFrame(i, i2, i3);
        Logger.i("VideoChat", "onFirstLocalVideoFrame");
        MainLooperHelper.getInstance().postRunnable(new PublishStateNotifier(this));
    }

    @Override
    public void onFirstRemoteAudioDecoded(int uid, int i2) {
        super.onFirstRemoteAudioDecoded(uid, i2);
        Logger.i("VideoChat", "onFirstRemoteAudioDecoded");
        MainLooperHelper.getInstance().postRunnable(new FirstAudioDecodedRunnable(this, uid));
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int i2, int i3, int i4) {
        super.onFirstRemoteVideoDecoded(uid, i2, i3, i4);
        // Locale.ENGLISH keeps the numbers in ASCII digits whatever the device locale. Only the
        // uid and the fourth argument, logged as the cost in ms, are used.
        Logger.i("VideoChat", String.format(Locale.ENGLISH, "onFirstRemoteVideoDecoded uid=%d,cost=%dms", uid, i4));
        MainLooperHelper.getInstance().postRunnable(new RemoteVideoDecodedRunnable(this, uid));
    }

    @Override
    public void onJoinChannelSuccess(String s, int i, int i2) {
        super.onJoinChannelSuccess(s, i, i2);
        // The uid is the second callback argument and the channel name the first, hence the
        // swapped order in the format call.
        Logger.i("VideoChat", String.format(Locale.ENGLISH, "onJoinChannelSuccess uid=%d, channel=%s, cost=%dms", i, s, i2));
        MainLooperHelper.getInstance().postRunnable(new JoinChannelSuccessRunnable(this));
    }

    @Override
    public void onNetworkTypeChanged(int i) {
        super.onNetworkTypeChanged(i);
        Logger.i("VideoChat", "onNetworkTypeChanged type=" + i);
    }

    @Override
    public void onRtmpStreamingStateChanged(String url, int i2, int i3) {
        super.onRtmpStreamingStateChanged(url, i2, i3);
        Logger.i("VideoChat", "onRtmpStreamingStateChanged url=" + url + ", state=" + i2 + ", errCode="+i3);
    }

    @Override
    public void onStreamPublished(String s, int i) {
        super.onStreamPublished(s, i);
        Logger.i("VideoChat", "onStreamPublished url=" + s + ",code=" + i);
    }

    @Override
    public void onStreamUnpublished(String s) {
        Logger.i("VideoChat", "onStreamUnpublished url=" + s);
        super.onStreamUnpublished(s);
    }

    @Override
    public void onUserJoined(int uid, int i2) {
        super.onUserJoined(uid, i2);
        Logger.i("VideoChat", String.format(Locale.ENGLISH, "onUserJoined uid=%d, cost=%dms", uid, i2));
        // Only the joining uid is kept for the runnable; the second argument is logged and then
        // dropped.
        MainLooperHelper.getInstance().postRunnable(new UidRunnable(this, uid));
    }

    @Override
    public void onUserOffline(int uid, int i2) {
        super.onUserOffline(uid, i2);
        Logger.i("VideoChat", String.format(Locale.ENGLISH, "onUserOffline uid=%d,reason=%d", uid, i2));
        MainLooperHelper.getInstance().postRunnable(new UserOfflineNotifier(this, uid, i2));
    }
}

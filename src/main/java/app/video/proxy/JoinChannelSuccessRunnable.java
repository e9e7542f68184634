/*
 * Posted by AgoraEventHandler after the channel is joined. If the client's listener is set, it
 * reports this as onPlayStateUpdate with code 0 and a null stream array.
 */
package app.video.proxy;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public class JoinChannelSuccessRunnable implements Runnable {

    public final AgoraEventHandler handler;

    public JoinChannelSuccessRunnable(AgoraEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (VideoRtcClient.getRtcListener(handler.client) != null) {
            VideoRtcClient.getRtcListener(handler.client).onPlayStateUpdate(0, (ZegoStreamInfo[]) null);
        }
    }
}

/*
 * Posted by AgoraEventHandler when a remote user's first video frame is decoded. It makes the same
 * listener call as FirstAudioDecodedRunnable: onPublishStateUpdate with code 0, an empty string
 * and that uid.
 */
package app.video.proxy;

public class RemoteVideoDecodedRunnable implements Runnable {

    public final AgoraEventHandler handler;
    public final int uid;

    public RemoteVideoDecodedRunnable(AgoraEventHandler handler, int uid) {
        this.handler = handler;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (VideoRtcClient.getRtcListener(handler.client) != null) {
            VideoRtcClient.getRtcListener(handler.client).onPublishStateUpdate(0, "", uid);
        }
    }
}

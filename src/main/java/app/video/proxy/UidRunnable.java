/*
 * Carries a user id so that, when run, it tells the listener of the bridge's VideoRtcClient that
 * this user's video size changed. If no listener is set, it does nothing.
 */
package app.video.proxy;

public class UidRunnable implements Runnable {
    public final AgoraEventHandler bridge;
    public final int uid;

    public UidRunnable(AgoraEventHandler bridge, int uid) {
        this.bridge = bridge;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (VideoRtcClient.getListener(bridge.client) != null) {
            VideoRtcClient.getListener(bridge.client).onVideoSizeChanged(uid);
        }
    }
}

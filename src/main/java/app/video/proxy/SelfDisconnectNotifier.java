package app.video.proxy;

/**
 * Runnable that reports a self-initiated disconnect to the VideoRtcClient listener as code 5 with
 * "self disconnect". RoomEventListener tracks that code under its own analytics event.
 */
public class SelfDisconnectNotifier implements Runnable {

    public final AgoraEventHandler handler;

    public SelfDisconnectNotifier(AgoraEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (VideoRtcClient.getListener(handler.client) != null) {
            VideoRtcClient.getListener(handler.client).onDisconnect(5, "self disconnect");
        }
    }
}

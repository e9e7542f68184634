package app.video.proxy;

/**
 * Runnable that delivers a disconnect from the AgoraEventHandler to the VideoRtcClient's listener
 * as onDisconnect(state, reason), with the reason turned into its decimal string.
 */
public class DisconnectNotifier implements Runnable {
    public final AgoraEventHandler handler;

    public final int reason;
    public final int state;

    public DisconnectNotifier(AgoraEventHandler handler, int state, int reason) {
        this.handler = handler;
        this.state = state;
        this.reason = reason;
    }

    @Override
    public void run() {
        // Without a registered listener the event is dropped.
        if (VideoRtcClient.getListener(handler.client) != null) {
            VideoRtcClient.getListener(handler.client).onDisconnect(state, reason + "");
        }
    }
}

package app.video.proxy;

/**
 * Runnable that passes an error code from the AgoraEventHandler to the VideoRtcClient listener's
 * onError. It does nothing when no listener is set.
 */
public class ErrorNotifier implements Runnable {

    public final AgoraEventHandler handler;
    public final int errCode;

    public ErrorNotifier(AgoraEventHandler handler, int err) {
        this.handler = handler;
        this.errCode = err;
    }

    @Override
    public void run() {
        if (VideoRtcClient.getListener(handler.client) != null) {
            VideoRtcClient.getListener(handler.client).onError(errCode);
        }
    }
}

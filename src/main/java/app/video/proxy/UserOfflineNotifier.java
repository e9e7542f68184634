package app.video.proxy;

/**
 * Runnable that forwards a user-offline event from the AgoraEventHandler to the VideoRtcClient
 * listener's onUserOffline.
 */
public class UserOfflineNotifier implements Runnable {

    public final AgoraEventHandler handler;
    public final int uid;
    public final int reason;

    public UserOfflineNotifier(AgoraEventHandler handler, int uid, int reason) {
        this.handler = handler;
        this.uid = uid;
        this.reason = reason;
    }

    @Override
    public void run() {
        // uid 666 is never forwarded, and for other uids a missing listener also drops the event.
        if (uid != 666 && VideoRtcClient.getListener(handler.client) != null) {
            VideoRtcClient.getListener(handler.client).onUserOffline(uid, reason);
        }
    }
}

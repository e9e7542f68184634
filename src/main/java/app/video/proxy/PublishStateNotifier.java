package app.video.proxy;

/**
 * Runnable that reports to the VideoRtcClient listener through onKickOut with code 0.
 * RoomEventListener counts that as a successful publish unless the call was hung up.
 */
public class PublishStateNotifier implements Runnable {

    public final AgoraEventHandler handler;

    public PublishStateNotifier(AgoraEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (VideoRtcClient.getListener(handler.client) != null) {
            VideoRtcClient.getListener(handler.client).onKickOut(0, "");
        }
    }
}

package app.video.proxy;

public class UidRunnable implements Runnable {
    public final RoomCallbackBridge bridge;
    public final int uid;

    public UidRunnable(RoomCallbackBridge bridge, int uid) {
        this.bridge = bridge;
        this.uid = uid;
    }

    @Override
    public void run() {
        // Nothing is shown when the client has no chat view.
        if (RoomClient.getChatView(bridge.client) != null) {
            RoomClient.getChatView(bridge.client).showCountdown(uid);
        }
    }
}

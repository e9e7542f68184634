package app.video.common.bus.event;

/**
 * Posted when the IM server kicks this session out (another login); msg is the server's text.
 */
public class ForcedOfflineEvent {
    public String msg;

    public ForcedOfflineEvent(String msg) {
        this.msg = msg;
    }
}

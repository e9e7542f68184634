package app.event;

/**
 * The running video chat stopped for reason (the hang-up reason codes of VideoChatPresenter2);
 * UIMain uploads the logs after abnormal stops.
 */
public class VideoChatStopEvent {
    public final int reason;

    public VideoChatStopEvent(int reason) {
        this.reason = reason;
    }
}

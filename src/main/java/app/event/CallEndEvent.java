package app.event;

/**
 * A call ended (the video chat finished, or the waiting screen closed); aid is the other user
 * when known.
 */
public class CallEndEvent {
    public String aid;

    public CallEndEvent() {
    }

    public CallEndEvent(String aid) {
        this.aid = aid;
    }
}

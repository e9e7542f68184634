package app.event;

/** EventBus event: the login session is no longer valid. */
public class SessionErrorEvent {

    public final String reason;

    public SessionErrorEvent(String reason) {
        this.reason = reason;
    }
}

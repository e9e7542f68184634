package app.bus.event;

/**
 * IM call command 3 for the call cid: the callee accepted, so the caller's waiting screen opens
 * the video chat.
 */
public class CallStopEvent {
    public final String cid;

    public CallStopEvent(String cid) {
        this.cid = cid;
    }
}

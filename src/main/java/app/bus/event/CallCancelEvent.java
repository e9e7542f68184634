package app.bus.event;

/**
 * IM call command 2 for the call cid: the other side ended it. reason 1 = cancelled by the caller,
 * 2 = refused (or unanswered); other reasons end a running call.
 */
public class CallCancelEvent {
    public final int reason;
    public final String cid;

    public CallCancelEvent(int reason, String cid) {
        this.reason = reason;
        this.cid = cid;
    }
}

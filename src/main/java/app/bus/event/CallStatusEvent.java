package app.bus.event;

import im.message.VideoChatCommandRecvMessage;

/**
 * Any other IM call command (started, video on/off, mic muted, ended) for the call cid.
 */
public class CallStatusEvent {
    public final VideoChatCommandRecvMessage data;
    public final String cid;

    public CallStatusEvent(VideoChatCommandRecvMessage data, String cid) {
        this.data = data;
        this.cid = cid;
    }
}

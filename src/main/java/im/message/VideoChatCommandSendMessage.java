/*
 * Outgoing call command: the constructor sets action, cid, aid and reason, and encode packs them
 * into an ImProto.VideoChatCommand together with a time it takes itself.
 */
package im.message;

import app.im.message.MessageType;
import com.app.sdk.im.message.base.BaseSendMessage;
import com.app.sdk.im.proto.ImProto;

/**
 * Outgoing call command (ChatManager.sendCallCommand): action 1 started, 2 hang-up/cancel with a reason,
 * 4/5 video on/off, 6 mic muted, 7 ended. The server relays it to aid as RECV_VIDEO_CHAT_COMMAND.
 */
public class VideoChatCommandSendMessage extends BaseSendMessage {
    public int action;
    public String cid;
    public String aid;
    public int reason;

    public VideoChatCommandSendMessage() {
    }

    /**
     * Arguments are stored as given; none are checked here.
     */
    public VideoChatCommandSendMessage(int action, String cid, String aid, int reason) {
        this.action = action;
        this.cid = cid;
        this.aid = aid;
        this.reason = reason;
    }

    @Override
    public byte[] encode() {
        // The timestamp is read at encode time, not at construction, so encoding one object twice
        // gives two stamps. A null cid or aid is sent as an empty string because protobuf setters
        // reject null.
        return ImProto.VideoChatCommand.newBuilder().setAction(action).setCid(cid != null ? cid : "")
                .setAid(aid != null ? aid : "").setReason(reason).setTimestamp(System.currentTimeMillis())
                .build().toByteArray();
    }

    @Override
    public int getType() {
        return MessageType.SEND_VIDEO_CHAT_COMMAND.getMsgType();
    }

    @Override
    public String toString() {
        return "VideoChatCommandSendMessage{" +
                "header=" + header +
                ", action=" + action +
                ", cid='" + cid + '\'' +
                ", aid='" + aid + '\'' +
                ", reason=" + reason +
                '}';
    }
}

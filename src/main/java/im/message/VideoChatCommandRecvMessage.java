/*
 * Inbound call command from the other side, decoded from an ImProto.VideoChatCommand body, the
 * same protobuf type that VideoChatCommandSendMessage encodes.
 */
package im.message;

import com.google.protobuf.InvalidProtocolBufferException;

import app.im.message.MessageType;
import com.app.sdk.im.message.base.BaseImMessage;
import com.app.sdk.im.proto.ImProto;

/**
 * Call command from the other side: 2 cancelled/refused, 3 stopped, 4/5 video on/off, 6 mic muted, 7 ended; timestamp in ms.
 */
public class VideoChatCommandRecvMessage extends BaseImMessage {
    public int action;
    public String cid;
    public String aid;
    public int reason;
    public long timestamp;

    @Override
    public int getType() {
        return MessageType.RECV_VIDEO_CHAT_COMMAND.getMsgType();
    }

    @Override
    public String toString() {
        return "VideoChatCommandRecvMessage{" +
                "header=" + header +
                ", action=" + action +
                ", cid=" + cid +
                ", aid=" + aid +
                ", reason=" + reason +
                ", timestamp=" + timestamp +
                '}';
    }

    @Override
    public void decode(byte[] bodyBytes) {
        try {
            ImProto.VideoChatCommand ex = ImProto.VideoChatCommand.parseFrom(bodyBytes);
            action = ex.getAction();
            cid = ex.getCid();
            aid = ex.getAid();
            reason = ex.getReason();
            // Copied as sent; when the other side built the command with
            // VideoChatCommandSendMessage, this is its System.currentTimeMillis value at encode
            // time.
            timestamp = ex.getTimestamp();
        } catch (InvalidProtocolBufferException e) {
            // On a malformed body every field keeps its earlier value: null strings and 0 numbers
            // on a fresh object.
            e.printStackTrace();
        }
    }
}

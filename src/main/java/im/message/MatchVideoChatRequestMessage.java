/*
 * Inbound random-match invitation decoded from an ImProto.MatchVideoChatRequest body into the
 * sender's uid, head, name and a timestamp.
 */
package im.message;

import com.google.protobuf.InvalidProtocolBufferException;

import app.im.message.MessageType;
import com.app.sdk.im.message.base.BaseImMessage;
import com.app.sdk.im.proto.ImProto;

/**
 * Random-match invitation sent to a host; timestamp in seconds.
 */
public class MatchVideoChatRequestMessage extends BaseImMessage {
    public String fromUid;
    public String fromHead;
    public String fromName;
    public long timestamp;

    @Override
    public int getType() {
        return MessageType.RECV_MATCH_VIDEO_CHAT_REQUEST.getMsgType();
    }

    @Override
    public String toString() {
        return "MatchVideoChatRequestMessage{" +
                "header=" + header +
                ", fromUid=" + fromUid +
                ", fromHead=" + fromHead +
                ", fromName=" + fromName +
                ", timestamp=" + timestamp +
                '}';
    }

    @Override
    public void decode(byte[] bodyBytes) {
        try {
            // Fields are assigned only after parseFrom returns, so on a malformed body none
            // change: on a fresh object fromUid, fromHead and fromName stay null and timestamp
            // stays 0.
            ImProto.MatchVideoChatRequest ex = ImProto.MatchVideoChatRequest.parseFrom(bodyBytes);
            fromUid = ex.getFromUid();
            fromHead = ex.getFromHead();
            fromName = ex.getFromName();
            timestamp = ex.getTimestamp();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Incoming message of type RECV_SINGLE_CHAT that decodes a protobuf SingleChat body into public
 * fields. decode copies each field straight from the proto, and timestamp is the only value it
 * transforms. Because parseFrom fails before any assignment, a malformed body prints the exception
 * and leaves every field untouched rather than half-updated.
 */
package im.message;

import com.google.protobuf.InvalidProtocolBufferException;

import app.im.message.MessageType;
import com.app.sdk.im.message.base.BaseImMessage;
import com.app.sdk.im.proto.ImProto;

public class ReceivedSingleChatMessage extends BaseImMessage {
    public int msgContentType;
    public String msg;
    public int type;
    public String aid;
    public String head;
    public String name;
    public String duration;
    /**
     * Holds milliseconds after decode: a wire value of 5 becomes 5000, and a value of 3,000,000
     * becomes 3,000,000,000, which is larger than the int maximum of 2,147,483,647.
     */
    public long timestamp;
    public boolean isFollowed;
    public String mid;
    public int device;
    public int vipLevel;
    @Override
    public int getType() {
        return MessageType.RECV_SINGLE_CHAT.getMsgType();
    }



    @Override
    public String toString() {
        // Every decoded field is printed here; device and vipLevel are wrapped in quotes even
        // though they are ints.
        return "收到文字聊天消息{" +
                "header=" + header +
                ", msgContentType=" + msgContentType +
                ", msg='" + msg + '\'' +
                ", type=" + type +
                ", aid='" + aid + '\'' +
                ", head='" + head + '\'' +
                ", name='" + name + '\'' +
                ", duration='" + duration + '\'' +
                ", timestamp=" + timestamp +
                ", isFollowed=" + isFollowed +
                ", mid='" + mid + '\'' +
                ", device='" + device + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                '}';
    }

    @Override
    public void decode(byte[] bodyBytes) {
        try {
            ImProto.SingleChat ex = ImProto.SingleChat.parseFrom(bodyBytes);
            if (ex != null) {
                msgContentType = ex.getMsgContentType();
                msg = ex.getMsg();
                type = ex.getType();
                aid = ex.getAid();
                head = ex.getHead();
                name = ex.getName();
                duration = ex.getDuration();
                // Unset proto fields come back as defaults, so a missing flag reads as false and
                // missing strings as empty, never null.
                isFollowed = ex.getIsFollowed();
                mid = ex.getMid();
                // seconds to milliseconds, multiplied as long
                timestamp = ex.getTimestamp() * 1000L;
                device = ex.getDevice();
                vipLevel = ex.getVipLevel();

            }
        } catch (InvalidProtocolBufferException  ex2) {
            ex2.printStackTrace();
        }
    }
}

/*
 * Incoming message of type RECV_GIFT whose decode parses the body as a protobuf RecvGift and
 * copies each field into public members for callers to read. parseFrom fails before any
 * assignment, so a malformed body only prints the exception and leaves every field at its prior
 * value, the Java defaults of zero and null if decode never succeeded.
 */
package im.message;

import com.google.protobuf.InvalidProtocolBufferException;

import app.im.message.MessageType;
import com.app.sdk.im.message.base.BaseImMessage;
import com.app.sdk.im.proto.ImProto;

public class ReceivedGiftMessage extends BaseImMessage {

    public int type;
    public int price;
    public int gid;
    public String gicon;
    public String gname;
    public String sendName;
    public String head;
    public String aid;
    public int timestamp;
    public String giftShowName;
    public int device;


    @Override
    public int getType() {
        return MessageType.RECV_GIFT.getMsgType();
    }

    @Override
    public String toString() {
        // giftShowName and device are not included here, so those two values never appear in this
        // text.
        return "收到礼物消息{" +
                "header=" + header +
                ", type=" + type +
                ", price=" + price +
                ", gid=" + gid +
                ", gicon='" + gicon + '\'' +
                ", gname='" + gname + '\'' +
                ", sendName='" + sendName + '\'' +
                ", head='" + head + '\'' +
                ", aid='" + aid + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }

    @Override
    public void decode(byte[] bodyBytes) {
        ImProto.RecvGift ex = null;
        try {
            ex = ImProto.RecvGift.parseFrom(bodyBytes);
            if (ex != null) {
                // Protobuf getters return defaults for unset fields, so after a successful parse
                // strings are empty rather than null and numbers are zero.
                type = ex.getType();
                gicon = ex.getGicon();
                aid = ex.getAid();
                gid = ex.getGid();
                price = ex.getPrice();
                head = ex.getHead();
                gname = ex.getGname();
                sendName = ex.getSendName();
                timestamp = ex.getTimestamp();
                // The proto's name field lands in giftShowName, while gname is filled from the
                // separate gname field.
                giftShowName = ex.getName();
                device = ex.getDevice();


            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Inbound system notice decoded from an ImProto.SysNotification body into a type and a text.
 */
package im.message;

import com.google.protobuf.InvalidProtocolBufferException;

import app.im.message.MessageType;
import com.app.sdk.im.message.base.BaseImMessage;
import com.app.sdk.im.proto.ImProto;

/**
 * System notice; type is the VIP level it announces.
 */
public class SysNotificationMessage extends BaseImMessage {
    /**
     * Not the same value as getType: getType gives the message kind, while this field is the
     * notice's own type read from the body.
     */
    public int type;
    public String msg;

    @Override
    public int getType() {
        return MessageType.REC_SYS_NOTIFICATION.getMsgType();
    }

    @Override
    public String toString() {
        return "SysNotificationMessage{" +
                "header=" + header +
                ", type=" + type +
                ", msg=" + msg +
                '}';
    }

    @Override
    public void decode(byte[] bodyBytes) {
        try {
            ImProto.SysNotification ex = ImProto.SysNotification.parseFrom(bodyBytes);
            type = ex.getType();
            msg = ex.getMsg();
        } catch (InvalidProtocolBufferException e) {
            // On a malformed body type and msg keep their earlier values, 0 and null on a fresh
            // object.
            e.printStackTrace();
        }
    }
}

/*
 * Inbound notice that the server ends the session, decoded from an ImProto.KickOut body into
 * reason and msg.
 */
package im.message;

import com.google.protobuf.InvalidProtocolBufferException;

import app.im.message.MessageType;
import com.app.sdk.im.message.base.BaseImMessage;
import com.app.sdk.im.proto.ImProto;

/**
 * The server ends this session (the account logged in elsewhere or the session is no longer valid).
 */
public class KickOutMessage extends BaseImMessage {
    public int reason;
    public String msg;

    @Override
    public int getType() {
        return MessageType.KICK_OUT.getMsgType();
    }

    @Override
    public String toString() {
        return "KickOutMessage{" +
                "header=" + header +
                ", reason=" + reason +
                ", msg=" + msg +
                '}';
    }

    @Override
    public void decode(byte[] bodyBytes) {
        try {
            ImProto.KickOut ex = ImProto.KickOut.parseFrom(bodyBytes);
            reason = ex.getReason();
            msg = ex.getMsg();
        } catch (InvalidProtocolBufferException e) {
            // A bad body is only logged; reason and msg keep their earlier values, 0 and null on a
            // fresh object.
            e.printStackTrace();
        }
    }
}

/*
 * Inbound handshake reply whose fields decode fills from an ImProto.HandshakeAck body. A body that
 * fails to parse sets code to -1, which is not the success code 0.
 */
package im.message;

import com.google.protobuf.InvalidProtocolBufferException;

import app.im.message.MessageType;
import com.app.sdk.im.message.base.BaseImMessage;
import com.app.sdk.im.proto.ImProto;

/**
 * Handshake answer: code 0 means the session is up; interval is the heartbeat period in seconds.
 */
public class HandshakeAckMessage extends BaseImMessage {
    public int code;
    public String msg;
    public int interval;
    public long serverTime;

    @Override
    public int getType() {
        return MessageType.HANDSHAKE_ACK.getMsgType();
    }

    @Override
    public String toString() {
        return "HandshakeAckMessage{" +
                "header=" + header +
                ", code=" + code +
                ", msg=" + msg +
                ", interval=" + interval +
                ", serverTime=" + serverTime +
                '}';
    }

    @Override
    public void decode(byte[] bodyBytes) {
        try {
            // Fields are copied only after parseFrom returns, so a parse failure changes none of
            // them here.
            ImProto.HandshakeAck ex = ImProto.HandshakeAck.parseFrom(bodyBytes);
            code = ex.getCode();
            msg = ex.getMsg();
            interval = ex.getInterval();
            serverTime = ex.getServerTime();
        } catch (InvalidProtocolBufferException e) {
            // Marks the failure while msg, interval and serverTime keep their earlier values, null
            // or 0 on a fresh object.
            code = -1;
            e.printStackTrace();
        }
    }
}

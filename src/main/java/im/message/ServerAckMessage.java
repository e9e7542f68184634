/*
 * Inbound receipt naming a message the server got, by msgId and msgType, decoded from an
 * ImProto.ServerReceivedAck body.
 */
package im.message;

import com.google.protobuf.InvalidProtocolBufferException;

import app.im.message.MessageType;
import com.app.sdk.im.message.base.BaseImMessage;
import com.app.sdk.im.proto.ImProto;

/**
 * The server has received the message msgId of type msgType.
 */
public class ServerAckMessage extends BaseImMessage {
    public int msgId;
    /**
     * The type of the acknowledged message, not of this receipt; getType returns the receipt's own
     * kind.
     */
    public int msgType;

    @Override
    public int getType() {
        return MessageType.SERVER_RECEIVED_ACK.getMsgType();
    }

    @Override
    public String toString() {
        return "ServerAckMessage{" +
                "header=" + header +
                ", msgId=" + msgId +
                ", msgType=" + msgType +
                '}';
    }

    @Override
    public void decode(byte[] bodyBytes) {
        try {
            ImProto.ServerReceivedAck ex = ImProto.ServerReceivedAck.parseFrom(bodyBytes);
            msgId = ex.getMsgId();
            msgType = ex.getMsgType();
        } catch (InvalidProtocolBufferException e) {
            // Parse errors are only printed; msgId and msgType then keep their earlier values, 0
            // on a fresh object.
            e.printStackTrace();
        }
    }
}

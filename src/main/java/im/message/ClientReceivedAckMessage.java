/*
 * Outgoing message that carries a message id and a message type as a protobuf ClientReceivedAck.
 * encode serializes both fields, and getType tags the frame as CLIENT_RECEIVED_ACK.
 */
package im.message;

import app.im.message.MessageType;
import com.app.sdk.im.message.base.BaseSendMessage;
import com.app.sdk.im.proto.ImProto;

public class ClientReceivedAckMessage extends BaseSendMessage {
    public int msgId;
    public int msgType;

    public ClientReceivedAckMessage(int msgId, int msgType) {
        this.msgId = msgId;
        this.msgType = msgType;
    }

    @Override
    public byte[] encode() {
        // The public fields are read when encode is called, so changes made after construction
        // show up in the bytes.
        ImProto.ClientReceivedAck.Builder clientReceivedId = ImProto.ClientReceivedAck.newBuilder();
        clientReceivedId.setMsgId(msgId);
        clientReceivedId.setMsgType(msgType);
        return clientReceivedId.build().toByteArray();
    }

    @Override
    public int getType() {
        return MessageType.CLIENT_RECEIVED_ACK.getMsgType();
    }

    @Override
    public String toString() {
        return "发送收到消息确认{" +
                "header=" + header +
                ", msgId=" + msgId +
                ", msgType=" + msgType +
                '}';
    }
}

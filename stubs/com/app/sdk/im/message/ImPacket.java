// Stand-in for the app's private IM SDK: one frame of the IM socket (header and body) or a connection state change.
package com.app.sdk.im.message;

import com.app.sdk.im.message.base.BaseImMessage;
import com.app.sdk.im.message.base.BaseSendMessage;
import com.app.sdk.im.message.base.ImMessage;
import com.app.sdk.im.proto.ImProto;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * On the wire a frame is a 4-byte big-endian length followed by an ImProto.Packet. Packets handed to a
 * ConnectionStateListener carry either a received frame (state MESSAGE) or only a state.
 */
public class ImPacket {
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_LOGGED_IN = 3;
    public static final int STATE_DISCONNECTED = 4;
    public static final int STATE_MESSAGE = 5;
    public static final int STATE_KICKED_OUT = 6;

    public int state = STATE_MESSAGE;
    public int id;
    public int type;
    public long timestamp;
    public byte[] body = new byte[0];

    public ImPacket() {
    }

    public ImPacket(int state) {
        this.state = state;
    }

    public static ImPacket of(ImMessage message) {
        ImPacket packet = new ImPacket();
        ImMessage.Header header = message.getHeader();
        packet.id = header.getId();
        packet.type = message.getType();
        packet.timestamp = header.getTimestamp();
        if (message instanceof BaseSendMessage) {
            packet.body = ((BaseSendMessage) message).encode();
        }
        return packet;
    }

    public static ImPacket parse(byte[] frame) throws InvalidProtocolBufferException {
        ImProto.Packet p = ImProto.Packet.parseFrom(frame);
        ImPacket packet = new ImPacket();
        packet.id = p.getHeader().getId();
        packet.type = p.getHeader().getType();
        packet.timestamp = p.getHeader().getTimestamp();
        packet.body = p.getBody().toByteArray();
        return packet;
    }

    public byte[] toBytes() {
        return ImProto.Packet.newBuilder()
                .setHeader(ImProto.Header.newBuilder().setId(id).setType(type).setTimestamp(timestamp))
                .setBody(ByteString.copyFrom(body)).build().toByteArray();
    }

    /** Decodes the body into a new message of the given class (app.im.message.MessageType.get(type)). */
    public ImMessage decode(Class<?> cls) {
        if (cls == null || !ImMessage.class.isAssignableFrom(cls)) {
            return null;
        }
        try {
            ImMessage message = (ImMessage) cls.getDeclaredConstructor().newInstance();
            message.setHeader(new ImMessage.Header(id, type, timestamp));
            if (message instanceof BaseImMessage) {
                ((BaseImMessage) message).decode(body);
            } else if (message instanceof BaseSendMessage) {
                ((BaseSendMessage) message).decode(body);
            }
            return message;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public byte[] getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "ImPacket{state=" + state + ", id=" + id + ", type=" + type + ", length=" + body.length + '}';
    }
}

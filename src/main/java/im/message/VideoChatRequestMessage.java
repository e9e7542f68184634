/*
 * Inbound call invitation decoded from an ImProto.VideoChatRequest body into the caller's details,
 * the call's terms and flags.
 */
package im.message;

import com.google.protobuf.InvalidProtocolBufferException;

import app.im.message.MessageType;
import com.app.sdk.im.message.base.BaseImMessage;
import com.app.sdk.im.proto.ImProto;

/**
 * Incoming call invitation; timestamp is the server time in ms.
 */
public class VideoChatRequestMessage extends BaseImMessage {
    /**
     * All eleven fields are public and written only by decode; a message that was never decoded
     * holds null strings, 0 numbers and false.
     */
    public String aid;
    public String name;
    public String head;
    public int callType;
    public String cid;
    public int channel;
    public int price;
    public int fromType;
    public long timestamp;
    public boolean fakeCall;
    public int svipFreeTime;

    @Override
    public int getType() {
        return MessageType.RECV_VIDEO_CHAT_REQUEST.getMsgType();
    }

    @Override
    public String toString() {
        return "VideoChatRequestMessage{" +
                "header=" + header +
                ", aid=" + aid +
                ", name=" + name +
                ", head=" + head +
                ", callType=" + callType +
                ", cid=" + cid +
                ", channel=" + channel +
                ", price=" + price +
                ", fromType=" + fromType +
                ", timestamp=" + timestamp +
                ", fakeCall=" + fakeCall +
                ", svipFreeTime=" + svipFreeTime +
                '}';
    }

    @Override
    public void decode(byte[] bodyBytes) {
        try {
            // Parses the whole body before any field is touched, so the assignments below happen
            // together or not at all.
            ImProto.VideoChatRequest ex = ImProto.VideoChatRequest.parseFrom(bodyBytes);
            aid = ex.getAid();
            name = ex.getName();
            head = ex.getHead();
            callType = ex.getCallType();
            cid = ex.getCid();
            channel = ex.getChannel();
            price = ex.getPrice();
            fromType = ex.getFromType();
            // Copied as sent; no clock conversion happens here.
            timestamp = ex.getTimestamp();
            fakeCall = ex.getFakeCall();
            svipFreeTime = ex.getSvipFreeTime();
        } catch (InvalidProtocolBufferException e) {
            // On a malformed body every field keeps its earlier value, and the failure is only
            // printed, so a caller sees no exception.
            e.printStackTrace();
        }
    }
}

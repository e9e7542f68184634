/*
 * Outgoing message that serializes cid, status, interval and scene into a protobuf Heartbeat and
 * tags itself with the HEARTBEAT type.
 */
package im.message;

import app.im.message.MessageType;
import com.app.sdk.im.message.base.BaseSendMessage;
import com.app.sdk.im.proto.ImProto;

public class HeartbeatMessage extends BaseSendMessage {
    public String mCid;
    public int mStatus;
    public int interval;
    public int scene;

    public HeartbeatMessage(String mCid, int mStatus, int interval, int scene) {
        this.mCid = mCid;
        this.mStatus = mStatus;
        this.interval = interval;
        this.scene = scene;
    }

    @Override
    public byte[] encode() {
        ImProto.Heartbeat.Builder hb = ImProto.Heartbeat.newBuilder();
        // Protobuf string setters throw NullPointerException on null, so a missing cid is sent as
        // an empty string instead.
        hb.setCid(mCid != null ? mCid : "");
        hb.setStatus(mStatus);
        // interval and scene are encoded exactly as given, with no range check, so zero or
        // negative values go out unchanged.
        hb.setInterval(interval);
        hb.setScene(scene);
        return hb.build().toByteArray();
    }


    @Override
    public int getType() {
        return MessageType.HEARTBEAT.getMsgType();
    }

    @Override
    public String toString() {
        return "发送心跳消息{" +
                "header=" + header +
                ", mCid='" + mCid + '\'' +
                ", mStatus=" + mStatus +
                ", mInterval=" + interval +
                ", mScene=" + scene +
                '}';
    }
}

/*
 * Outbound login frame for the IM socket: either built from a LoginInfo2 or filled field by field,
 * after which encode writes all six fields into an ImProto.Handshake. toString leaves token out,
 * so logging the message does not print it.
 */
package im.message;

import app.im.message.MessageType;
import com.app.sdk.im.message.base.BaseSendMessage;
import com.app.sdk.im.proto.ImProto;
import im.callback.LoginInfo2;

/**
 * Outgoing login on the IM socket: cid is the user id and token the session of /user/login.
 */
public class HandshakeMessage extends BaseSendMessage {
    public String cid;
    public String token;
    public int status;
    public int versionCode;
    public int platform;
    public int startTime;

    public HandshakeMessage() {
    }

    /**
     * Copies each value once; later changes to info do not reach this message.
     */
    public HandshakeMessage(LoginInfo2 info) {
        this.cid = info.getCid();
        this.token = info.getToken();
        this.status = info.getStatus();
        this.versionCode = info.getVersionCode();
        this.platform = info.getPlatform();
        this.startTime = info.getStartTime();
    }

    @Override
    public byte[] encode() {
        // Protobuf string setters reject null, so a missing cid or token goes out as an empty
        // string; numeric fields are sent as they are, 0 when never set.
        return ImProto.Handshake.newBuilder().setCid(cid != null ? cid : "").setToken(token != null ? token : "")
                .setStatus(status).setVersionCode(versionCode).setPlatform(platform).setStartTime(startTime)
                .build().toByteArray();
    }

    @Override
    public int getType() {
        return MessageType.HANDSHAKE.getMsgType();
    }

    @Override
    public String toString() {
        return "HandshakeMessage{" +
                "header=" + header +
                ", cid='" + cid + '\'' +
                ", status=" + status +
                ", versionCode=" + versionCode +
                ", platform=" + platform +
                '}';
    }
}

package im.message;

import app.im.message.MessageType;
import com.app.sdk.im.message.base.BaseImMessage;

/**
 * Keep-alive from the server. Only the header is carried; the connection answers with a heartbeat.
 */
public class ServerHeartbeatMessage extends BaseImMessage {
    @Override
    public int getType() {
        return MessageType.RECV_SERVER_HEARTBEAT.getMsgType();
    }

    @Override
    public String toString() {
        return "ServerHeartbeatMessage{" +
                "header=" + header +
                '}';
    }

    @Override
    public void decode(byte[] bytes) {

    }
}

/*
 * Incoming message tagged HEARTBEAT_ACK that has no body fields; decode ignores its bytes, so only
 * the inherited header holds data.
 */
package im.message;

import app.im.message.MessageType;
import com.app.sdk.im.message.base.BaseImMessage;

public class HeartbeatAckMessage extends BaseImMessage {
    @Override
    public int getType() {
        return MessageType.HEARTBEAT_ACK.getMsgType();
    }

    @Override
    public String toString() {
        return "收到心跳消息响应{" +
                "header=" + header +
                '}';
    }

    @Override
    public void decode(byte[] bytes) {

    }
}

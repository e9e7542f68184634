/*
 * Scene and status sync that goes both ways: the client encodes its own values into an
 * ImProto.SceneChange, and decode fills the same two fields from a received body. The constructor
 * takes status first and scene second, the reverse of the field and builder order.
 */
package im.message;

import com.google.protobuf.InvalidProtocolBufferException;

import app.im.message.MessageType;
import com.app.sdk.im.message.base.BaseSendMessage;
import com.app.sdk.im.proto.ImProto;

/**
 * Scene sync, both ways: -1 background, 0 default, 1 video-chat tab, 2 profile, 3 recording; status is the
 * user status (1 idle, 3 waiting, 4 in call).
 */
public class SceneChangeMessage extends BaseSendMessage {
    public int scene;
    public int status;

    public SceneChangeMessage() {
    }

    /**
     * Argument order is (status, scene): new SceneChangeMessage(1, 2) sets status 1 and scene 2.
     */
    public SceneChangeMessage(int status, int scene) {
        this.status = status;
        this.scene = scene;
    }

    @Override
    public byte[] encode() {
        // Both ints are sent as they are; a message made with the empty constructor sends scene 0
        // and status 0.
        return ImProto.SceneChange.newBuilder().setScene(scene).setStatus(status).build().toByteArray();
    }

    @Override
    public void decode(byte[] bodyBytes) {
        try {
            ImProto.SceneChange ex = ImProto.SceneChange.parseFrom(bodyBytes);
            scene = ex.getScene();
            status = ex.getStatus();
        } catch (InvalidProtocolBufferException e) {
            // On a malformed body scene and status keep their earlier values.
            e.printStackTrace();
        }
    }

    @Override
    public int getType() {
        return MessageType.CHANGE_SCENE.getMsgType();
    }

    @Override
    public String toString() {
        return "SceneChangeMessage{" +
                "header=" + header +
                ", scene=" + scene +
                ", status=" + status +
                '}';
    }
}

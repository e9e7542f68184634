/*
 * Maps the numeric wire codes of IM messages to enum constants, and maps incoming codes to the
 * classes that represent them. get compares the code against one constant after another and
 * returns the first matching class. It returns null for codes that have no class, such as
 * HEARTBEAT, SEND_SINGLE_CHAT, SEND_GIFT, SEND_VIDEO_CHAT_REQUEST and SEND_FUNC_SCENE, and for any
 * number outside the enum. ContentType separately numbers the kinds of chat content.
 */
package app.im.message;

import im.message.ClientReceivedAckMessage;
import im.message.HandshakeAckMessage;
import im.message.HandshakeMessage;
import im.message.HeartbeatAckMessage;
import im.message.KickOutMessage;
import im.message.MatchVideoChatRequestMessage;
import im.message.ReceivedGiftMessage;
import im.message.ReceivedSingleChatMessage;
import im.message.SceneChangeMessage;
import im.message.ServerAckMessage;
import im.message.SysNotificationMessage;
import im.message.UpdateMoneyMessage;
import im.message.VideoChatCommandRecvMessage;
import im.message.VideoChatCommandSendMessage;
import im.message.VideoChatRequestMessage;
import im.message.ServerHeartbeatMessage;

/**
 * 消息类型
 */
public enum MessageType {
    /**
     * 握手
     */
    HANDSHAKE(1001),
    /**
     * 握手确认
     */
    HANDSHAKE_ACK(1002),
    /**
     * 心跳
     */
    HEARTBEAT(1003),
    /**
     * 心跳确认
     */
    HEARTBEAT_ACK(1004),
    /**
     * 客户端ack确认
     */
    CLIENT_RECEIVED_ACK(1005),
    /**
     * 服务端ack确认
     */
    SERVER_RECEIVED_ACK(1006),
    /**
     * 发送点对点聊天
     */
    SEND_SINGLE_CHAT(1007),
    /**
     * 接收点对点聊天
     */
    RECV_SINGLE_CHAT(1008),
    /**
     * 发送视频聊天命令
     */
    SEND_VIDEO_CHAT_COMMAND(1009),
    /**
     * 接收视频聊天命令
     */
    RECV_VIDEO_CHAT_COMMAND(1010),
    /**
     * 发送礼物
     */
    SEND_GIFT(1011),
    /**
     * 接收礼物
     */
    RECV_GIFT(1012),
    /**
     * 请求视频聊天
     */
    SEND_VIDEO_CHAT_REQUEST(1013),
    /**
     * 收到对方请求视频聊天信息
     */
    RECV_VIDEO_CHAT_REQUEST(1014),
    /**
     * 服务器踢出客户端
     */
    KICK_OUT(1016),
    /**
     * 收到心跳包
     */
    RECV_SERVER_HEARTBEAT(1018),
    /**
     * 场景转换
     */
    CHANGE_SCENE(1019),
    /**
     * 收到匹配视频聊天信息
     */
    RECV_MATCH_VIDEO_CHAT_REQUEST(1022),
    /**
     * 发送功能场景
     */
    SEND_FUNC_SCENE(1023),
    /**
     * 收到更新余额信息
     */
    REC_UPDATE_MONEY(1026),
    /**
     * 收到系统通知消息
     */
    REC_SYS_NOTIFICATION(1030);

    /**
     * 消息内容类型
     */
    public enum ContentType {
        /**
         * 文本
         */
        TEXT(1),
        /**
         * 语音
         */
        VOICE(2),
        /**
         * 图片
         */
        IMAGE(3),
        /**
         * 视频
         */
        VIDEO(4),
        /**
         * 感谢消息
         */
        THANKS_MSG(10),
        /**
         * 礼物
         */
        GIFT(21),
        /**
         * 通话
         */
        CALL(22);

        /**
         * Numeric content code. The values are not contiguous: they jump from 4 to 10 and then to
         * 21 and 22.
         */
        public int msgContentType;

        ContentType(int msgContentType) {
            this.msgContentType = msgContentType;
        }

        public int getMsgContentType() {
            return msgContentType;
        }
    }

    /**
     * Wire code of the message type. Codes run from 1001 but skip some numbers, such as 1015, 1017
     * and 1020 to 1021, so nothing can be worked out from an ordinal.
     */
    public int msgType;

    MessageType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Example: get(1008) fails every earlier check and returns ReceivedSingleChatMessage.
     * get(1007) matches nothing and reaches the final null.
     */
    public static Class<?> get(int msgType) {
        if (msgType == HANDSHAKE_ACK.getMsgType()) {
            return HandshakeAckMessage.class;
        }
        if (msgType == HEARTBEAT_ACK.getMsgType()) {
            return HeartbeatAckMessage.class;
        }
        if (msgType == HANDSHAKE.getMsgType()) {
            return HandshakeMessage.class;
        }
        if (msgType == CLIENT_RECEIVED_ACK.getMsgType()) {
            return ClientReceivedAckMessage.class;
        }
        if (msgType == SERVER_RECEIVED_ACK.getMsgType()) {
            return ServerAckMessage.class;
        }
        if (msgType == RECV_SINGLE_CHAT.getMsgType()) {
            return ReceivedSingleChatMessage.class;
        }
        if (msgType == SEND_VIDEO_CHAT_COMMAND.getMsgType()) {
            return VideoChatCommandSendMessage.class;
        }
        if (msgType == RECV_VIDEO_CHAT_COMMAND.getMsgType()) {
            return VideoChatCommandRecvMessage.class;
        }
        if (msgType == RECV_GIFT.getMsgType()) {
            return ReceivedGiftMessage.class;
        }
        if (msgType == RECV_VIDEO_CHAT_REQUEST.getMsgType()) {
            return VideoChatRequestMessage.class;
        }
        if (msgType == KICK_OUT.getMsgType()) {
            return KickOutMessage.class;
        }
        if (msgType == RECV_SERVER_HEARTBEAT.getMsgType()) {
            return ServerHeartbeatMessage.class;
        }
        if (msgType == RECV_MATCH_VIDEO_CHAT_REQUEST.getMsgType()) {
            return MatchVideoChatRequestMessage.class;
        }
        if (msgType == CHANGE_SCENE.getMsgType()) {
            return SceneChangeMessage.class;
        }
        if (msgType == REC_UPDATE_MONEY.getMsgType()) {
            return UpdateMoneyMessage.class;
        }
        if (msgType == REC_SYS_NOTIFICATION.getMsgType()) {
            return SysNotificationMessage.class;
        }
        // Reached for any code without a receiving class, so callers need to handle a null result.
        return null;
    }

    public int getMsgType() {
        return msgType;
    }
}

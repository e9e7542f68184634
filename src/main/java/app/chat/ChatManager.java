package app.chat;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.app.sdk.im.message.ImPacket;
import com.app.sdk.im.message.base.BaseSendMessage;
import com.app.sdk.im.message.base.ImMessage;
import com.app.sdk.im.proto.ImProto;
import com.sun.common.core.App;
import com.sun.common.model.GroupMsgModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.call.push.CallEventHandler;
import app.call.push.CallStatusHandler;
import app.call.push.EventForwardHandler;
import app.call.push.GiftPushHandler;
import app.call.push.InviteHandler;
import app.call.push.VideoInviteHandler;
import app.call.push.VipLevelHandler;
import app.client.core.account.manager.UserManager;
import app.im.handler.ImMessageHandler;
import app.im.message.MessageType;
import app.module.core.event.im.ImConnectSuccessEvent;
import app.shared.common.bus.event.ConfigEvent;
import app.video.common.bus.event.ForcedOfflineEvent;
import com.tools.log.Logger;
import im.callback.ConnectionStateListener;
import im.callback.LoginInfo2;
import im.connection.ConnectionManager;
import im.connection.ImConnection;
import im.message.HeartbeatMessage;
import im.message.KickOutMessage;
import im.message.SceneChangeMessage;
import im.message.VideoChatCommandSendMessage;

/**
 * IM and call facade over im.connection: logs the user in on the IM socket, decodes what the server
 * pushes and hands it to the app.call.push handlers (a login also has the main screen load the
 * server config again), and sends call commands, scene changes and
 * in-call text messages.
 */
public class ChatManager implements ConnectionStateListener {
    public static final String TAG = "IM";

    public static ChatManager sInstance;

    public final List<ImMessageHandler> handlers = new ArrayList<>();
    public boolean listening;
    public int versionCode;
    /**
     * Scene last told to the server: -1 background, otherwise the call state of UserManager.
     */
    public int scene;

    public ChatManager() {
        handlers.add(new CallEventHandler());
        handlers.add(new CallStatusHandler());
        handlers.add(new EventForwardHandler());
        handlers.add(new GiftPushHandler());
        handlers.add(new InviteHandler());
        handlers.add(new VideoInviteHandler());
        handlers.add(new VipLevelHandler());
    }

    public static synchronized ChatManager getInstance() {
        if (sInstance == null) {
            sInstance = new ChatManager();
        }
        return sInstance;
    }

    public ImConnection getConnection() {
        return ConnectionManager.getConnection();
    }

    /**
     * Connects and logs in with the current user's id and session; the server addresses are the
     * user's IM tags. Does nothing for a logged-out user.
     */
    public void init(Context context) {
        UserManager user = UserManager.getManager();
        if (!user.isLoggedIn()) {
            return;
        }
        if (versionCode == 0 && context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = info.versionCode;
            } catch (Exception e) {
                versionCode = 1;
            }
        }
        ImConnection connection = getConnection();
        if (!listening) {
            connection.dispatch(this);
            listening = true;
        }
        connection.dispatch(user.getUserId(), user.getSession(), user.getImTags());
        connection.dispatch(new UserLoginInfo(versionCode));
        Logger.i(TAG, "init im, uid=" + user.getUserId());
        connection.connect();
    }

    /**
     * Drops the socket and connects again (with the same login).
     */
    public void reconnect() {
        ImConnection connection = getConnection();
        if (connection.isClosed()) {
            init(App.getInstance());
        } else {
            connection.disconnect();
        }
    }

    public void logout() {
        Logger.i(TAG, "logout im");
        getConnection().close();
    }

    /**
     * Tells the server the user's status (idle, waiting, in call) at once instead of at the next
     * heartbeat.
     */
    public void refreshState() {
        send(new SceneChangeMessage(UserManager.getManager().getUserStatus(), currentScene()), true);
    }

    public void onSceneChanged(int oldScene, int newScene) {
        Logger.i(TAG, "scene " + oldScene + " => " + newScene);
        scene = newScene;
        send(new SceneChangeMessage(UserManager.getManager().getUserStatus(), newScene), true);
    }

    /**
     * 0 = foreground (the scene goes back to the call state), -1 = background.
     */
    public void setForegroundState(int state) {
        scene = state < 0 ? -1 : UserManager.getManager().getCallState();
        send(new SceneChangeMessage(UserManager.getManager().getUserStatus(), scene), true);
    }

    /**
     * Call command to the other party: action 1 started, 2 stopped (with reason), etc.
     */
    public void sendCallCommand(int action, String cid, String aid, int reason) {
        Logger.i(TAG, "sendCallCommand action=" + action + ", cid=" + cid + ", aid=" + aid + ", reason=" + reason);
        send(new VideoChatCommandSendMessage(action, cid, aid, reason), true);
    }

    public void reportCallStatus(int status, String cid, String aid, int reason) {
        sendCallCommand(status, cid, aid, reason);
    }

    /**
     * Sent every ten seconds during a call so the server keeps counting it.
     */
    public void reportDuration() {
        UserManager user = UserManager.getManager();
        send(new HeartbeatMessage(user.getUserId(), user.getUserStatus(), 10, currentScene()), false);
    }

    /**
     * A text message inside the call room, delivered to msgModel.toUid as a chat message.
     */
    public void sendGroupMessage(GroupMsgModel msgModel, int type) {
        if (msgModel.mid == null) {
            msgModel.mid = UUID.randomUUID().toString();
        }
        UserManager user = UserManager.getManager();
        ImProto.SingleChat body = ImProto.SingleChat.newBuilder()
                .setMsgContentType(msgModel.msgType == 0 ? MessageType.ContentType.TEXT.getMsgContentType() : msgModel.msgType)
                .setMsg(msgModel.msgBody != null ? msgModel.msgBody : "")
                .setType(type)
                .setAid(msgModel.toUid != null ? msgModel.toUid : "")
                .setHead(user.getHeadUrl() != null ? user.getHeadUrl() : "")
                .setName(user.getUserName() != null ? user.getUserName() : "")
                .setMid(msgModel.mid)
                .setTimestamp((int) (System.currentTimeMillis() / 1000))
                .setVipLevel(user.getVipLevel())
                .build();
        send(new FuncMessage(MessageType.SEND_SINGLE_CHAT.getMsgType(), body.toByteArray()), true);
    }

    /**
     * Function scene with the other user: where the user is acting towards aid (profile, chat,
     * match, call end reason ...).
     */
    public void sendFuncScene(int funcScene, String aid) {
        ImProto.FuncScene body = ImProto.FuncScene.newBuilder().setScene(funcScene).setAid(aid != null ? aid : "").build();
        send(new FuncMessage(MessageType.SEND_FUNC_SCENE.getMsgType(), body.toByteArray()), true);
    }

    public void startChat(int funcScene, String aid) {
        sendFuncScene(funcScene, aid);
    }

    public void report(int funcScene, String aid) {
        sendFuncScene(funcScene, aid);
    }

    public void notifyMatchState(int funcScene, String aid) {
        sendFuncScene(funcScene, aid);
    }

    public void updateCallStatus(int funcScene, String aid) {
        sendFuncScene(funcScene, aid);
    }

    public void endCall(int funcScene, String aid) {
        sendFuncScene(funcScene, aid);
    }

    public final int currentScene() {
        return scene < 0 ? -1 : UserManager.getManager().getCallState();
    }

    public final void send(ImMessage message, boolean retry) {
        if (!UserManager.getManager().isLoggedIn()) {
            return;
        }
        getConnection().dispatch(message, retry);
    }

    /**
     * Packets from the connection: states are logged, messages decoded by type and handed to every
     * handler; a kick-out also tells the screens.
     */
    @Override
    public void onStateChanged(ImPacket packet) {
        if (packet.getState() != ImPacket.STATE_MESSAGE) {
            Logger.i(TAG, "im state " + packet.getState());
            if (packet.getState() == ImPacket.STATE_LOGGED_IN) {
                EventBus.getDefault().post(new ImConnectSuccessEvent());
                EventBus.getDefault().post(new ConfigEvent(UserManager.getManager().getUserId()));
            }
            return;
        }
        ImMessage message = packet.decode(MessageType.get(packet.getType()));
        if (message == null) {
            return;
        }
        Logger.d(TAG, "receive " + message);
        if (message instanceof KickOutMessage) {
            EventBus.getDefault().post(new ForcedOfflineEvent(((KickOutMessage) message).msg));
            return;
        }
        for (ImMessageHandler handler : handlers) {
            try {
                handler.handle(message);
            } catch (Exception e) {
                Logger.e(TAG, "handle " + message.getType() + " failed: " + e);
            }
        }
    }

    /**
     * Login values read from UserManager each time the connection asks (status changes during a call).
     */
    public static class UserLoginInfo implements LoginInfo2 {
        public final int versionCode;

        public UserLoginInfo(int versionCode) {
            this.versionCode = versionCode;
        }

        @Override
        public String getCid() {
            return UserManager.getManager().getUserId();
        }

        @Override
        public int getStartTime() {
            return (int) (App.getInstance().getStartTime() / 1000);
        }

        @Override
        public int getStatus() {
            return UserManager.getManager().getUserStatus();
        }

        @Override
        public String getToken() {
            return UserManager.getManager().getSession();
        }

        @Override
        public int getVersionCode() {
            return versionCode;
        }

        @Override
        public int getMaxRetry() {
            return 3;
        }

        @Override
        public int getPlatform() {
            return 1;
        }

        @Override
        public boolean isCompressed() {
            return false;
        }
    }

    /**
     * An outgoing message whose body is built here (in-call text, function scene).
     */
    public static class FuncMessage extends BaseSendMessage {
        public final int type;
        public final byte[] body;

        public FuncMessage(int type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public byte[] encode() {
            return body;
        }
    }
}

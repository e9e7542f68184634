/*
 * Contract for a client connection, covering its lifecycle, Netty channel callbacks that take a
 * ChannelHandlerContext, heartbeat and resend timing, and the ExecutorManager used for background
 * work. Six overloads share the name dispatch, so the argument type alone decides whether a
 * message, packet, listener, credentials, channel context or LoginInfo2 is handed in.
 */
package im.connection;

import io.netty.channel.ChannelHandlerContext;

import java.util.Set;

import im.callback.ConnectionStateListener;
import im.callback.LoginInfo2;
import com.app.sdk.im.message.ImPacket;
import app.im.message.MessageRetryManager;
import com.app.sdk.im.message.base.ImMessage;

public interface ImConnection {
    void channelRead(ChannelHandlerContext ctx);

    void close();

    void dispatch(ImMessage message, boolean retry);

    void connect();

    MessageRetryManager getHeartbeat();

    void dispatch(ImPacket packet);

    void dispatch(ConnectionStateListener listener);

    void dispatch(String cid, String token, Set<String> extras);

    void dispatch(ChannelHandlerContext ctx);

    void dispatch(LoginInfo2 loginInfo);

    int getFailCount();

    void disconnect();

    ExecutorManager getExecutors();

    long getResendInterval();

    void onChannelIdle(ChannelHandlerContext ctx);

    void resetSession();

    void setHeartbeatInterval(int interval);

    void startHeartbeat();

    boolean isClosed();
}

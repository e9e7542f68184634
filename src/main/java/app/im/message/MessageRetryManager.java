/*
 * Tracks sent messages that are waiting for acknowledgement, keyed by header id, and gives each
 * one its own RetryTimer that resends it on a schedule. addMessage registers a timer unless the
 * message is a heartbeat or a server ack. A new handshake first cancels any handshake already
 * pending, so only the newest handshake is retried. removeMessage and cancelByType stop and drop
 * timers, and resendAll pushes every pending message out at once. The map is concurrent, so timer
 * threads can remove entries while callers add entries or iterate.
 */
package app.im.message;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import im.connection.ImConnection;
import com.app.sdk.im.message.base.ImMessage;
import com.tools.log.Logger;

/**
 * 发送消息重发管理器
 */
public class MessageRetryManager {
    /**
     * 待发消息
     */
    public Map<Integer, RetryTimer> pendingTimers = new ConcurrentHashMap<Integer, RetryTimer>();
    public ImConnection sender;

    public MessageRetryManager(ImConnection sender) {
        this.sender = sender;
    }

    /**
     * 添加消息到重发管理器
     */
    public void addMessage(ImMessage msg) {
        int type = msg.getMsgType();
        if (type == MessageType.HEARTBEAT.getMsgType() ||
                type == MessageType.SERVER_RECEIVED_ACK.getMsgType()) {
            return;
        }

        //发送握手消息，则清除已有的握手消息
        if (type == MessageType.HANDSHAKE.getMsgType()) {
            cancelByType(type);
        }
        int msgID = msg.getHeader().getId();
        // A second add with the same id keeps the existing timer, so that message's retry count
        // and schedule are not reset.
        if (!pendingTimers.containsKey(msgID)) {
            //添加消息
            RetryTimer retryTimer = new RetryTimer(sender, msg);
            pendingTimers.put(msgID, retryTimer);
        }
        Logger.i("IM", "添加消息到发送超时管理器，message=" + msg.getHeader().getId()+"\t当前管理器消息数："+pendingTimers.size());
    }

    /**
     * 重新发送所有待发消息
     */
    public synchronized void resendAll() {
        for (Map.Entry<Integer, RetryTimer> timer : pendingTimers.entrySet()) {
            timer.getValue().resend();
        }
    }

    /**
     * 从发送消息管理器移除消息
     *
     * @param messageID 消息ID
     */
    public void removeMessage(int messageID) {
        RetryTimer timer = pendingTimers.remove(messageID);
        // Ids that are unknown or already removed are ignored, so removing the same id twice has
        // no effect.
        if (timer == null) return;
        ImMessage message = timer.getMsg();
        timer.cancel();
        Logger.i("IM", "从发送消息管理器移除消息，message=" + message.getHeader().getId());
    }

    /**
     * 根据类型取消发送超时管理中的消息
     */
    public void cancelByType(int type){
        Iterator<Map.Entry<Integer, RetryTimer>> iterator=pendingTimers.entrySet().iterator();
        while (iterator.hasNext()){
            RetryTimer timer=iterator.next().getValue();
            if(timer.getMsg().getMsgType()==type){
                timer.cancel();
                iterator.remove();
            }
        }
    }
}

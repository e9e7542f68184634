/*
 * Each instance owns a Timer thread that runs a RetryTask at the connection's resend interval. On
 * each tick the task drops the message if the connection is closed, and skips ticks that come
 * within 1000 ms of the last send. Otherwise it counts a retry and resends. Once the retries
 * exceed the connection's fail count, it removes the message through the heartbeat manager and
 * disconnects.
 */
package app.im.message;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import im.connection.ImConnection;
import com.app.sdk.im.message.base.ImMessage;

/**
 * 发送消息的重发计时器
 */
public class RetryTimer extends Timer {
    public long lastSendTime;
    public int retryCount;
    public ImConnection sender;
    public ImMessage msg;
    public RetryTask task;

    public RetryTimer(ImConnection sender, ImMessage msg) {
        this.sender = sender;
        this.msg = msg;
        this.task = new RetryTask();
        // The first run comes one interval after construction, and later runs follow at the same
        // fixed-delay period.
        this.schedule(task, sender.getResendInterval(),sender.getResendInterval());
    }

    @Override
    public void cancel() {
        // Clearing task makes a repeated cancel skip the task step.
        if (task != null) {
            task.cancel();
            task = null;
        }
        super.cancel();
    }

    public ImMessage getMsg() {
        return msg;
    }

    /**
     * 重发消息
     */
    public void resend() {
        Log.i("IM", "正在重发消息，message="+msg.getHeader().getId());
        sender.dispatch(msg,false);
    }

    /**
     * 计时器任务，超时重发消息，超过次数则重连
     */
    private class RetryTask extends TimerTask {
        @Override
        public void run() {
            if(sender.isClosed()){
                if(sender.getHeartbeat()!=null)
                    sender.getHeartbeat().removeMessage(msg.getHeader().getId());
                return;
            }
            long currentTime = System.currentTimeMillis();
            // Example: with a 500 ms interval, ticks at 500 and 1500 send and the tick at 1000 is
            // skipped. Sends are therefore at least one second apart.
            if (currentTime - lastSendTime < 1000) {
                return;
            }
            lastSendTime = currentTime;
            retryCount++;
            // Example: with a fail count of 3, ticks one to three resend, and the fourth counted
            // tick removes the message and disconnects.
            if (retryCount > sender.getFailCount()) {
                sender.getHeartbeat().removeMessage(msg.getHeader().getId());
                Log.d("IM","消息发送失败，重连");
                sender.disconnect();
                retryCount=0;
                return;
            }
            resend();
        }
    }
}

/*
 * Turns incoming video-chat command messages into EventBus events keyed by call id. The event is
 * chosen by the numeric action: 3 stops the call, 2 cancels it, and any other value reports
 * status.
 */
package app.call.push;

import android.text.TextUtils;

import com.sun.common.core.App;
import com.sun.common.model.VChatMsg;

import org.greenrobot.eventbus.EventBus;

import app.bus.event.CallCancelEvent;
import app.bus.event.CallStatusEvent;
import app.bus.event.CallStopEvent;
import app.im.handler.ImMessageHandler;
import com.app.sdk.im.message.base.ImMessage;
import im.message.VideoChatCommandRecvMessage;

public class CallStatusHandler implements ImMessageHandler {


    @Override
    public void handle(ImMessage message) {
        if (message instanceof VideoChatCommandRecvMessage) {
            VideoChatCommandRecvMessage msg = (VideoChatCommandRecvMessage) message;
            // Action 3 posts only the stop event and returns, so it never reaches the cancel or
            // status branches.
            if (msg.action == 3) {
                EventBus.getDefault().post(new CallStopEvent(msg.cid));
                return;
            }
            if (msg.action == 2) {
                VChatMsg chatMsg = App.getInstance().getPendingChatMsg();
                // The pending call is cleared only when it is the call being cancelled, so a
                // cancel for another call id leaves the current pending call in place.
                // TextUtils.equals also counts two null ids as equal.
                if (chatMsg != null && TextUtils.equals(msg.cid, chatMsg.cid)) {
                    App.getInstance().setPendingChatMsg(null);
                }
                EventBus.getDefault().post(new CallCancelEvent(msg.reason, msg.cid));
            } else {
                EventBus.getDefault().post(new CallStatusEvent(msg, msg.cid));
            }
        }
    }
}

/*
 * Forwards received one-to-one chat messages to the default EventBus, wrapped in a ChatMsgEvent.
 * Any other message type passes through untouched.
 */
package app.call.push;

import org.greenrobot.eventbus.EventBus;

import app.event.ChatMsgEvent;
import app.im.handler.ImMessageHandler;
import com.app.sdk.im.message.base.ImMessage;
import im.message.ReceivedSingleChatMessage;

public class CallEventHandler implements ImMessageHandler {
    @Override
    public void handle(ImMessage message) {
        if (message instanceof ReceivedSingleChatMessage) {
            EventBus.getDefault().post(new ChatMsgEvent((ReceivedSingleChatMessage) message));
        } 
    }
}

/*
 * Reposts balance-update messages to the default EventBus unwrapped, so subscribers receive the
 * UpdateMoneyMessage type itself. Other messages are ignored.
 */
package app.call.push;

import org.greenrobot.eventbus.EventBus;

import app.im.handler.ImMessageHandler;
import com.app.sdk.im.message.base.ImMessage;
import im.message.UpdateMoneyMessage;

public class EventForwardHandler implements ImMessageHandler {

    @Override
    public void handle(ImMessage message) {
        if (message instanceof UpdateMoneyMessage) {
            EventBus.getDefault().post(message);
        } 
    }
}

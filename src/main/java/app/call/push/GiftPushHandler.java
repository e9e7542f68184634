/*
 * Converts a received gift message into a ReceiveGiftPushModel and posts it, with the message
 * type, in a ReceiveGiftEvent. The receiver fields come from the current user held by UserManager,
 * and the sender and gift fields come from the message.
 */
package app.call.push;

import com.sun.common.model.ReceiveGiftPushModel;

import org.greenrobot.eventbus.EventBus;

import app.event.ReceiveGiftEvent;
import app.im.handler.ImMessageHandler;
import com.app.sdk.im.message.base.ImMessage;
import im.message.ReceivedGiftMessage;
import app.client.core.account.manager.UserManager;

public class GiftPushHandler implements ImMessageHandler {

    @Override
    public void handle(ImMessage message) {
        if (message instanceof ReceivedGiftMessage) {
            ReceivedGiftMessage msg = (ReceivedGiftMessage) message;

            ReceiveGiftPushModel receiveGiftPushModel = new ReceiveGiftPushModel();
            receiveGiftPushModel.sendId = msg.aid;
            receiveGiftPushModel.receiveId = UserManager.getManager().getUserId();
            receiveGiftPushModel.receiveName = UserManager.getManager().getUserName();
            receiveGiftPushModel.sendName = msg.sendName;
            receiveGiftPushModel.head = msg.head;
            receiveGiftPushModel.gicon = msg.gicon;
            receiveGiftPushModel.giftid = msg.gid;
            // beans holds the negated price, so a gift priced 50 is recorded as -50.
            receiveGiftPushModel.beans = -msg.price;

            receiveGiftPushModel.timestamp = msg.timestamp;
            // Each push counts as exactly one gift; the number is fixed at 1 and not read from the
            // message.
            receiveGiftPushModel.number = 1;
            receiveGiftPushModel.gname = msg.gname;
            receiveGiftPushModel.giftShowName = msg.giftShowName;
            receiveGiftPushModel.device = msg.device;
            EventBus.getDefault().post(new ReceiveGiftEvent(receiveGiftPushModel, msg.type));
        }
    }
}

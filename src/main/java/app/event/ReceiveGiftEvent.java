package app.event;

import com.sun.common.model.ReceiveGiftPushModel;

/** EventBus event: a gift pushed over IM; status is the push message's type (0 = received). */
public class ReceiveGiftEvent {

    public final ReceiveGiftPushModel model;

    public final int status;

    public ReceiveGiftEvent(ReceiveGiftPushModel model, int status) {
        this.model = model;
        this.status = status;
    }
}

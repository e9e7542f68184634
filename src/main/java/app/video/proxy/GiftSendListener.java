/*
 * Dialog confirmation handler for one gift: on confirm it sends the stored gift through the
 * activity's call controller, with the activity's current gift count, the other user's id and a
 * fixed last argument of 1.
 */
package app.video.proxy;

import com.sun.common.model.bean.GiftSystemBean;

import app.ui.dialog.DialogHelper.ConfirmCallback;

public class GiftSendListener implements ConfirmCallback {
    public final BaseVideoChatActivity activity;
    public final GiftSystemBean gift;

    public GiftSendListener(BaseVideoChatActivity activity, GiftSystemBean gift) {
        this.activity = activity;
        this.gift = gift;
    }

    @Override
    public void onConfirm() {
        activity.callController.sendGift(gift, activity.getGiftCountOf(activity), activity.otherUserId,
                1);
    }
}

/*
 * Dialog confirm callback that sends the held gift through the screen's gift presenter. The gift
 * count and chat aid are read from the screen at the moment of confirmation, not at construction.
 */
package app.chat.listeners;

import com.sun.common.model.bean.GiftSystemBean;
import com.sun.common.ui.act.mvp.msg.chat.UIChat;

import app.ui.dialog.DialogHelper;

/**
 * 礼物赠送任务回调。
 */
public class GiftSendTask implements DialogHelper.ConfirmCallback {
    public final UIChat uiChat;
    public final GiftSystemBean gift;

    public GiftSendTask(UIChat uiChat, GiftSystemBean gift) {
        this.uiChat = uiChat;
        this.gift = gift;
    }

    @Override
    public void onConfirm() {
        uiChat.giftPresenter.sendGift(gift,
                UIChat.getGiftCount(uiChat),
                UIChat.getChatAid(uiChat),
                0);
    }
}

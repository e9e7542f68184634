/*
 * Listener for a gift animator. On start it makes numberAnimRoot visible. On end it refreshes the
 * number row's layout, restores full opacity and queues the gift's file on the chat screen. Cancel
 * and repeat do nothing.
 */
package app.chat.listeners;

import android.animation.Animator;
import android.view.View;

import com.sun.common.model.ReceiveGiftPushModel;
import com.sun.common.ui.act.mvp.msg.chat.UIChat;

import app.gift.mvp.GiftFileUtils;

/**
 * 礼物动画监听：开始时显示 numberAnimRoot，结束时恢复透明度。
 */
public class GiftAnimationListener implements Animator.AnimatorListener {
    public final UIChat uiChat;
    public final ReceiveGiftPushModel info;

    public GiftAnimationListener(UIChat uiChat, ReceiveGiftPushModel info) {
        this.uiChat = uiChat;
        this.info = info;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The visibility check skips a redundant setVisibility when the root is already shown.
        if (uiChat.numberAnimRoot.getVisibility() != View.VISIBLE) {
            uiChat.numberAnimRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        uiChat.numberAnimNumsRoot.requestLayout();
        // Alpha goes back to 1 so that whatever opacity the animation left on the root does not
        // carry over to the next gift.
        uiChat.numberAnimRoot.setAlpha(1f);
        // Once the animation ends, the gift's animation file found by giftid and gname is queued
        // to play.
        uiChat.addPendingPhoto(GiftFileUtils.findGiftFile(
                info.giftid, info.gname));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

/*
 * Listener for a repeating gift-number animator. Each repeat asks the chat screen to show the
 * current count for this gift and then increments it. When the animator ends, the horizontal scale
 * of numberAnimNumsRoot is reset.
 */
package app.chat.listeners;

import android.animation.Animator;

import com.sun.common.model.ReceiveGiftPushModel;
import com.sun.common.ui.act.mvp.msg.chat.UIChat;

/**
 * 礼物数字动画：每次重复时显示下一个数字，结束时复位 numberAnimNumsRoot 的 scaleX。
 */
public class GiftAnimationRepeater implements Animator.AnimatorListener {
    public final UIChat uiChat;
    public final ReceiveGiftPushModel info;
    public final boolean fromSelf;
    /**
     * Repeat fires only after a full pass, so the first repeat shows 2 and a second repeat shows
     * 3; the count is never reset here.
     */
    public int repeatCount = 2;

    public GiftAnimationRepeater(UIChat uiChat, ReceiveGiftPushModel info, boolean fromSelf) {
        this.uiChat = uiChat;
        this.info = info;
        this.fromSelf = fromSelf;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Scale x returns to 1 and layout is requested so the row is measured at normal width
        // again.
        uiChat.numberAnimNumsRoot.setScaleX(1f);
        uiChat.numberAnimNumsRoot.requestLayout();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        UIChat.invokeShowNumberAnim(uiChat, repeatCount, info.giftid, fromSelf);
        repeatCount++;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}

package app.core.main.ui.act.mvp.chat.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sun.common.ui.act.mvp.msg.chat.UIChat;

/**
 * End of the gift number's vertical pulse: the number is set back to its normal height.
 */
public class ScaleAnimListener extends AnimatorListenerAdapter {
    public final UIChat chat;

    public ScaleAnimListener(UIChat chat) {
        this.chat = chat;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        chat.numberAnimNumsRoot.setScaleY(1f);
    }
}

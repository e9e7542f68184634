/*
 * With the keyboard shown, a touch below the gift root is consumed and any other touch hides the
 * keyboard. Every other path returns false, so the touch passes on to other handlers.
 */
package app.chat.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.sun.common.ui.act.mvp.msg.chat.UIChat;

public class ChatTouchListener implements View.OnTouchListener {
  public final UIChat chat;

  public ChatTouchListener(UIChat chat) {
    this.chat = chat;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    if (chat.isKeyboardVisible()) {

      if (chat.invokeIsTouchBelowGiftRoot(event)) {
        return true;
      } else {
        chat.invokeToggleKeyboard(false);
      }

      return false;
    } else {
      return false;
    }
  }
}

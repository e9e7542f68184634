/*
 * Ends one animated photo preview. The animator view is cleared and hidden, then the pending-photo
 * list is advanced; its first entry is the one that just played.
 */
package app.chat.listeners;

import android.view.View;

import com.sun.common.ui.act.mvp.msg.chat.UIChat;
import com.sun.common.widgets.image.AnimatedImageView;

public class AnimationFinishListener implements AnimatedImageView.OnFinishedListener {
  public final UIChat chat;

  public AnimationFinishListener(UIChat chat) {
    this.chat = chat;
  }

  @Override public void onFinished() {
    chat.webpAnimatorView.clearAnimation();
    chat.webpAnimatorView.setVisibility(View.INVISIBLE);
    // Drop the finished entry and play the next queued one, if any
    if (!chat.getPendingPhotos().isEmpty()) {
      chat.getPendingPhotos().remove(0);
    }
    // The list is checked again after the removal, so an emptied queue leaves the view hidden.
    if (!chat.getPendingPhotos().isEmpty()) {
      chat.invokeShowPhotoPreview(chat.getPendingPhotos().get(0));
    }
  }
}

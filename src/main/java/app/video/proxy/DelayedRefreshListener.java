/*
 * Rx consumer that ignores the emitted value and, on each emission, asks the keyboard listener's
 * activity to scroll to its latest message.
 */
package app.video.proxy;

import io.reactivex.functions.Consumer;

public class DelayedRefreshListener implements Consumer<Long> {
    public final ChatKeyboardListener keyboardListener;

    public DelayedRefreshListener(ChatKeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    public void accept(Long aLong) {
        keyboardListener.activity.scrollToLatestMsgOf(keyboardListener.activity);
    }
}

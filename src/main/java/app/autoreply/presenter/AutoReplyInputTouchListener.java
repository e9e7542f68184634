/*
 * Stops the parent from intercepting touches on the reply input while the field is focused or has
 * three or more lines, and lets it intercept again when the gesture ends.
 */
package app.autoreply.presenter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

public final class AutoReplyInputTouchListener implements View.OnTouchListener {

    public AutoReplyInputTouchListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // While the input is focused or multi-line, keep the parent from intercepting its scrolling
        if (editText.hasFocus() || editText.getLineCount() >= 3) {
            // Action 0 is MotionEvent.ACTION_DOWN, so the parent stops taking the gesture from the
            // moment of the press.
            if (event != null && event.getAction() == 0) {
                if (v != null) {
                    ViewParent parent = v.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
            } else if (event != null && event.getAction() == 3) {
                if (v != null) {
                    ViewParent parent = v.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
            } else if (event != null && event.getAction() == 1) {
                if (v != null) {
                    ViewParent parent = v.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the EditText still runs its own
            // touch handling after this listener.
            return false;
        } else {
            // Any other field (unfocused, one or two lines) handles the event through its own
            // onTouchEvent, and that result is returned.
            return v.onTouchEvent(event);
        }
    }

    public final EditText editText;
}

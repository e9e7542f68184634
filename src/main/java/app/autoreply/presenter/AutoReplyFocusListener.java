/*
 * Shows or hides the placeholder over the reply input as focus changes. Leaving an empty field
 * brings the placeholder back, and focus or typed text hides it. AutoReplyTextWatcher applies the
 * same rule when the text changes.
 */
package app.autoreply.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public final class AutoReplyFocusListener implements View.OnFocusChangeListener {

    public AutoReplyFocusListener(EditText editText, View placeView) {
        this.editText = editText;
        placeholderView = placeView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The placeholder shows only while the input is empty and unfocused
        if (!hasFocus && TextUtils.isEmpty(editText.getText())) {
            placeholderView.setVisibility(View.VISIBLE);
        } else {
            placeholderView.setVisibility(View.GONE);
        }
    }

    public final EditText editText;
    public final View placeholderView;
}

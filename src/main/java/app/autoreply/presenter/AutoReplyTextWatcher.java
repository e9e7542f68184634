/*
 * Keeps the reply input's helper views in step with its text. The length label updates on every
 * change, the clear button shows only while there is text, and the placeholder shows only while
 * the field is empty and unfocused.
 */
package app.autoreply.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.common.ui.act.mvp.me.reply.UIAutoReply;

import in.videocall.hara.R;

public final class AutoReplyTextWatcher implements TextWatcher {

    public AutoReplyTextWatcher(UIAutoReply uiAutoReply, EditText editText, View clearView, View placeView, TextView lengthTextView) {
        reply = uiAutoReply;
        this.editText = editText;
        clearTextView = clearView;
        placeholderView = placeView;
        lengthView = lengthTextView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The label is the auto_reply_edit_length string, formatted with the character count as
        // text; for example, typing "hello" passes "5".
        lengthView.setText(reply.getString(R.string.auto_reply_edit_length, String.valueOf(s != null ? Integer.valueOf(s.length()) : null)));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This reads the field itself rather than s. Focus changes that happen without a text
        // change are handled by AutoReplyFocusListener instead.
        if (TextUtils.isEmpty(editText.getText())) {
            clearTextView.setVisibility(View.GONE);
            if (!editText.hasFocus()) {
                placeholderView.setVisibility(View.VISIBLE);
            } else {
                placeholderView.setVisibility(View.GONE);
            }
        } else {
            clearTextView.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
        }
    }

    public final UIAutoReply reply;
    public final EditText editText;
    public final View clearTextView;
    public final View placeholderView;
    public final TextView lengthView;
}

/*
 * Shows the auto_reply_turn_on_notice toast when the reply field is clicked while disabled; clicks
 * on an enabled field do nothing here.
 */
package app.autoreply.presenter;

import android.view.View;
import android.widget.EditText;

import in.videocall.hara.R;

import app.util.ToastUtils;

public final class AutoReplyEditClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        if (!editText.isEnabled()) {
            ToastUtils.showToastResId(R.string.auto_reply_turn_on_notice);
        }
    }

    public AutoReplyEditClickListener(EditText editText) {
        this.editText = editText;
    }

    public final EditText editText;
}

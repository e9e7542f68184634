/*
 * Text watcher for the caption box that refreshes an "n/100" length counter after each change. It
 * warns with a toast once the text reaches 100 characters.
 */
package app.infoedit;

import android.text.Editable;
import android.text.TextWatcher;

import com.sun.common.ui.act.mvp.me.info.UIInfoEdit;

import in.videocall.hara.R;

import app.util.ToastUtils;

public class CaptionWatcher implements TextWatcher {

    public final UIInfoEdit infoEdit;

    public CaptionWatcher(UIInfoEdit infoEdit) {
        this.infoEdit = infoEdit;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length is read from the caption field itself rather than from the Editable passed
        // in.
        String input = UIInfoEdit.getContentEdit(infoEdit).getText().toString();
        int inputLen = input.length();
        UIInfoEdit.getNumText(infoEdit).setText(inputLen + "/100");

        // When the screen's click-enabled flag is set, this change only clears the flag and shows
        // no toast. Later changes toast at 100 or more characters, so typing the hundredth
        // character shows "100/100" and the toast.
        if (UIInfoEdit.isClickEnabled(infoEdit)) {
            UIInfoEdit.setClickEnabled(infoEdit, false);
        } else {
            if (inputLen >= 100)
                ToastUtils.showToast(infoEdit.getResources().getString(R.string.caption_100_text));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}

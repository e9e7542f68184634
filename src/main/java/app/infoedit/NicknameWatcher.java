/*
 * Text watcher for the nickname field that rewrites the length label on each change from the
 * nickname_length string. For "abc" the label is filled with "3".
 */
package app.infoedit;

import android.text.Editable;
import android.text.TextWatcher;

import com.sun.common.ui.act.mvp.me.info.UIInfoEdit;

import in.videocall.hara.R;

import app.util.ViewUtils;

public class NicknameWatcher implements TextWatcher {

    public final UIInfoEdit infoEdit;

    public NicknameWatcher(UIInfoEdit infoEdit) {
        this.infoEdit = infoEdit;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ViewUtils.setText(UIInfoEdit.getNicknameLengthText(infoEdit), infoEdit.getString(R.string.nickname_length, "" + s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
}

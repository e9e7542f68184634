package app.core.common.screen.act.mvp.me.info;

import android.text.Editable;
import android.text.TextWatcher;

import com.sun.common.ui.act.mvp.me.info.UIInfoEdit;

/**
 * Shows how many characters of the city field are used, like the counters of the other fields.
 */
public class CityWatcher implements TextWatcher {
    public static final int MAX_LENGTH = 30;

    public final UIInfoEdit infoEdit;

    public CityWatcher(UIInfoEdit infoEdit) {
        this.infoEdit = infoEdit;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (UIInfoEdit.getAddressNumText(infoEdit) != null) {
            UIInfoEdit.getAddressNumText(infoEdit).setText(s.length() + "/" + MAX_LENGTH);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

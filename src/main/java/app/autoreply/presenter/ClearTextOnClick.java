/*
 * Empties the reply input when clicked; any TextWatcher on the field then sees the empty text and
 * updates its views.
 */
package app.autoreply.presenter;

import android.view.View;
import android.widget.EditText;

public final class ClearTextOnClick implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        editText.setText("");
    }

    public ClearTextOnClick(EditText editText) {
        this.editText = editText;
    }

    public final EditText editText;
}

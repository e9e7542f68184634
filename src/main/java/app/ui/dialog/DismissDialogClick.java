/*
 * Click listener that dismisses its stored AlertDialog; the clicked view itself is ignored.
 */
package app.ui.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissDialogClick implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissDialogClick(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}

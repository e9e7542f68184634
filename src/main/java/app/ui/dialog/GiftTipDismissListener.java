package app.ui.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the dialog (button of the gift tip).
 */
public class GiftTipDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public GiftTipDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

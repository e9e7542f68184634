package app.ui.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the dialog (cancel of the block dialog).
 */
public class BlockCancelClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public BlockCancelClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

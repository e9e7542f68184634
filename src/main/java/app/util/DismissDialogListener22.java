/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package app.util;

import android.content.DialogInterface;

public final class DismissDialogListener22 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

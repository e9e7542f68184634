/*
 * Click handler that closes the dialog it was attached to, whatever button was pressed.
 */
package app.util;

public final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

}

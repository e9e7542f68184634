/*
 * Dialog button handler that only closes the dialog, whichever button was pressed, leaving the
 * match screen and its state untouched.
 */
package app.match.quick.au;

import android.content.DialogInterface;

import com.sun.common.ui.act.mvp.main.match.au.UIAuQuickMatch;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final UIAuQuickMatch owner;

    public DismissDialogListener(UIAuQuickMatch owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

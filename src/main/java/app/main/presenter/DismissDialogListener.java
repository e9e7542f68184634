/*
 * Dialog button handler that closes the clicked dialog and does nothing else; onClick never reads
 * the UIMain it stores.
 */
package app.main.presenter;

import android.content.DialogInterface;

import com.sun.common.ui.act.mvp.main.UIMain;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final UIMain main;

    public DismissDialogListener(UIMain main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

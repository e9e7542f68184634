/*
 * Handles a dialog button press by closing the dialog first and then finishing the UIMain activity
 * it was built with.
 */
package app.main.presenter;

import android.content.DialogInterface;

import com.sun.common.ui.act.mvp.main.UIMain;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {

    public final UIMain main;

    public ExitDialogClickListener(UIMain main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        main.finish();
    }
}

/*
 * Dialog button listener that just dismisses its dialog, whichever button was pressed.
 */
package app.startup;

import android.content.DialogInterface;

import com.sun.common.core.App;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public final App app;

    public DialogDismissListener(App app) {

        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}

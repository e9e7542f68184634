/*
 * Dialog button handler that dismisses the dialog whatever button, given by which, was pressed.
 */
package app.ui.me.listener;

import android.content.DialogInterface;

public class MeDismissDialogListener implements DialogInterface.OnClickListener {

        public final RunBackgroundClickListener listener;

        public MeDismissDialogListener(RunBackgroundClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

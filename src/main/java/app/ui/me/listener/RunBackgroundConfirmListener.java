/*
 * Handles the OK button of the dialog built by RunBackgroundClickListener. It closes the dialog
 * and then asks ActivityDialogHandler to open background settings for the fragment's activity.
 * Which button was pressed is not checked.
 */
package app.ui.me.listener;

import android.content.DialogInterface;

import app.util.ActivityDialogHandler;

public class RunBackgroundConfirmListener implements DialogInterface.OnClickListener {

    public final RunBackgroundClickListener clickListener;

    public RunBackgroundConfirmListener(RunBackgroundClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityDialogHandler.openBackgroundSettings(clickListener.fragment.getActivity());
    }
}

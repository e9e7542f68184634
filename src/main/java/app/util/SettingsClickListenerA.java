/*
 * Dialog click listener that ignores the dialog and which button was pressed, and calls
 * goToSettings on the held ActivityDialogHandler with the held activity.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

public final class SettingsClickListenerA implements DialogInterface.OnClickListener {
    public final ActivityDialogHandler helper;
    public final Activity activity;

    public SettingsClickListenerA(ActivityDialogHandler helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.goToSettings(activity);
    }
}

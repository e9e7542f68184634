/*
 * Dialog click listener that ignores the dialog and the pressed button, and calls goToSettings on
 * the held ActivityDialogHandler, passing the held activity.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

public final class SettingsClickListenerB implements DialogInterface.OnClickListener {
    public final ActivityDialogHandler helper;
    public final Activity activity;

    public SettingsClickListenerB(ActivityDialogHandler helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.goToSettings(activity);
    }
}

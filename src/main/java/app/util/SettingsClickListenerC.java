/*
 * Dialog click listener that calls goToSettings on the held ActivityDialogHandler with the held
 * activity, whatever dialog or button triggered it.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

public final class SettingsClickListenerC implements DialogInterface.OnClickListener {
    public final ActivityDialogHandler helper;
    public final Activity activity;

    public SettingsClickListenerC(ActivityDialogHandler helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.goToSettings(activity);
    }
}

package app.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Settings" button of the permission dialog: opens this app's settings page for a result.
 */
public final class ActivityStartListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int requestCode;

    public ActivityStartListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new ActivityLauncher(activity).start(requestCode);
    }
}

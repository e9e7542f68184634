/*
 * Binds an Activity to a dialog button. Any click, whatever button index arrives, calls the owning
 * ActivityDialogHandler's handleDialogClick with the stored Activity.
 */
package app.util;

import android.app.Activity;

public final class ActivityDialogListener implements android.content.DialogInterface.OnClickListener {


    public final ActivityDialogHandler owner;
    public final Activity activity;

    public ActivityDialogListener(ActivityDialogHandler owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        this.owner.handleDialogClick(this.activity);
    }

}

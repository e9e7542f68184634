/*
 * Dialog button listener that, whichever button is pressed, hands its stored Activity to the
 * owner's handleConfirm. The dialog and button index are not read.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityDialogClickListener1 implements DialogInterface.OnClickListener {
    public final ActivityDialogHandler owner;

    public final Activity activity;

    public ActivityDialogClickListener1(ActivityDialogHandler owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Confirmation is routed back to the owner, so the owner decides what to do with the
        // activity.
        this.owner.handleConfirm(this.activity);
    }
}

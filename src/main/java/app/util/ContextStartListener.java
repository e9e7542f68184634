/*
 * Dismisses the dialog, then starts an ActivityLauncher with 1000 for the stored context.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class ContextStartListener implements DialogInterface.OnClickListener {
    public final Context context;

    public ContextStartListener(Context context) {
        this.context = context;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // The cast needs the context to be an Activity; any other Context throws
        // ClassCastException on click.
        new ActivityLauncher((Activity) context).start(1000);
    }

}

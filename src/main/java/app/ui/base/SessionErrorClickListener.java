/*
 * Handles OK on the session error dialog: it clears the showing flag so later errors can show it
 * again, then opens login and finishes.
 */
package app.ui.base;

import android.content.DialogInterface;

public class SessionErrorClickListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;

    public SessionErrorClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseActivity.setSessionDialogShowing(activity, false);
        BaseActivity.logoutActivity(activity);
    }
}

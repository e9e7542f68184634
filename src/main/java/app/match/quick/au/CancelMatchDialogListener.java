/*
 * Dialog button handler that confirms cancelling: it closes the dialog, logs an analytics event,
 * asks the screen to cancel through cancelAndFinish and then finishes it, whichever button index
 * arrives.
 */
package app.match.quick.au;

import android.content.DialogInterface;

import com.sun.common.ui.act.mvp.main.match.au.UIAuQuickMatch;

import app.analytics.Analytics;

public class CancelMatchDialogListener implements DialogInterface.OnClickListener {
    public final UIAuQuickMatch owner;

    public CancelMatchDialogListener(UIAuQuickMatch owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Analytics.getInstance().onEvent("cancel_match_click_yes");
        owner.cancelAndFinish();
        owner.finish();
    }
}

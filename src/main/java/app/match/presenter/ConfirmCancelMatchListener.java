/*
 * Handles the confirm button of the cancel-match dialog. It closes the dialog, records the
 * analytics event, then asks the activity to cancel and leave before finishing it.
 */
package app.match.presenter;

import android.content.DialogInterface;

import com.sun.common.ui.act.mvp.main.match.an.UIAnQuickMatch;

import app.analytics.Analytics;

public class ConfirmCancelMatchListener implements DialogInterface.OnClickListener {
    public final UIAnQuickMatch activity;

    public ConfirmCancelMatchListener(UIAnQuickMatch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Analytics.getInstance().onEvent("cancel_match_click_yes");
        // cancelAndExit runs while the activity is still alive; finish comes only after it.
        activity.cancelAndExit();
        activity.finish();
    }
}

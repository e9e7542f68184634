/*
 * Handles the negative button of a dialog by only dismissing it, leaving the match running.
 */
package app.match.presenter;

import android.content.DialogInterface;

import com.sun.common.ui.act.mvp.main.match.an.UIAnQuickMatch;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final UIAnQuickMatch activity;

    public DismissDialogClickListener(UIAnQuickMatch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

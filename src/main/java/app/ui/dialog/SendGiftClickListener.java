/*
 * Click handler that logs a send-gift confirmation event, runs the caller's confirm callback, and
 * then dismisses the dialog.
 */
package app.ui.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.aop.click.SingleClick;
import app.analytics.Analytics;

public final class SendGiftClickListener implements View.OnClickListener {
    private final DialogHelper.ConfirmCallback confirmCallback;
    private final AlertDialog dialog;

    public SendGiftClickListener(DialogHelper.ConfirmCallback confirmCallback, AlertDialog dialog) {
        this.confirmCallback = confirmCallback;
        this.dialog = dialog;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        Analytics.getInstance().onEvent("dialog_confirm_send_gift");
        // The callback must be non-null. A null one throws NullPointerException here, before
        // dismiss runs, so the dialog would stay open.
        confirmCallback.onConfirm();
        dialog.dismiss();
    }
}

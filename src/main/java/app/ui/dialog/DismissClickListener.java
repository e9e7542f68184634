/*
 * Click handler that only dismisses the dialog it was built with. It ignores the clicked view, so
 * one instance can serve several buttons.
 */
package app.ui.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.aop.click.SingleClick;

public final class DismissClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        dialog.dismiss();
    }
}

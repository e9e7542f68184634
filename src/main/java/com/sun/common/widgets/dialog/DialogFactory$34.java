/*
 * Closes the dialog on a button press and, when shouldFinish is true, also finishes the activity
 * held in context.
 */
package com.sun.common.widgets.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.aop.click.SingleClick;

public final class DialogFactory$34 implements DialogInterface.OnClickListener {
    public FragmentActivity context;
    public boolean shouldFinish;

    @Override
    @SingleClick
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // context is only touched when shouldFinish is true, so it may be left unset otherwise.
        if (shouldFinish) {
            context.finish();
        }
    }
}

/*
 * Dialog button listener that dismisses the dialog it was clicked in, regardless of which button
 * index arrives.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.sun.common.ui.act.UIRechargeDialog;

public class RechargeDialogDismissListener2 implements DialogInterface.OnClickListener {

    public final UIRechargeDialog dialog;

    public RechargeDialogDismissListener2(UIRechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

/*
 * Dialog button handler that ignores the callback's dialog argument and dismisses the failure
 * dialog obtained from the held recharge dialog screen.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.sun.common.ui.act.UIRechargeDialog;

public class RechargeDialogDismissListener implements DialogInterface.OnClickListener {

   public final UIRechargeDialog dialog;

   public RechargeDialogDismissListener(UIRechargeDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int i) {
     UIRechargeDialog.getFailureDialog(this.dialog).dismiss();
   }
}

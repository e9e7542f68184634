/*
 * Dialog button handler that ignores the dialog passed to the callback and instead dismisses the
 * failure dialog fetched from the held recharge dialog.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.sun.common.ui.act.UIRechargeGclidDialog;

public class GclidDialogDismissListener implements DialogInterface.OnClickListener {

   public final UIRechargeGclidDialog dialog;

   public GclidDialogDismissListener(UIRechargeGclidDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int i) {
     UIRechargeGclidDialog.getFailureDialog(this.dialog).dismiss();
   }
}

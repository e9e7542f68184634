/*
 * Dialog button handler that closes the dialog delivering the click; inside onClick the parameter
 * named dialog shadows the field.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.sun.common.ui.act.UIRechargeGclidDialog;

public class GclidDismissListener implements DialogInterface.OnClickListener{

   public final UIRechargeGclidDialog dialog;

   public GclidDismissListener(UIRechargeGclidDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}

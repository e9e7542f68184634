/*
 * Dialog button handler that dismisses the dialog interface passed to the callback, so it closes
 * whichever dialog it is attached to.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.sun.common.ui.act.UIRechargeGclidDialog;

public class GclidDismissOnlyListener implements DialogInterface.OnClickListener {

   public final UIRechargeGclidDialog dialog;

   public GclidDismissOnlyListener(UIRechargeGclidDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int i) {
     dialogInterface.dismiss();
   }
}

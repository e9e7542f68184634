/*
 * Click handler that reads the recharged total from the shared user manager at click time. It
 * passes that value, with the held recharge screen, to the helper that shows the recharge detail
 * dialog.
 */
package app.ui.listener;

import android.view.View;

import app.client.core.account.manager.UserManager;
import app.ui.dialog.DialogHelper;

import com.sun.common.ui.act.UIRechargeGclidDialog;

public class RechargeTotalClickListener implements View.OnClickListener {

   public final UIRechargeGclidDialog dialog;

   public RechargeTotalClickListener(UIRechargeGclidDialog gclidDialog) {
      this.dialog = gclidDialog;
   }

   @Override
   public void onClick(View v) {
      showRechargedTotal(v);
   }

   private void showRechargedTotal(View v) {
      DialogHelper.showGclidRechargeDetailDialog(dialog, UserManager.getManager().getRechargedTotal());
   }
}

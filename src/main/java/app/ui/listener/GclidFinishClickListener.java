/*
 * View click handler that calls finish on the held recharge dialog screen, whichever view raised
 * the click.
 */
package app.ui.listener;

import android.view.View;

import com.sun.common.ui.act.UIRechargeGclidDialog;

public class GclidFinishClickListener implements View.OnClickListener {

   public final UIRechargeGclidDialog dialog;

   public GclidFinishClickListener(UIRechargeGclidDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      finishActivity(v);
   }

   private void finishActivity(View v) {
      dialog.finish();
   }

}

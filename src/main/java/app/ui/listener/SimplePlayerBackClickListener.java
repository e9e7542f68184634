/*
 * Click handler that forwards any click to the held player's onBackPressed, so the tap acts like
 * the back key for that screen.
 */
package app.ui.listener;

import android.view.View;

import com.sun.common.ui.act.UISimplePlayer;

public class SimplePlayerBackClickListener implements View.OnClickListener {

   public final UISimplePlayer player;

   public SimplePlayerBackClickListener(UISimplePlayer simplePlayer) {
      this.player = simplePlayer;
   }

   @Override
   public void onClick(View v) {
      goBack(v);
   }

   private void goBack(View v) {
      player.onBackPressed();
   }

}

/*
 * Click handler that closes the photo screen through ActivityCompat.finishAfterTransition, which
 * plays the exit shared-element transition where the platform supports it and otherwise just
 * finishes.
 */
package app.ui.listener;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.sun.common.ui.act.UIPhoto;

public class PhotoFinishClickListener implements View.OnClickListener {

   public final UIPhoto photo;

   public PhotoFinishClickListener(UIPhoto photo) {
      this.photo = photo;
   }

   @Override
   public void onClick(View v) {
      finishActivity(v);
   }

   private void finishActivity(View v) {
      ActivityCompat.finishAfterTransition(photo);
   }

}

/*
 * Click handler that leaves the splash screen: it marks the splash as entered, opens the main then
 * home page for the anchor's aid, and finishes the splash.
 */
package app.ui.listener;

import android.view.View;

import com.sun.common.login.LoginManager;
import com.sun.common.model.CustomeConfigResponse;
import com.sun.common.ui.act.UISplash;

public class SplashEnterClickListener implements View.OnClickListener {

   public final UISplash splash;

   public final CustomeConfigResponse.AnchorConfig anchorConfig;

   public SplashEnterClickListener(UISplash splash, CustomeConfigResponse.AnchorConfig config) {
      this.splash = splash;
      this.anchorConfig = config;
   }

   @Override
   public void onClick(View v) {
      enterAppAndFinish(v);
   }

   private void enterAppAndFinish(View v) {
      UISplash.setEntered(splash, true);
      // The config is first read here, so a null config fails on click, not when the listener is
      // built.
      LoginManager.getInstance().toMainThenHomePageForAid(splash, anchorConfig.aid);
      splash.finish();
   }

}

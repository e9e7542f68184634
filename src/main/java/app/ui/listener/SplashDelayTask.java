/*
 * Runnable holding a splash activity; running it calls UISplash.callEnter on that activity, so
 * whoever posts it decides when that happens.
 */
package app.ui.listener;

import com.sun.common.ui.act.UISplash;

public class SplashDelayTask implements Runnable {
    public final UISplash splash;

    public SplashDelayTask(UISplash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        UISplash.callEnter(splash);
    }
}

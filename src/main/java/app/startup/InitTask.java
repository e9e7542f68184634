/*
 * Runnable that hands the App singleton to AppStarter.startApp when it runs.
 */
package app.startup;

import com.sun.common.core.App;

import app.launch.AppStarter;

public class InitTask implements Runnable {


    public final App app;

    public InitTask(App app) {

        this.app = app;
    }

    @Override
    public void run() {

        AppStarter.startApp(App.getInstance());
    }
}

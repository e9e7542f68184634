/*
 * Dialog button listener that opens the store market page for this app's own package name, from
 * the current activity.
 */
package app.startup;

import android.content.DialogInterface;

import com.sun.common.core.App;

import app.util.AppInstallHelper;

public class RateAppClickListener implements DialogInterface.OnClickListener {


    public final App app;

    public RateAppClickListener(App app) {


        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        AppInstallHelper.openMarket(App.getCurrentActivity(app), app.getPackageName());
    }
}

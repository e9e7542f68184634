/*
 * Dialog button handler that opens the app market page for this app, passing the main screen as
 * context and its own package name as target.
 */
package app.main.presenter;

import android.content.DialogInterface;

import com.sun.common.ui.act.mvp.main.UIMain;

import app.util.AppInstallHelper;

public class RateAppListener implements DialogInterface.OnClickListener {
    public final UIMain main;

    public RateAppListener(UIMain main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppInstallHelper.openAppMarket(main, main.getPackageName());
    }
}

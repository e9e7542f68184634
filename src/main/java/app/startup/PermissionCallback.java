/*
 * Dialog button listener that opens the login screen from the held App's current activity,
 * whichever button was clicked.
 */
package app.startup;

import android.content.DialogInterface;

import com.sun.common.core.App;
import com.sun.common.login.login.UILogin;

public class PermissionCallback implements DialogInterface.OnClickListener {

    public final App app;

    public PermissionCallback(App app) {

        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UILogin.startActivity(App.getCurrentActivity(this.app));
    }
}

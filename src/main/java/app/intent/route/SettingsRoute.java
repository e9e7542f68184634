/*
 * Builds an Intent that opens UISettings in a new task, carrying the notification id passed to the
 * constructor.
 */
package app.intent.route;

import android.content.Context;
import android.content.Intent;

import com.sun.common.ui.act.mvp.me.settings.UISettings;

public class SettingsRoute extends BaseRoute implements RouteProvider {

    public SettingsRoute(Context context, int notifiId) {
        super(context);
        setNotifiId(notifiId);
    }

    @Override
    public Intent getIntent() {
        return createIntent(mContext, UISettings.class);
    }
}

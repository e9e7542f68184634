/*
 * Opens the main screen at the stored position. A position of 0 gives the default main intent with
 * no position extra.
 */
package app.intent.route;

import android.content.Context;
import android.content.Intent;

public class MainRoute extends BaseRoute implements RouteProvider {

    public int position;

    public MainRoute( Context context, int pos, int notifiId) {
        super(context);
        position = pos;
        setNotifiId(notifiId);
    }

    @Override
    public Intent getIntent() {
        return getMainIntent(position);
    }
}

/*
 * Common interface for routes that supply an Intent to launch.
 */
package app.intent.route;

import android.content.Intent;

public interface RouteProvider {

    Intent getIntent();
}

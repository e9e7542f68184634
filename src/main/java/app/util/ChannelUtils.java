/*
 * Reads the channel string stored under the CHANNEL key through AppInstallHelper.
 */
package app.util;

import android.content.Context;

public class ChannelUtils {
    public static String getChannel(Context context) {
        String resource = AppInstallHelper.getStoredString(context, "CHANNEL");
        return resource;
    }

}

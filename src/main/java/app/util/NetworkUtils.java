/*
 * Connectivity helpers over ConnectivityManager, looked up by the string "connectivity", the value
 * of Context.CONNECTIVITY_SERVICE.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

public class NetworkUtils {
    public NetworkUtils() {
    }

    public static NetworkInfo getNetworkInfo(@NonNull Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
        // Returns null when the service or an active network is missing.
        return manager != null?manager.getActiveNetworkInfo():null;
    }

    public static boolean isNetworkConnected(Context context) {
        // Reports connected only when an active network exists and reports both isConnected and
        // state CONNECTED; a null context gives false.
        boolean connected = false;
        if(context != null) {
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
            if(manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if(info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
                    connected = true;
                }
            }
        }

        return connected;
    }
}

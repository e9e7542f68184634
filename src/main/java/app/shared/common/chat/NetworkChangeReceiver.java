package app.shared.common.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.chat.ChatManager;
import app.client.core.account.manager.UserManager;
import com.tools.log.Logger;

/**
 * Connectivity changes seen by the main screen: when the network comes back, the IM socket of a
 * logged-in user reconnects at once instead of waiting for its retry timer.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public boolean wasConnected = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        Logger.i("IM", "network connected=" + connected);
        if (connected && !wasConnected && UserManager.getManager().isLoggedIn()) {
            ChatManager.getInstance().reconnect();
        }
        wasConnected = connected;
    }
}
